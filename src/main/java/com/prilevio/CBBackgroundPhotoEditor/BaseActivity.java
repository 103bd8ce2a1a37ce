/*
 * Base activity that, on every creation, stores itself in GlobalVariables.global_ctx, and holds
 * four ad-id strings that subclasses can read.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    protected String Facebook_interstitial_code_id = "fb_interstitial_id";
    protected String Admob_interstitial_code_id = "admob_interstitial_id";
    protected String Facebook_banner_code_id = "fb_banner_id";
    protected String Admob_banner_code_id = "admob_banner_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so each newly created subclass overwrites the static context
        // with a reference to itself.
        GlobalVariables.global_ctx = this;
    }
}

/*
 * Start screen: onCreate passes the installed versionCode to InitialCheck.versionCheck, with a
 * callback that calls FinalActivity.openAppInGooglePlay, and wires the pick button to the cropper.
 * The cropped result returns through onActivityResult, is decoded into CommanUtil.img_cut, and
 * First_Activity is started; every other outcome shows the invalid-image toast.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prilevio.CBBackgroundPhotoEditor.utils.CommanUtil;
import com.prilevio.CBBackgroundPhotoEditor.utils.Util;
import com.talretix.initialcheck.internal.InitialCheck;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ObjMoreApps sends its request while the layout inflates, so init comes first.
        InitialCheck.init(this, getString(R.string.base_url));
        setContentView(R.layout.activity_home);
        try {
            // Looks up this app's own package; the checked NameNotFoundException is only logged
            // through Util.sendCrashReport, and the check is then skipped.
            InitialCheck.versionCheck(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode,
                    i -> FinalActivity.openAppInGooglePlay(this));
        } catch (PackageManager.NameNotFoundException e) {
            Util.sendCrashReport(e);
        }
        findViewById(R.id.btn_pick).setOnClickListener(v -> CropImage.activity().start(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // The bitmap is handed over through a static field and is set before
                // startActivity; the Intent itself carries no extras.
                CommanUtil.img_cut = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        CropImage.getActivityResult(data).getUri());
                startActivity(new Intent(this, First_Activity.class));
                // The return skips the toast, which is reached on cancel, on any other request
                // code, or when decoding throws IOException.
                return;
            } catch (IOException e) {
                Util.sendCrashReport(e);
            }
        }
        Toast.makeText(getApplicationContext(), R.string.image_invalid, Toast.LENGTH_LONG).show();
    }
}

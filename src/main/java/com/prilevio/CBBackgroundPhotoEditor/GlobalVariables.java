/*
 * Application subclass holding a static context written by BaseActivity, plus a position and a
 * colour, defaulting to 0 and black, behind getters and setters.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

public class GlobalVariables extends Application {

    public static Context global_ctx;
    private int position = 0;
    private int color = Color.BLACK;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}

/*
 * Static helpers: a flag, the Pictures/CBBackgroundPhotoEditor folder path resolved once at class
 * load, and sendCrashReport, which only logs the throwable at error level.
 */
package com.prilevio.CBBackgroundPhotoEditor.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Util {

    public static boolean flag;
    public static String ProjectFolder_Path = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "CBBackgroundPhotoEditor").getPath();

    public static void sendCrashReport(Throwable e) {
        Log.e("Util", "crash report", e);
    }
}

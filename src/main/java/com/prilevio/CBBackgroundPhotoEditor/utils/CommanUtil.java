/*
 * Static bitmaps passed between screens; HomeActivity sets img_cut after cropping.
 */
package com.prilevio.CBBackgroundPhotoEditor.utils;

import android.graphics.Bitmap;

public class CommanUtil {

    public static Bitmap img_cut;
    public static Bitmap final_bitmap;
}

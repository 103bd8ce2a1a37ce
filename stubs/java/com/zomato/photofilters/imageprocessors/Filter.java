// Stand-in for the photo filters library's Filter (com.zomato.photofilters.imageprocessors.Filter),
// in pure Java: each colour channel goes through a lookup table built from channel(c, v).
// The plain Filter keeps every value, so new Filter() returns an unchanged copy.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    /**
     * The library's Filter instead runs subfilters added with addSubFilter and has no channel
     * method to override.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        int[][] table = new int[3][256];
        for (int c = 0; c < 3; c++) {
            for (int v = 0; v < 256; v++) {
                table[c][v] = Math.max(0, Math.min(255, channel(c, v)));
            }
        }
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();
        int[] pixels = new int[w * h];
        inputImage.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | table[0][(p >> 16) & 0xff] << 16
                    | table[1][(p >> 8) & 0xff] << 8 | table[2][p & 0xff];
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /** New value of channel c (0 red, 1 green, 2 blue) for value v; the result is clamped to 0..255. */
    protected int channel(int c, int v) {
        return v;
    }
}

// Stand-in for the photo filters library's SampleFilters (com.zomato.photofilters.SampleFilters):
// five filters, each scaling and shifting the red, green and blue channels its own way.
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;

public final class SampleFilters {
    // Stronger contrast around the middle grey.
    public static Filter getStarLitFilter() {
        return linear(new float[]{1.35f, 1.35f, 1.35f}, new int[]{-45, -45, -40});
    }

    public static Filter getBlueMessFilter() {
        return linear(new float[]{0.8f, 0.95f, 1.2f}, new int[]{0, 5, 30});
    }

    // Warm tones.
    public static Filter getAweStruckVibeFilter() {
        return linear(new float[]{1.15f, 1.05f, 0.8f}, new int[]{25, 10, -10});
    }

    public static Filter getLimeStutterFilter() {
        return linear(new float[]{0.9f, 1.2f, 0.7f}, new int[]{10, 25, 0});
    }

    // Dark and bluish.
    public static Filter getNightWhisperFilter() {
        return linear(new float[]{0.5f, 0.6f, 0.8f}, new int[]{0, 5, 25});
    }

    /**
     * A plain gain and offset per channel, where the library's filters combine tone curves,
     * saturation and other subfilters.
     */
    private static Filter linear(final float[] gain, final int[] offset) {
        return new Filter() {
            @Override
            protected int channel(int c, int v) {
                return Math.round(v * gain[c]) + offset[c];
            }
        };
    }
}

/*
 * Static registry of thumbnails: callers clear it, add items, then call processThumbs, which gives
 * filterless items a plain Filter, replaces each image by a filtered square copy, and returns a
 * snapshot list.
 */
package com.prilevio.CBBackgroundPhotoEditor.filters;

import android.content.Context;
import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {

    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    /** Filters a small copy of each item's image, so items that share one bitmap stay apart. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        // 80 dp square; at density 3.0 each thumbnail is 240x240 px, stretched regardless of
        // aspect ratio.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        for (ThumbnailItem item : thumbs) {
            if (item.filter == null)
                item.filter = new Filter();
            Bitmap copy = Bitmap.createScaledBitmap(item.image, size, size, false)
                    .copy(Bitmap.Config.ARGB_8888, true);
            // Overwrites item.image, so another run needs clearThumbs and freshly added originals
            // to start from the full images.
            item.image = item.filter.processFilter(copy);
        }
        // A new list, so later clear or add calls do not change what the caller got; the items
        // themselves are shared.
        return new ArrayList<>(thumbs);
    }
}

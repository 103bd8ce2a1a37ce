/*
 * Mutable pair of a thumbnail bitmap and its filter, rewritten by ThumbnailsManager.
 */
package com.prilevio.CBBackgroundPhotoEditor.filters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
}

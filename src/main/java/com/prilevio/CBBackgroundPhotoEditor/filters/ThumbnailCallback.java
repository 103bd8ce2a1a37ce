/*
 * Receives the Filter of a thumbnail tapped in ThumbnailsAdapter.
 */
package com.prilevio.CBBackgroundPhotoEditor.filters;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}

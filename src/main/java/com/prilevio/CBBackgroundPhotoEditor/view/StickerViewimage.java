/*
 * StickerView subclass that adds nothing beyond its constructor.
 */
package com.prilevio.CBBackgroundPhotoEditor.view;

import android.content.Context;

public class StickerViewimage extends StickerView {

    public StickerViewimage(Context context) {
        super(context);
    }
}

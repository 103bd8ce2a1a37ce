/*
 * Replaces getBitmap so a test that loads a picture through MediaStore gets the pixels and size
 * actually stored behind the content Uri.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric's MediaStore made to read the image, as on a device; test support, not app code.
 * Robolectric's own shadow of MediaStore.Images.Media.getBitmap decodes nothing and answers a blank
 * bitmap; this one opens the Uri's stream through the ContentResolver and decodes it with
 * BitmapFactory, as Android does. robolectric.properties registers it for every run and the start.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        // Try-with-resources closes the stream even when decoding fails. An IOException from
        // opening the Uri reaches the caller, as getBitmap declares.
        try (InputStream input = cr.openInputStream(url)) {
            // BitmapFactory gives null rather than throwing when the bytes are not a decodable
            // image.
            return BitmapFactory.decodeStream(input);
        }
    }
}

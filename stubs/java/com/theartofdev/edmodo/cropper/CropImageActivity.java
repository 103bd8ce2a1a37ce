// Stand-in for the Android Image Cropper's crop screen (com.theartofdev.edmodo.cropper.CropImageActivity):
// no UI; it asks the system for an image, crops the largest centred rectangle of the asked aspect ratio
// (the whole image when none was asked), saves it in the cache and returns its file Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed read or write ends with RESULT_CANCELED here, where the library reports
        // CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap image = BitmapFactory.decodeStream(in);
                int ax = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
                int ay = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
                int w = image.getWidth();
                int h = image.getHeight();
                if (ax > 0 && ay > 0) {
                    if ((long) w * ay > (long) h * ax) {
                        w = h * ax / ay;
                    } else {
                        h = w * ay / ax;
                    }
                }
                Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
                File file = File.createTempFile("cropped", ".jpg", getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

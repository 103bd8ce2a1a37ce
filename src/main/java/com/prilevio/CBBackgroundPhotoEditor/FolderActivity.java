/*
 * Builds the list once in onCreate: reads the folder, sorts the files by modification time, then
 * decodes each at reduced size into a new ImageView appended to folder_list.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.prilevio.CBBackgroundPhotoEditor.utils.Util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** Shows the images saved in Util.ProjectFolder_Path, newest first. */
public class FolderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        LinearLayout list = findViewById(R.id.folder_list);
        File[] files = new File(Util.ProjectFolder_Path).listFiles();
        // listFiles returns null when the folder is missing or unreadable; the screen then stays
        // empty instead of throwing.
        if (files == null)
            return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped so larger, newer timestamps sort first; with a at 200 and
                // b at 100, compare(100, 200) is negative, so a comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves both dimensions, e.g. a 2000x1500 file decodes to 1000x750, a
        // quarter of the pixels.
        options.inSampleSize = 2;
        for (File file : files) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            // decodeFile returns null for files it cannot decode, which leaves that ImageView
            // blank; every file still gets a view.
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
            list.addView(image, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}

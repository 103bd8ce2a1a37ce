/*
 * Runs the app as a launcher would under Robolectric and saves a picture of its first screen. It
 * asks the package manager which activity answers the launcher intent and builds that class
 * through the full start-up lifecycle. It keeps the main looper running for about five seconds,
 * then draws the decor view into a bitmap and writes it out as PNG.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (start.sh), not a test: launches the activity that the manifest's MAIN/LAUNCHER
 * intent resolves to, lets the main looper run while the promo server answers, and writes
 * target/start.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // resolveActivity picks whatever activity is declared for MAIN/LAUNCHER, so this code
        // needs no change if the entry activity changes.
        ActivityInfo info = ctx.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(info.packageName, info.name);
        // setup() carries the activity through create, start and resume to a visible, laid-out
        // window, which gives the decor view the size used below.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), main).setup().get();
        // 50 rounds of a 100 ms sleep plus an idle give background replies about 5 seconds to post
        // their work back to the main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + info.name + "; screen written to target/start.png");
    }
}

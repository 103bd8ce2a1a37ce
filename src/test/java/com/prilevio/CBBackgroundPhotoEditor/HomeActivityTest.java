/*
 * Tests HomeActivity's start-up network calls and its photo-picking route into the editor. setUp
 * clears REMOTE_AD, BASE_URL and img_cut, and tearDown shuts the MockWebServer down when a test
 * started one. photo and cropped are shared with EditorTest: photo builds a two-colour bitmap, and
 * cropped runs CropImageActivity on it and returns the result intent that the host then receives.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevio.CBBackgroundPhotoEditor.utils.CommanUtil;
import com.talretix.initialcheck.internal.InitialCheck;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    static final int SKY = 0xff87ceeb;
    static final int YELLOW = 0xffffeb00;
    private MockWebServer server;

    @Before
    public void setUp() {
        InitialCheck.REMOTE_AD = "";
        InitialCheck.BASE_URL = "";
        CommanUtil.img_cut = null;
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    private HomeActivity launch() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void startRunsVersionCheckAndShowsMoreApps() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // checkVersion.php gets an adNetwork of a; every other path gets a one-app list.
                return new MockResponse().setBody(request.getPath().endsWith("checkVersion.php")
                        ? "{\"status\":\"0\",\"message\":\"\",\"adNetwork\":\"a\"}"
                        : "{\"status\":\"0\",\"message\":\"\",\"appsData\":[{\"appLogo\":\"x\",\"name\":\"App\",\"packageName\":\"p\"}]}");
            }
        });
        // The fixed address and port match the BASE_URL the activity is expected to set.
        server.start(InetAddress.getByName("127.0.0.1"), 8765);
        HomeActivity activity = launch();
        assertSame(activity, InitialCheck.ctx);
        assertEquals("http://127.0.0.1:8765/", InitialCheck.BASE_URL);
        String paths = "";
        // Exactly two requests are expected, each awaited up to 5 seconds; paths and bodies are
        // joined so their order doesn't matter.
        for (int i = 0; i < 2; i++) {
            RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
            paths += r.getPath() + r.getBody().readUtf8();
        }
        assertTrue(paths, paths.contains("/checkVersion.php") && paths.contains("version=1"));
        assertTrue(paths, paths.contains("/getMoreApps.php") && paths.contains(activity.getPackageName()));
        RecyclerView list = activity.findViewById(com.talretix.initialcheck.R.id.rv1);
        // Polls up to 100 times at 50 ms, about 5 seconds, running the main looper until the list
        // has an adapter and REMOTE_AD is filled from the response.
        for (int i = 0; i < 100 && (list.getAdapter() == null || InitialCheck.REMOTE_AD.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("a", InitialCheck.REMOTE_AD);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A photo of w x h, sky blue with a yellow band over its top 20 rows. */
    static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(SKY);
        Canvas c = new Canvas(b);
        c.clipRect(0, 0, w, 20);
        c.drawColor(YELLOW);
        return b;
    }

    /** Runs the cropper stand-in that crop starts, picks the photo there and answers its result. */
    static Intent cropped(Activity host, Intent crop, Bitmap photo) throws Exception {
        // The photo is written as PNG into the host's cache so the picker result can point at a
        // file URI.
        File f = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper first starts a picker for result; answering it with the file is what makes
        // the cropper produce its own result.
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return shadowOf(cropper).getResultIntent();
    }

    /** The cropper saves a JPEG, so colours come back within a few units. */
    static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 4);
        assertEquals(Color.green(expected), Color.green(actual), 4);
        assertEquals(Color.blue(expected), Color.blue(actual), 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoOpensEditorAndCancelToasts() throws Exception {
        HomeActivity activity = launch();
        activity.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);

        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped(activity, crop.intent, photo(240, 360)));
        assertNull(ShadowToast.getLatestToast());
        // An OK crop opens First_Activity with no toast.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(First_Activity.class.getName(), editor.getComponent().getClassName());
        First_Activity a = Robolectric.buildActivity(First_Activity.class, editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = a.drawImg.bitmapCreate;
        // The whole 240x360 photo reaches bitmapCreate; (120, 10) is in the yellow band, (120,
        // 200) below it.
        assertEquals(240, shown.getWidth());
        assertEquals(360, shown.getHeight());
        assertColor(YELLOW, shown.getPixel(120, 10));
        assertColor(SKY, shown.getPixel(120, 200));

        activity.findViewById(R.id.btn_pick).performClick();
        // A cancelled crop toasts image_invalid.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.image_invalid), ShadowToast.getTextOfLatestToast());
    }
}

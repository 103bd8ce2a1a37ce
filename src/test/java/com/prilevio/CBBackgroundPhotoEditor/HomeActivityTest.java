package com.prilevio.CBBackgroundPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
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
                return new MockResponse().setBody(request.getPath().endsWith("checkVersion.php")
                        ? "{\"status\":\"0\",\"message\":\"\",\"adNetwork\":\"a\"}"
                        : "{\"status\":\"0\",\"message\":\"\",\"appsData\":[{\"appLogo\":\"x\",\"name\":\"App\",\"packageName\":\"p\"}]}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8765);
        HomeActivity activity = launch();
        assertSame(activity, InitialCheck.ctx);
        assertEquals("http://127.0.0.1:8765/", InitialCheck.BASE_URL);
        String paths = "";
        for (int i = 0; i < 2; i++) {
            RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
            paths += r.getPath() + r.getBody().readUtf8();
        }
        assertTrue(paths, paths.contains("/checkVersion.php") && paths.contains("version=1"));
        assertTrue(paths, paths.contains("/getMoreApps.php") && paths.contains(activity.getPackageName()));
        RecyclerView list = activity.findViewById(com.talretix.initialcheck.R.id.rv1);
        for (int i = 0; i < 100 && (list.getAdapter() == null || InitialCheck.REMOTE_AD.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("a", InitialCheck.REMOTE_AD);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void pickedPhotoOpensEditorAndCancelToasts() throws Exception {
        HomeActivity activity = launch();
        activity.findViewById(R.id.btn_pick).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);

        File f = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(f);
        // Robolectric's MediaStore.getBitmap does not read the file; it sizes its bitmap by this hint
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 60, 90);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(90, CommanUtil.img_cut.getHeight());
        assertEquals(First_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getLatestToast());

        activity.findViewById(R.id.btn_pick).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.image_invalid), ShadowToast.getTextOfLatestToast());
    }
}

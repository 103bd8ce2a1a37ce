/*
 * Tests InitialCheck.versionCheck against a MockWebServer: it posts the package name and version
 * to checkVersion.php and copies the answer's adNetwork into the static REMOTE_AD. For status "1"
 * it also shows an update dialog whose button hands 0 to the callback. check() enqueues the
 * answer, calls versionCheck and waits until REMOTE_AD is filled.
 */
package com.talretix.initialcheck;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.talretix.initialcheck.internal.InitialCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Collects every value versionCheck passes to its callback, in order.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        InitialCheck.init(activity, server.url("/").toString());
        // REMOTE_AD is static and serves as check()'s done signal, so it must start empty each
        // test.
        InitialCheck.REMOTE_AD = "";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void check(String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        InitialCheck.versionCheck(7, clicks::add);
        RecordedRequest request = server.takeRequest(5, SECONDS);
        assertEquals("/checkVersion.php", request.getPath());
        // ctx was set by init in setUp. The body pairs the package name with the version 7 passed
        // above.
        assertEquals("packageName=" + InitialCheck.ctx.getPackageName() + "&version=7", request.getBody().readUtf8());
        // Polls until REMOTE_AD is non-empty, at most 100 × 50 ms, idling the main looper each
        // pass. An answer without adNetwork would make every check wait the full 5 s.
        for (int i = 0; i < 100 && InitialCheck.REMOTE_AD.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Status "1" sets REMOTE_AD and shows the HTML message in a non-cancelable dialog whose
    // button calls btnclk(0).
    @Test
    public void newerVersionShowsTheDialog() throws Exception {
        check("{\"status\":\"1\",\"message\":\"<b>Update</b> now\",\"adNetwork\":\"a\"}");
        assertEquals("a", InitialCheck.REMOTE_AD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The HTML message is rendered as text: "<b>Update</b> now" shows as "Update now".
        assertEquals("Update now", ((TextView) dialog.findViewById(R.id.tv1)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.b1).performClick();
        // One click gives exactly one callback, with 0, and the dialog closes.
        assertEquals("[0]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    // Status "0" sets REMOTE_AD only.
    @Test
    public void currentVersionShowsNoDialog() throws Exception {
        check("{\"status\":\"0\",\"message\":\"up to date\",\"adNetwork\":\"f\"}");
        assertEquals("f", InitialCheck.REMOTE_AD);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Tests the ObjMoreApps view against a MockWebServer: building the view posts the package name to
 * getMoreApps.php, and the JSON answer decides whether a tinted horizontal list, a toast or a
 * hidden view results. Clicks on a list item are checked for which store page they open and
 * whether they report to upStat.php. Answers arrive asynchronously, so tests poll with await,
 * which also drains the main looper in between.
 */
package com.talretix.initialcheck;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talretix.initialcheck.internal.InitialCheck;
import com.talretix.initialcheck.internal.ObjMoreApps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.InitialCheckBinding;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * A status "0" answer with one app. Its packageName com.a drives the market and web URIs
     * expected by the click tests.
     */
    private static final String LIST = "{\"status\":\"0\",\"appsData\":[{\"appLogo\":\"logo\",\"name\":\"App A\",\"packageName\":\"com.a\"}]}";
    /**
     * A new server per test instance: started in setUp, shut down in tearDown, so queued answers
     * never cross tests.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private ObjMoreApps view;

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Points InitialCheck at the mock server, so every request path below is relative to its
        // root.
        InitialCheck.init(activity, server.url("/").toString());
        // Makes startActivity fail when no activity resolves the intent. Only intents registered
        // through resolvable() can open, which is what drives the click fallback test.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps (about 5 s). Each pass idles the main looper so
     * posted UI updates run, and it returns early once done holds. Callers assert afterwards, so a
     * timeout shows up as a failed assertion.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The answer is enqueued before the view is built, because creating the view sends the
     * request. fireTheme "#FF00AA00" is the colour later expected as 0xFF00AA00 on the texts.
     */
    private ObjMoreApps show(MockResponse response) throws Exception {
        server.enqueue(response);
        view = new ObjMoreApps(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fireTheme, "#FF00AA00").build());
        activity.setContentView(view);
        // Waits up to 5 s for the request. A null here on timeout would fail at getPath.
        RecordedRequest request = server.takeRequest(5, SECONDS);
        assertEquals("/getMoreApps.php", request.getPath());
        // The request body is form-encoded: packageName=<app package>.
        assertEquals("packageName=" + activity.getPackageName(), request.getBody().readUtf8());
        return view;
    }

    /**
     * Loads LIST and waits until the RecyclerView has laid out at least one row, then returns that
     * row for the tests to click or inspect.
     */
    private View firstItem() throws Exception {
        RecyclerView list = show(new MockResponse().setBody(LIST)).findViewById(R.id.rv1);
        await(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /**
     * Registers a handler for exactly this VIEW URI, so only that intent can start an activity
     * under checkActivities.
     */
    private void resolvable(String uri) {
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), new ResolveInfo());
    }

    // The list comes bound through DataBinderMapperImpl, horizontal, tinted by fireTheme.
    @Test
    public void showsTheTintedList() throws Exception {
        TextView name = firstItem().findViewById(R.id.appName);
        // The bound root carries its binding object as its tag; the binding base class sets this
        // in setRootTag.
        assertTrue(view.getChildAt(0).getTag() instanceof InitialCheckBinding);
        RecyclerView list = view.findViewById(R.id.rv1);
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals("App A", name.getText().toString());
        // Both the item name and the header take the fireTheme colour given in show().
        assertEquals(0xFF00AA00, name.getCurrentTextColor());
        assertEquals(0xFF00AA00, ((TextView) view.findViewById(R.id.tvHead)).getCurrentTextColor());
    }

    // A null body (HTTP 500) and a failure (bad JSON) hide the view.
    @Test
    public void noListHidesTheView() throws Exception {
        // Each bad answer runs on a freshly built view: HTTP 500 and an unparsable body must both
        // end with the root GONE.
        for (MockResponse response : new MockResponse[]{new MockResponse().setResponseCode(500),
                new MockResponse().setBody("not json")}) {
            View root = show(response).getChildAt(0);
            await(() -> root.getVisibility() == View.GONE);
            assertEquals(View.GONE, root.getVisibility());
        }
    }

    // Status "1" toasts its message and hides the view, as no list arrived.
    @Test
    public void statusOneToastsTheMessage() throws Exception {
        show(new MockResponse().setBody("{\"status\":\"1\",\"message\":\"No apps yet\"}"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No apps yet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.getChildAt(0).getVisibility());
        // No adapter is set when the status is not "0", so the list stays empty as well as hidden.
        assertNull(((RecyclerView) view.findViewById(R.id.rv1)).getAdapter());
    }

    // A click opens the market page and reports it to upStat.php.
    @Test
    public void clickOpensTheMarketAndReports() throws Exception {
        // Only the market URI is resolvable, so the click opens it first and then sends the
        // report.
        resolvable("market://details?id=com.a");
        firstItem().performClick();
        assertEquals("market://details?id=com.a", shadowOf(activity).getNextStartedActivity().getDataString());
        // getMoreApps was already taken in show(), so the next recorded request is the click's
        // report.
        RecordedRequest report = server.takeRequest(5, SECONDS);
        assertEquals("/upStat.php", report.getPath());
        assertEquals("packageName=com.a", report.getBody().readUtf8());
    }

    // Without a market app: a toast when nothing opens the page, else the web store; neither reports.
    @Test
    public void clickFallsBackToToastOrWeb() throws Exception {
        // Nothing is resolvable at first, so neither the market nor the web intent opens and only
        // the toast appears. After the web URI is registered, the same item opens the web store.
        View item = firstItem();
        item.performClick();
        assertEquals("Please Install browser to update app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        resolvable("https://play.google.com/store/apps/details?id=com.a");
        item.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.a",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // A 1 s wait with nothing arriving shows that neither click sent an upStat report.
        assertNull(server.takeRequest(1, SECONDS));
    }
}

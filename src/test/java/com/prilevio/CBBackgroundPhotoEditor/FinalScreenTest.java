/*
 * Tests FinalActivity, which decorates and saves the editor's composite: filters, emoji stickers,
 * a text overlay, reset, saving with its follow-up dialog, ads and EXIF-aware decoding. setUp puts
 * a two-colour 200x300 bitmap in CommanUtil.final_bitmap, clears the ad statics, empties
 * Util.ProjectFolder_Path and launches the activity, so each test starts with a known background
 * and no saved files. The static helpers build bitmaps and send single-pointer gestures, and hits
 * reports whether a view takes a down event, which is how sticker bounds are probed.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevio.CBBackgroundPhotoEditor.utils.CommanUtil;
import com.prilevio.CBBackgroundPhotoEditor.utils.Util;
import com.prilevio.CBBackgroundPhotoEditor.view.StickerView;
import com.talretix.initialcheck.internal.InitialCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdUnitIds;

/** The final screen as First_Activity's Done opens it: the composite in CommanUtil.final_bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalScreenTest {
    /**
     * The two halves of the test composite; background and JPEG checks look for them near the top
     * and bottom edges.
     */
    static final int TOP = Color.rgb(200, 100, 50), BOTTOM = Color.rgb(40, 90, 160);
    FinalActivity a;
    File dir;

    @Before
    public void setUp() {
        CommanUtil.final_bitmap = halves(200, 300, false, TOP, BOTTOM);
        InitialCheck.REMOTE_AD = "";
        AdUnitIds.admobInterstitialId = AdUnitIds.fbInterstitialId = null;
        // Emptied before each launch so the save test can expect exactly one file.
        dir = new File(Util.ProjectFolder_Path);
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++)
            old[i].delete();
        a = Robolectric.buildActivity(FinalActivity.class).setup().get();
        idle();
    }

    /** first over second, or first left of second */
    static Bitmap halves(int w, int h, boolean leftRight, int first, int second) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(first);
        Canvas c = new Canvas(b);
        // Clips to the second half: with w 200, h 300 and leftRight false that is rows 150 to 300,
        // so drawColor paints only there.
        c.clipRect(leftRight ? w / 2 : 0, leftRight ? 0 : h / 2, w, h);
        c.drawColor(second);
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void tap(View v, float x, float y) {
        // Down, move and up at one point: a tap with no movement.
        drag(v, x, y, x, y);
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    static boolean hits(View v, float x, float y) {
        // True when the view consumes the down, used to ask whether a point lies on a sticker.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static void assertColor(int expected, int actual) {
        // 12 units per channel of slack for filtered and JPEG-encoded pixels.
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }

    Bitmap background() {
        return ((BitmapDrawable) a.findViewById(R.id.relAllDraw).getBackground()).getBitmap();
    }

    void assertPlainBackground() {
        Bitmap b = background();
        assertColor(TOP, b.getPixel(5, 5));
        assertColor(BOTTOM, b.getPixel(5, b.getHeight() - 5));
    }

    /** The strip laid out wide enough for all six thumbnails. */
    RecyclerView thumbs() {
        RecyclerView rv = a.findViewById(R.id.thumbnails);
        // Measured and laid out by hand at 1000x200 so all six children exist for getChildAt.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 200);
        return rv;
    }

    TextView text() {
        return (TextView) ((ViewGroup) a.findViewById(R.id.frame_txt)).getChildAt(0);
    }

    Dialog textDialog(String s) {
        // ivtext opens the text dialog; the string is typed into et_view but not confirmed.
        click(R.id.ivtext);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_view)).setText(s);
        return d;
    }

    Dialog save() {
        click(R.id.imgChSave);
        return ShadowDialog.getLatestDialog();
    }

    Intent pick(Dialog d, int button) {
        d.findViewById(button).performClick();
        idle();
        // Every choice in the save dialog closes it before starting its activity.
        assertFalse(d.isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Fonts are compared by how wide they set the same string at size 40.
     */
    static float width(Typeface t) {
        Paint p = new Paint();
        p.setTextSize(40);
        p.setTypeface(t);
        return p.measureText("Hello fonts");
    }

    @Test
    public void filterStripFiltersAndNormalRestores() {
        View strip = a.findViewById(R.id.hsv_pimg);
        // imgChShare toggles the filter strip.
        click(R.id.imgChShare);
        assertEquals(View.VISIBLE, strip.getVisibility());
        RecyclerView rv = thumbs();
        assertEquals(6, rv.getAdapter().getItemCount());
        for (int i = 1; i < 6; i++) {
            // Each thumbnail after the first moves the top-left background pixel away from TOP.
            rv.getChildAt(i).performClick();
            assertNotEquals(TOP, background().getPixel(5, 5));
        }
        rv.getChildAt(0).performClick();
        assertPlainBackground();
        click(R.id.imgChShare);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void emojiStickersMoveScaleAndRotate() {
        View strip = a.findViewById(R.id.hvemoji);
        // ivemoji toggles the emoji strip; viv1 and viv54 each add a sticker.
        click(R.id.ivemoji);
        assertEquals(View.VISIBLE, strip.getVisibility());
        click(R.id.viv1);
        click(R.id.viv54);
        click(R.id.ivemoji);
        assertEquals(View.GONE, strip.getVisibility());
        ViewGroup root = a.findViewById(R.id.relForSave);
        // frame_txt plus two stickers, the last added on top at index 2.
        assertEquals(3, root.getChildCount());
        StickerView s = (StickerView) root.getChildAt(2);
        // m is a quarter of the shorter side; the checks below treat a new sticker as a 2m square
        // centred in relForSave.
        float m = Math.min(root.getWidth(), root.getHeight()) / 4f, x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        // Dragging from the centre moves the top sticker down by m, so its top edge goes from y -
        // m to y and y - m/2 falls outside.
        drag(root, x, y, x, y + m);
        assertFalse(hits(s, x, y - m / 2));
        y += m;
        // the corner handle: twice the size, turned 45 degrees
        drag(root, x + m, y + m, x, y + 2.83f * m);
        // The corner moved from (m, m) to (0, 2.83m) off the centre, stretching √2·m to 2.83m and
        // turning 45 degrees, so the 4m square is now a diamond reaching 2.83m along each axis:
        // (2.2m, 0) is inside, and (1.9m, 1.9m), whose offsets sum to 3.8m, is outside.
        assertTrue(hits(s, x + 2.2f * m, y));
        assertFalse(hits(s, x + 1.9f * m, y + 1.9f * m));
    }

    @Test
    public void pendingImageBecomesOneStickerOnResume() {
        // A pending img_cut with Util.flag set becomes a sticker when the screen is created.
        Util.flag = true;
        CommanUtil.img_cut = halves(40, 40, false, TOP, BOTTOM);
        ActivityController<FinalActivity> c = Robolectric.buildActivity(FinalActivity.class).setup();
        ViewGroup root = c.get().findViewById(R.id.relForSave);
        assertEquals(2, root.getChildCount());
        // The image is taken once: img_cut is cleared after use.
        assertNull(CommanUtil.img_cut);
        c.pause().resume();
        // Resume clears the flag without adding a second sticker.
        assertFalse(Util.flag);
        assertEquals(2, root.getChildCount());
    }

    @Test
    public void stickerSelectTopAndDelete() {
        click(R.id.viv1);
        click(R.id.viv2);
        ViewGroup root = a.findViewById(R.id.relForSave);
        View s1 = root.getChildAt(1), s2 = root.getChildAt(2);
        float m = Math.min(root.getWidth(), root.getHeight()) / 4f, x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        // Moves the top sticker, s2, 2.4m right so the centre holds only s1.
        drag(root, x, y, x + 2.4f * m, y);
        tap(root, x, y);
        // Tapping s1 selects it and moves it to the top of the child list.
        assertSame(s1, root.getChildAt(2));
        // s2 is no longer selected: its delete corner only selects it, the next tap deletes it
        float cx = x + 1.4f * m + 2, cy = y - m + 2;
        tap(root, cx, cy);
        assertEquals(3, root.getChildCount());
        assertSame(s2, root.getChildAt(2));
        tap(root, cx, cy);
        // The second tap deletes s2, leaving s1 as the only sticker.
        assertEquals(2, root.getChildCount());
        assertSame(s1, root.getChildAt(1));
    }

    @Test
    public void textOkShowsFontColourAndDrags() {
        Dialog d = textDialog("Hello");
        Spinner fonts = d.findViewById(R.id.spinner_text_style);
        assertEquals(8, fonts.getCount());
        // Entry 2 uses the 3.ttf asset, as the width checks below confirm.
        fonts.setSelection(2);
        idle();
        d.findViewById(R.id.ibtn_color_text).performClick();
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        // The fourth swatch of the colour picker, which sets Color.RED.
        swatches.getChildAt(3).performClick();
        d.findViewById(R.id.btn_ok).performClick();
        idle();
        TextView tv = text();
        assertEquals("Hello", tv.getText().toString());
        assertEquals(Color.RED, tv.getCurrentTextColor());
        assertEquals(width(Typeface.createFromAsset(a.getAssets(), "3.ttf")), width(tv.getTypeface()), 0.01);
        assertNotEquals(width(Typeface.createFromAsset(a.getAssets(), "1.ttf")), width(tv.getTypeface()), 0.01);
        // A text drag moves the view by translation: (10, 10) to (60, 40) gives (50, 30).
        drag(tv, 10, 10, 60, 40);
        assertEquals(50, tv.getTranslationX(), 0.01);
        assertEquals(30, tv.getTranslationY(), 0.01);
    }

    @Test
    public void textOkTrimsAndCancelKeepsText() {
        // OK trims surrounding whitespace.
        textDialog("  Hi  ").findViewById(R.id.btn_ok).performClick();
        assertEquals("Hi", text().getText().toString());
        Dialog d = textDialog("Bye");
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals("Hi", text().getText().toString());
        click(R.id.ivtext);
        // Reopening the dialog prefills the current text.
        assertEquals("Hi", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_view)).getText().toString());
    }

    @Test
    public void resetRemovesStickersTextAndFilter() {
        click(R.id.imgChShare);
        // Applies a filter, adds a sticker and sets text, so reset has all three to undo.
        thumbs().getChildAt(1).performClick();
        click(R.id.ivemoji);
        click(R.id.viv1);
        textDialog("Hi").findViewById(R.id.btn_ok).performClick();
        click(R.id.ivreset);
        ViewGroup root = a.findViewById(R.id.relForSave);
        // Only frame_txt is left, its text is empty, the background is unfiltered and both strips
        // are hidden.
        assertEquals(1, root.getChildCount());
        assertSame(a.findViewById(R.id.frame_txt), root.getChildAt(0));
        assertEquals("", text().getText().toString());
        assertPlainBackground();
        assertEquals(View.GONE, a.findViewById(R.id.hsv_pimg).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.hvemoji).getVisibility());
    }

    @Test
    public void saveWritesJpegToastsAndOffersHomeAndRate() throws Exception {
        // Choosing home starts HomeActivity in a new task that clears the old one.
        Intent home = pick(save(), R.id.home);
        assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The name is an eight-digit date and a six-digit time.
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        View all = a.findViewById(R.id.relAllDraw);
        assertEquals(all.getWidth(), jpeg.getWidth());
        assertEquals(all.getHeight(), jpeg.getHeight());
        assertColor(TOP, jpeg.getPixel(5, 5));
        assertColor(BOTTOM, jpeg.getPixel(5, jpeg.getHeight() - 5));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // After more than a second a second file would get a different name, so the unchanged
        // listing shows the second save wrote nothing.
        Thread.sleep(1100);
        Intent rate = pick(save(), R.id.rateme);
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());
        assertArrayEquals(files, dir.listFiles());
    }

    @Test
    public void rateFallsBackToWebPage() {
        // With activity checking on, a started intent must resolve; only an https browser is
        // registered, so the store intent fails and the web page is opened instead.
        shadowOf(a.getApplication()).checkActivities(true);
        ComponentName web = new ComponentName("web.browser", "web.browser.Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(web);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("https");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(web, f);
        Intent rate = pick(save(), R.id.rateme);
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), rate.getDataString());
    }

    @Test
    public void folderShowsSavedImage() {
        Intent folder = pick(save(), R.id.folder);
        assertEquals(FolderActivity.class.getName(), folder.getComponent().getClassName());
        FolderActivity f = Robolectric.buildActivity(FolderActivity.class, folder).setup().get();
        ViewGroup list = f.findViewById(R.id.folder_list);
        assertEquals(1, list.getChildCount());
        Bitmap shown = ((BitmapDrawable) ((ImageView) list.getChildAt(0)).getDrawable()).getBitmap();
        // The listed image is shown at half the width of relAllDraw.
        assertEquals(a.findViewById(R.id.relAllDraw).getWidth() / 2, shown.getWidth());
    }

    @Test
    public void adsFollowRemoteAd() {
        ViewGroup banner = a.findViewById(R.id.banner_container);
        // Empty REMOTE_AD puts the com.facebook.ads banner in the container and fills
        // fbInterstitialId; the log line shows the interstitial was shown.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals("fb_interstitial_id", AdUnitIds.fbInterstitialId);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "Interstitial ad displayed.".equals(l.msg)));
        InitialCheck.REMOTE_AD = "a";
        a = Robolectric.buildActivity(FinalActivity.class).setup().get();
        idle();
        banner = a.findViewById(R.id.banner_container);
        // With REMOTE_AD a, the new container holds exactly one banner, of the gms ads type.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals("admob_interstitial_id", AdUnitIds.admobInterstitialId);
    }

    @Test
    public void decodeUprightTurnsByExifOrientation() throws Exception {
        // orientation, width, height, colour of the top-left pixel (the 40x20 source is red left of blue)
        int[][] cases = {{0, 40, 20, Color.RED}, {3, 40, 20, Color.BLUE}, {6, 20, 40, Color.RED}, {8, 20, 40, Color.BLUE}};
        for (int[] c : cases) {
            File f = new File(a.getCacheDir(), c[0] + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                halves(40, 20, true, Color.RED, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // Orientation 0 writes no tag; the others set TAG_ORIENTATION after the JPEG is
            // written.
            if (c[0] > 0) {
                ExifInterface exif = new ExifInterface(f.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + c[0]);
                exif.saveAttributes();
            }
            // Under EXIF, 3 turns 180 degrees, 6 a quarter turn clockwise and 8 a quarter turn
            // counter-clockwise, which swaps width and height and decides which half lands at the
            // top-left.
            Bitmap b = a.decodeUpright(f.getPath());
            assertEquals(c[1], b.getWidth());
            assertEquals(c[2], b.getHeight());
            // Pixel (1, 1) is away from the red-blue seam, where JPEG blurs colours.
            assertColor(c[3], b.getPixel(1, 1));
        }
    }
}

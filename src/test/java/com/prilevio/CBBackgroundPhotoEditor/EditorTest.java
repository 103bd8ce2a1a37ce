/*
 * Drives First_Activity's eraser screen with synthetic touches and checks photo pixels, the view
 * matrix and the stroke histories. setUp seeds the shared CommanUtil and ad statics, then launch
 * builds the activity and takes the first child of _root as the view that receives every touch.
 * touch, stroke and alpha form a chain: touch sends one multi-pointer event, idles and draws a
 * frame; stroke sends a six-event horizontal drag; alpha maps a view point back through
 * matrixLocal to read the erased state of bitmapCreate.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.prilevio.CBBackgroundPhotoEditor.utils.CommanUtil;
import com.talretix.initialcheck.internal.InitialCheck;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdUnitIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private First_Activity a;
    private View eraser;

    @Before
    public void setUp() {
        // 100x200 photo, shown at scale 1.6 over the top-left 160x320 px of the 320x406 view
        CommanUtil.img_cut = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        // An opaque fill, so untouched photo pixels read alpha 255 and erased ones read 0 in the
        // assertions.
        CommanUtil.img_cut.eraseColor(0xff646464);
        // Cleared so the Done test reads only the composite its own click produces.
        CommanUtil.final_bitmap = null;
        // An empty REMOTE_AD selects the fbInterstitialId path; clearing both ids lets the ad test
        // see which one launch sets.
        InitialCheck.REMOTE_AD = "";
        AdUnitIds.admobInterstitialId = null;
        AdUnitIds.fbInterstitialId = null;
        launch();
    }

    /**
     * Also called mid-test after statics change; it replaces a, and eraser then points at the new
     * activity's view.
     */
    private void launch() {
        a = Robolectric.buildActivity(First_Activity.class).setup().get();
        idle();
        eraser = a._root.getChildAt(0);
        // alpha() reads this bitmap, so the photo must be loaded once the looper has run.
        assertNotNull(a.drawImg.bitmapCreate);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Runs the looper and draws a frame, as the screen would after each event. */
    private void touch(int action, float... xy) {
        // xy holds one x, y pair per pointer, so (100, 200, 200, 200) is two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the array index, matching the pointer index a caller packs into
            // ACTION_POINTER_DOWN.
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        eraser.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
        // The frame goes into a throwaway bitmap; only the side effects of drawing the eraser view
        // matter.
        eraser.draw(new Canvas(Bitmap.createBitmap(eraser.getWidth(), eraser.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A horizontal finger stroke at y from x 40 to 120. */
    private void stroke(float y) {
        // Six events: down at 40, moves at 60, 80, 100 and 120, up at 120.
        touch(MotionEvent.ACTION_DOWN, 40, y);
        for (int x = 60; x <= 120; x += 20) {
            touch(MotionEvent.ACTION_MOVE, x, y);
        }
        touch(MotionEvent.ACTION_UP, 120, y);
    }

    /** Alpha of the photo pixel under view point (80, y). */
    private int alpha(float y) {
        // Inverting matrixLocal turns a view point into a photo pixel: at scale 1.6 with no pan,
        // (80, 240) lands on pixel (50, 150). The casts truncate.
        Matrix inv = new Matrix();
        a.drawImg.matrixLocal.invert(inv);
        float[] p = {80, y};
        inv.mapPoints(p);
        return Color.alpha(a.drawImg.bitmapCreate.getPixel((int) p[0], (int) p[1]));
    }

    private Bitmap background() {
        return ((BitmapDrawable) a.relAllDraw.getBackground()).getBitmap();
    }

    private Bitmap res(int id) {
        return BitmapFactory.decodeResource(a.getResources(), id);
    }

    @Test
    public void eraseStrokeOffsetByDistanceWithBrushSize() {
        // Clicking ll_move switches touches from panning the photo to erasing under the offset
        // cursor, as the pan test without this click shows.
        click(R.id.ll_move);
        ((SeekBar) a.findViewById(R.id.seekBar_cursor)).setProgress(40);
        ((SeekBar) a.findViewById(R.id.sb_distance)).setProgress(30);
        // Distance progress 30 puts the erase centre 60 px above the finger, along y 240, with
        // radius 40.
        stroke(300);
        assertEquals(0, alpha(240));   // 2 * 30 px above the finger
        assertEquals(255, alpha(300)); // the finger itself
        assertEquals(255, alpha(180)); // where the default distance 120 would erase
        assertEquals(0, alpha(277));   // inside the cursor's radius 40, outside the default 35
        assertEquals(255, alpha(285)); // outside the cursor
    }

    @Test
    public void moveModeDragPansAndTwoFingersZoomAndRotate() {
        float[] m = new float[9];
        a.drawImg.matrixLocal.getValues(m);
        float scale = m[Matrix.MSCALE_X];
        // Without ll_move a touch pans: a (50, 30) drag from the untranslated photo leaves
        // translation (50, 30).
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 130);
        touch(MotionEvent.ACTION_UP, 150, 130);
        a.drawImg.matrixLocal.getValues(m);
        assertEquals(50, m[Matrix.MTRANS_X], 0.01);
        assertEquals(30, m[Matrix.MTRANS_Y], 0.01);

        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // Pointer index 1 is packed into the action, so the second finger arrives as a new pointer
        // at (200, 200), 100 px right of the first.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 100, 200, 100, 400); // twice as far apart, turned 90 degrees
        float[] v = {1, 0};
        // The unit x vector maps to (0, 2 * scale): the finger pair went from 100 px horizontal to
        // 200 px vertical, a doubling and a 90 degree turn.
        a.drawImg.matrixLocal.mapVectors(v);
        assertEquals(0, v[0], 0.01);
        assertEquals(2 * scale, v[1], 0.01);
    }

    @Test
    public void erasingAfterPanHitsThePannedPhoto() {
        // Down, then up 80 px lower with no move between; the asserts show the up alone applies
        // the 80 px pan.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 180);
        click(R.id.ll_move);
        // With the default distance 120 the stroke erases along view y 180, which alpha maps
        // through the panned matrix.
        stroke(300);
        assertEquals(0, alpha(180));
        assertEquals(255, alpha(250)); // where the pre-pan mapping would erase
    }

    @Test
    public void undoAndRedoReplayStoredStrokesAfterPaintTurnedScreen() {
        click(R.id.ll_move);
        stroke(200); // erases around y 80
        stroke(320); // erases around y 200
        click(R.id.iv_undo); // the live paint is now SCREEN
        assertEquals(0, alpha(80));
        assertEquals(255, alpha(200));
        click(R.id.iv_redo);
        assertEquals(0, alpha(80));
        assertEquals(0, alpha(200));

        // ll_erase then ll_move return to erase mode after the undo.
        click(R.id.iv_undo);
        click(R.id.ll_erase);
        click(R.id.ll_move);
        stroke(240); // a new stroke drops the redo history
        click(R.id.iv_redo);
        // 225 lies within the undone y 200 stroke but 105 px from the new one at 120, so an opaque
        // pixel shows redo did nothing.
        assertEquals(255, alpha(225));
        assertEquals(2, a.al_strok.size());
    }

    @Test
    public void resetNoKeepsStrokesYesClearsThem() {
        click(R.id.ll_move);
        stroke(200);
        click(R.id.iv_reset);
        // The negative button closes the confirm and leaves the strokes, so y 80 stays erased.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, alpha(80));
        click(R.id.iv_reset);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(255, alpha(80));
        assertTrue(a.al_strok.isEmpty() && a.al_unstrok.isEmpty());
        // A move with no up already pans, and translation 50 from the untranslated start shows
        // reset left touches in pan mode.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 130);
        float[] m = new float[9];
        a.drawImg.matrixLocal.getValues(m);
        assertEquals(50, m[Matrix.MTRANS_X], 0.01);
    }

    @Test
    public void opacityAndContrastBars() {
        click(R.id.iv_opacity);
        assertEquals(View.VISIBLE, a.rl_opacity_contrast.getVisibility());
        ((SeekBar) a.findViewById(R.id.sb_opacity)).setProgress(50);
        ((SeekBar) a.findViewById(R.id.sb_contrast)).setProgress(150);
        // Opacity progress 50 becomes alpha 0.5 on _root, not on the drawn bitmap.
        assertEquals(0.5f, a._root.getAlpha(), 0.001);
        // Drawing the eraser view directly applies its contrast but not the parent's alpha.
        Bitmap shown = Bitmap.createBitmap(eraser.getWidth(), eraser.getHeight(), Bitmap.Config.ARGB_8888);
        eraser.draw(new Canvas(shown));
        assertEquals(151, Color.red(shown.getPixel(50, 50)), 1); // 100 * 1.5 + brightness 1
    }

    @Test
    public void backgroundsFromStripAndGallery() throws Exception {
        assertTrue(background().sameAs(res(R.drawable.poliback11)));
        click(R.id.iv_background);
        assertEquals(View.VISIBLE, a.linBacks.getVisibility());
        click(R.id.btnBack0);
        assertTrue(background().sameAs(res(R.drawable.poliback0)));
        click(R.id.btnBack32);
        assertTrue(background().sameAs(res(R.drawable.poliback32)));

        click(R.id.btnBackGallery);
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(5, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(8, crop.intent.getIntExtra("aspectY", 0));
        // The 100x100 photo goes through the cropper, and its result is fed back as this
        // activity's result.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, HomeActivityTest.cropped(a, crop.intent, HomeActivityTest.photo(100, 100)));
        idle();
        assertEquals(62, background().getWidth()); // the centred 5:8 part of the 100x100 photo
        assertEquals(100, background().getHeight());
        // x 31 is the middle of the 62 px width; y 10 is inside the 20-row yellow band, y 60 below
        // it.
        HomeActivityTest.assertColor(HomeActivityTest.YELLOW, background().getPixel(31, 10));
        HomeActivityTest.assertColor(HomeActivityTest.SKY, background().getPixel(31, 60));
        click(R.id.iv_background);
        assertEquals(View.GONE, a.linBacks.getVisibility());
    }

    @Test
    public void cancelledCropToastsAndKeepsBackground() {
        click(R.id.iv_background);
        click(R.id.btnBackGallery);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(a.getString(R.string.image_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(background().sameAs(res(R.drawable.poliback11)));
    }

    @Test
    public void doneSendsCompositeToFinalActivity() {
        click(R.id.ll_move);
        touch(MotionEvent.ACTION_DOWN, 250, 300); // the cursor: radius 35 at (250, 180), right of the photo
        touch(MotionEvent.ACTION_UP, 250, 300);
        click(R.id.iv_done);
        Bitmap out = CommanUtil.final_bitmap;
        Bitmap plain = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
        a.relAllDraw.getBackground().draw(new Canvas(plain));
        // The square around the cursor matches the bare background, so the cursor is not drawn
        // into the composite.
        assertTrue(Bitmap.createBitmap(out, 200, 130, 100, 100).sameAs(Bitmap.createBitmap(plain, 200, 130, 100, 100)));
        assertEquals(a.relAllDraw.getWidth(), out.getWidth());
        assertEquals(a.relAllDraw.getHeight(), out.getHeight());
        // Photo pixel (50, 50) keeps the fill's red of 100.
        assertEquals(100, Color.red(out.getPixel(50, 50)), 1);
        // The bottom-right corner lies outside the 160x320 photo area, so it shows the background
        // resource.
        assertEquals(res(R.drawable.poliback11).getPixel(0, 0), out.getPixel(out.getWidth() - 5, out.getHeight() - 5));
        assertEquals(FinalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialIsAdmobForRemoteAdAElseFacebook() {
        assertEquals("fb_interstitial_id", AdUnitIds.fbInterstitialId);
        assertNull(AdUnitIds.admobInterstitialId);
        // Cleared so the second launch can be seen to leave it unset.
        AdUnitIds.fbInterstitialId = null;
        InitialCheck.REMOTE_AD = "a";
        launch();
        assertEquals("admob_interstitial_id", AdUnitIds.admobInterstitialId);
        assertNull(AdUnitIds.fbInterstitialId);
    }

    @Test
    public void brushSizeIgnoresValuesUpTo25() {
        click(R.id.ll_move);
        SeekBar size = a.findViewById(R.id.seekBar_cursor);
        // 26 is taken: brushSize becomes 26 and largeBrush's stroke width twice that, 52; 25 is
        // then dropped.
        size.setProgress(26);
        size.setProgress(25);
        assertEquals(52, a.drawImg.largeBrush.getStrokeWidth(), 0);
        assertEquals(26, a.drawImg.brushSize, 0);
    }
}

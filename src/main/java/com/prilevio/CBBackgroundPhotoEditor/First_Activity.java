/*
 * Places a cut-out photo over a selectable backdrop, lets the user pan, pinch-zoom, rotate and
 * erase parts of it, and then exports the composite. onCreate builds an EraserView from
 * CommanUtil.img_cut. The listeners wired in init switch that view between a pan/zoom state and an
 * erase state, tune brush size, cursor offset, opacity and contrast, and drive undo, redo and
 * reset. Finished strokes sit in al_strok and undone ones in al_unstrok; the activity owns both
 * lists and the inner view reads and rewrites them. Backdrops come from bundled drawables or from
 * a cropped gallery image returned through onActivityResult, and the done button snapshots
 * relAllDraw into CommanUtil.final_bitmap before opening FinalActivity.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.talretix.initialcheck.internal.InitialCheck;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prilevio.CBBackgroundPhotoEditor.utils.CommanUtil;
import com.prilevio.CBBackgroundPhotoEditor.utils.MyBean;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class First_Activity extends BaseActivity {

    public static final int REQUEST_CODE_GALLERY1 = 1;

    HorizontalScrollView linBacks, hsv_pimg;
    ViewGroup _root;
    ImageView iv_background, iv_reset, iv_done, iv_opacity, iv_undo, iv_redo, iv_suit, imgChSetBacks, img_overlay;
    LinearLayout ll_erase, ll_move;
    RelativeLayout relAllDraw, rl_opacity_contrast, rl_erase;
    AppCompatSeekBar seekBar_cursor, sb_distance, sb_opacity, sb_contrast;
    /**
     * Committed erase strokes, oldest first. EraserView.reErase replays them in this order onto a
     * fresh copy of the source bitmap, so their order decides the result.
     */
    ArrayList<MyBean> al_strok = new ArrayList<MyBean>();
    /**
     * Strokes taken off al_strok by undo, newest last, so redo can move them back. Starting a new
     * stroke empties this list, so redo is only possible straight after undo.
     */
    ArrayList<MyBean> al_unstrok = new ArrayList<MyBean>();

    private File tempImageFile;
    EraserView drawImg;
    int clickcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        _root = findViewById(R.id.rootview);
        img_overlay = findViewById(R.id.img_overlay);
        linBacks = findViewById(R.id.linBacks);
        hsv_pimg = findViewById(R.id.hsv_pimg);
        iv_background = findViewById(R.id.iv_background);
        iv_reset = findViewById(R.id.iv_reset);
        iv_done = findViewById(R.id.iv_done);
        iv_opacity = findViewById(R.id.iv_opacity);
        iv_undo = findViewById(R.id.iv_undo);
        iv_redo = findViewById(R.id.iv_redo);
        imgChSetBacks = findViewById(R.id.imgChSetBacks);
        ll_erase = findViewById(R.id.ll_erase);
        ll_move = findViewById(R.id.ll_move);
        seekBar_cursor = findViewById(R.id.seekBar_cursor);
        sb_distance = findViewById(R.id.sb_distance);
        sb_opacity = findViewById(R.id.sb_opacity);
        sb_contrast = findViewById(R.id.sb_contrast);
        relAllDraw = findViewById(R.id.relAllDraw);
        rl_opacity_contrast = findViewById(R.id.rl_opacity_contrast);
        rl_erase = findViewById(R.id.rl_erase);
        // The view is built from the activity and keeps a reference to it, because it reads and
        // writes this activity's stroke lists.
        drawImg = new EraserView(this, getApplicationContext(), CommanUtil.img_cut);
        _root.addView(drawImg);
        // Starts in the pan/zoom state with the cursor paints transparent; the erase state is
        // entered only through the ll_move listener.
        drawImg.zoom();
        relAllDraw.setBackgroundResource(R.drawable.poliback11);

        init();
        loadInterstitialAd();
        // Overrides the constructor's offset of 30, so the cursor first sits 120 px above the
        // finger. This matches sb_distance at progress 60.
        drawImg.distance = 120;
        drawImg.invalidate();
        // If the file cannot be created, the exception is only printed and the activity keeps
        // running.
        try {
            tempImageFile = createImageFileWith();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("deprecation")
    private void init() {

        // Despite its name, this button enters the erase state via eraser() and then swaps itself
        // for ll_erase and shows the erase controls.
        ll_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawImg.eraser();
                // eraser() leaves toggle true, so the inverse matrix is refreshed from the current
                // pan/zoom. Strokes drawn afterwards then map from screen pixels to bitmap pixels
                // under the picture's current placement.
                if (drawImg.isToggle() && drawImg.bitmapCreate != null) {
                    drawImg.matrixLocal.invert(drawImg.matrixInvert);
                }
                rl_erase.setVisibility(View.VISIBLE);
                ll_erase.setVisibility(View.VISIBLE);
                ll_move.setVisibility(View.GONE);
                linBacks.setVisibility(View.GONE);
                rl_opacity_contrast.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);

            }
        });

        // Returns to the pan/zoom state and hides every tool panel. zoom() leaves toggle false, so
        // the inversion below is skipped.
        ll_erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawImg.zoom();
                if (drawImg.isToggle() && drawImg.bitmapCreate != null) {
                    drawImg.matrixLocal.invert(drawImg.matrixInvert);
                }
                ll_move.setVisibility(View.VISIBLE);
                ll_erase.setVisibility(View.GONE);
                linBacks.setVisibility(View.GONE);
                rl_opacity_contrast.setVisibility(View.GONE);
                rl_erase.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);
            }
        });

        seekBar_cursor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Progress of 25 or less leaves the brush at its previous size. The paint width is
                // the diameter and brushSize the radius: progress 40 gives a stroke 80 px wide and
                // a cursor circle of radius 40.
                if (i > 25) {
                    drawImg.largeBrush.setStrokeWidth(i * 2);
                    drawImg.brushSize = i;
                }
                drawImg.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sb_distance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The cursor and the stroke sit this many pixels above the finger; progress 60
                // gives 120, the value onCreate starts with.
                drawImg.distance = (i * 2);
                drawImg.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sb_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Fades the whole root container, photo included, at progress/100: progress 50
                // gives alpha 0.5.
                _root.setAlpha(i / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sb_contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // set_contrast divides by 100, so progress 100 is unchanged colour, 200 doubles
                // each channel and 0 turns it black.
                drawImg.set_contrast(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The listener is attached first, so this setProgress can fire it and push a contrast of
        // 1.0 into the view. The bar then spans 0.0 to 2.0.
        sb_contrast.setMax(200);
        sb_contrast.setProgress(100);

        // Toggles the backdrop strip. Whichever branch runs, the opacity, erase and image panels
        // end up hidden.
        iv_background.setOnClickListener(v -> {
            if (linBacks.getVisibility() == View.VISIBLE) {
                linBacks.setVisibility(View.GONE);
            } else {

                rl_opacity_contrast.setVisibility(View.GONE);
                linBacks.setVisibility(View.VISIBLE);

            }
            rl_opacity_contrast.setVisibility(View.GONE);
            rl_erase.setVisibility(View.GONE);
            hsv_pimg.setVisibility(View.GONE);
        });

        // Toggles the opacity/contrast panel and hides the backdrop and image strips; the erase
        // panel is left as it is.
        iv_opacity.setOnClickListener(v -> {
            if (rl_opacity_contrast.getVisibility() == View.VISIBLE) {
                rl_opacity_contrast.setVisibility(View.GONE);
            } else {
                rl_opacity_contrast.setVisibility(View.VISIBLE);
            }
            linBacks.setVisibility(View.GONE);
            hsv_pimg.setVisibility(View.GONE);
        });


        // undo() rebuilds the bitmap without the newest stroke and then drops back to the pan/zoom
        // toggle state; the panels are closed afterwards.
        iv_undo.setOnClickListener(v -> {
            drawImg.undo();
            if (drawImg.isToggle() && drawImg.bitmapCreate != null) {
                drawImg.matrixLocal.invert(drawImg.matrixInvert);
            }
            rl_opacity_contrast.setVisibility(View.GONE);
            linBacks.setVisibility(View.GONE);
            rl_erase.setVisibility(View.GONE);
            hsv_pimg.setVisibility(View.GONE);
        });

        // Redo puts the most recently undone stroke back and rebuilds the bitmap. It does nothing
        // when nothing has been undone since the last new stroke.
        iv_redo.setOnClickListener(v -> {
            drawImg.redo();
            if (drawImg.isToggle() && drawImg.bitmapCreate != null) {
                drawImg.matrixLocal.invert(drawImg.matrixInvert);
            }
            rl_opacity_contrast.setVisibility(View.GONE);
            linBacks.setVisibility(View.GONE);
            rl_erase.setVisibility(View.GONE);
            hsv_pimg.setVisibility(View.GONE);
        });

        // reset() only opens a confirmation dialog; the strokes are cleared later, in that
        // dialog's positive callback.
        iv_reset.setOnClickListener(v -> {
            drawImg.reset();
            rl_opacity_contrast.setVisibility(View.GONE);
            linBacks.setVisibility(View.GONE);
            rl_erase.setVisibility(View.GONE);
            hsv_pimg.setVisibility(View.GONE);
        });

        iv_done.setOnClickListener(v -> {

            // The snapshot is handed on through a static field. It must be taken before
            // FinalActivity starts, while relAllDraw is still laid out.
            CommanUtil.final_bitmap = generateBitmap();
            Next_FinalActivity();
        });

    }

    public void Next_FinalActivity() {
        Intent i = new Intent(this, FinalActivity.class);
        startActivity(i);
    }

    /**
     * Renders relAllDraw, with its background and child views, into an ARGB_8888 bitmap of its
     * current size. Bitmap.createBitmap throws if the layout has zero width or height, so this
     * needs a measured view.
     */
    private Bitmap generateBitmap() {
        Bitmap bm = Bitmap.createBitmap(relAllDraw.getWidth(),
                relAllDraw.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        // The cursor outline and the finger marker are made transparent first so they don't end up
        // in the export. onResume turns them back on when the user returns.
        drawImg.smallBrush.setAlpha(0);
        drawImg.newBrush.setAlpha(0);
        relAllDraw.draw(canvas);
        return bm;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 调整图片对比度与亮度
     *
     * @param bmp           需要修改的图片
     * @param contrast      对比度
     * @param brightness    亮度
     * @return 返回修改后的图片
     */
    public static Bitmap changeBitmapContrastBrightness(final Bitmap bmp, final float contrast, final float brightness)
    {
        // Each of R, G and B becomes contrast times the channel plus brightness, on the 0–255
        // scale, and alpha passes through unchanged. For example, contrast 1.5 and brightness 10
        // turn a red of 100 into 160; results past 255 are clamped.
        final ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });
        // The output has the source's size and config and is a new bitmap; the source is not
        // modified.
        final Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        final Canvas canvas = new Canvas(ret);
        final Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return ret;
    }

    @Override
    protected void onResume() {
        // Runs on first start as well, so the paints that zoom() made transparent become opaque
        // again. The cursor still only shows in the erase state, because onDraw draws it only when
        // toggle and drawEnabled are both true.
        drawImg.smallBrush.setAlpha(255);
        drawImg.newBrush.setAlpha(255);
        super.onResume();
    }

    public File createImageFileWith() throws IOException {
        // File.createTempFile adds its own unique digits between this prefix and ".jpg", so two
        // calls within the same second still give distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        File storageDir =
                new File(
                        Environment.getExternalStoragePublicDirectory(Environment
                                .DIRECTORY_PICTURES),
                        "pics"
                );

        // The mkdirs result is ignored. If the folder cannot be made, createTempFile throws, and
        // onCreate leaves tempImageFile null.
        storageDir.mkdirs();

        return File.createTempFile(
                imageFileName,      /* prefix */
                ".jpg",             /* suffix */
                storageDir          /* directory */
        );
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed here,
     * so the caller owns both.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    ////ad-control
    private void loadInterstitialAd() {
        // A remote flag chooses the ad network: the value "a" loads an AdMob interstitial and any
        // other value loads a Facebook one.
        if (InitialCheck.REMOTE_AD.equals("a")) {
            loadAdmobInterstitialAd();
        } else {
            loadFbInterstitialAd();        //FOR FACEBOOK INTERSITIAL AD
        }
    }

    private void loadFbInterstitialAd()//for facebook
    {
        // The unit id must be set on InitialCheck before the load call, which reads it. Every
        // listener callback here is empty, so load success and failure have no effect in this
        // activity.
        InitialCheck.setFbInterstitialId(Facebook_interstitial_code_id);
        InitialCheck.loadFacebookInterstitial(GlobalVariables.global_ctx, new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void loadAdmobInterstitialAd() //for admob
    {
        InitialCheck.setAdmobInterstitialId(Admob_interstitial_code_id);
        // Loads with the global context rather than this activity. The callbacks only forward to
        // the base class, so nothing here reacts to the outcome.
        InitialCheck.loadAdmobInterstitial(GlobalVariables.global_ctx, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result shows the invalid-image toast, whatever the request code
        // was.
        if (resultCode != RESULT_OK) {
            Toast.makeText(getApplicationContext(), R.string.image_invalid, Toast.LENGTH_LONG).show();
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // Decodes the cropped image from the URI returned by the crop screen and sets it
                // as the backdrop, stretched to relAllDraw. If decoding fails, the IOException is
                // only printed and the previous backdrop stays.
                relAllDraw.setBackgroundDrawable(new BitmapDrawable(MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void suitclick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Each btnBackN button selects the drawable polibackN as the backdrop.
     */
    public void onBackChange(View view) {
        switch (view.getId()) {
            case R.id.btnBack0:
                relAllDraw.setBackgroundResource(R.drawable.poliback0);
                break;
            case R.id.btnBack1:
                relAllDraw.setBackgroundResource(R.drawable.poliback1);
                break;
            case R.id.btnBack2:
                relAllDraw.setBackgroundResource(R.drawable.poliback2);
                break;
            case R.id.btnBack3:
                relAllDraw.setBackgroundResource(R.drawable.poliback3);
                break;
            case R.id.btnBack4:
                relAllDraw.setBackgroundResource(R.drawable.poliback4);
                break;
            case R.id.btnBack5:
                relAllDraw.setBackgroundResource(R.drawable.poliback5);
                break;
            case R.id.btnBack6:
                relAllDraw.setBackgroundResource(R.drawable.poliback6);
                break;
            case R.id.btnBack7:
                relAllDraw.setBackgroundResource(R.drawable.poliback7);
                break;
            case R.id.btnBack8:
                relAllDraw.setBackgroundResource(R.drawable.poliback8);
                break;
            case R.id.btnBack9:
                relAllDraw.setBackgroundResource(R.drawable.poliback9);
                break;
            case R.id.btnBack10:
                relAllDraw.setBackgroundResource(R.drawable.poliback10);
                break;
            case R.id.btnBack11:
                relAllDraw.setBackgroundResource(R.drawable.poliback11);
                break;
            case R.id.btnBack12:
                relAllDraw.setBackgroundResource(R.drawable.poliback12);
                break;
            case R.id.btnBack13:
                relAllDraw.setBackgroundResource(R.drawable.poliback13);
                break;
            case R.id.btnBack14:
                relAllDraw.setBackgroundResource(R.drawable.poliback14);
                break;
            case R.id.btnBack15:
                relAllDraw.setBackgroundResource(R.drawable.poliback15);
                break;
            case R.id.btnBack16:
                relAllDraw.setBackgroundResource(R.drawable.poliback16);
                break;
            case R.id.btnBack17:
                relAllDraw.setBackgroundResource(R.drawable.poliback17);
                break;
            case R.id.btnBack18:
                relAllDraw.setBackgroundResource(R.drawable.poliback18);
                break;
            case R.id.btnBack19:
                relAllDraw.setBackgroundResource(R.drawable.poliback19);
                break;
            case R.id.btnBack20:
                relAllDraw.setBackgroundResource(R.drawable.poliback20);
                break;
            case R.id.btnBack21:
                relAllDraw.setBackgroundResource(R.drawable.poliback21);
                break;
            case R.id.btnBack22:
                relAllDraw.setBackgroundResource(R.drawable.poliback22);
                break;
            case R.id.btnBack23:
                relAllDraw.setBackgroundResource(R.drawable.poliback23);
                break;
            case R.id.btnBack24:
                relAllDraw.setBackgroundResource(R.drawable.poliback24);
                break;
            case R.id.btnBack25:
                relAllDraw.setBackgroundResource(R.drawable.poliback25);
                break;
            case R.id.btnBack26:
                relAllDraw.setBackgroundResource(R.drawable.poliback26);
                break;
            case R.id.btnBack27:
                relAllDraw.setBackgroundResource(R.drawable.poliback27);
                break;
            case R.id.btnBack28:
                relAllDraw.setBackgroundResource(R.drawable.poliback28);
                break;
            case R.id.btnBack29:
                relAllDraw.setBackgroundResource(R.drawable.poliback29);
                break;
            case R.id.btnBack30:
                relAllDraw.setBackgroundResource(R.drawable.poliback30);
                break;
            case R.id.btnBack31:
                relAllDraw.setBackgroundResource(R.drawable.poliback31);
                break;
            case R.id.btnBack32:
                relAllDraw.setBackgroundResource(R.drawable.poliback32);
                break;
            case R.id.btnBackGallery:
                // Opens the crop screen with a 5:8 aspect lock; the chosen image comes back
                // through onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity().setAspectRatio(5, 8).start(this);
                break;
        }
    }


    /**
     * Shows an editable copy of the cut-out through a pan/zoom/rotate matrix and, in its erase
     * state, stamps the finger path into that copy. State is kept in three flags: toggle false
     * with moveEnabled true means gestures move the picture; toggle and drawEnabled both true
     * means touches draw.
     */
    public class EraserView extends View {
        /**
         * Together with toggle, these flags pick the touch behaviour and decide whether onDraw
         * shows the cursor and applies the live path.
         */
        public boolean moveEnabled = true;
        public boolean drawEnabled = true;
        private int width;
        private int height;
        /**
         * Maps bitmap pixels to screen pixels for drawing. Pan, pinch and rotate gestures rewrite
         * it.
         */
        public Matrix matrixLocal;
        /**
         * Copy of matrixLocal taken when a gesture starts; each move event rebuilds matrixLocal
         * from it, so transforms don't pile up from one event to the next.
         */
        public Matrix matrixSet;
        /**
         * Editable copy of the source at the source's pixel size. Erasing writes into it through
         * scratchCanvas, and it stays null until onSizeChanged has run setBitmap.
         */
        public Bitmap bitmapCreate;
        /**
         * Gesture state: 0 is idle, 1 a one-finger drag, 2 a two-finger pinch. onTouchEvent
         * branches on touch2.
         */
        int touch;
        /**
         * Screen point where a drag started; the drag offset is measured from it.
         */
        PointF point1;
        /**
         * Midpoint between the two fingers when a pinch began; the scale is applied around it.
         */
        PointF point2;
        float fl_distanceSet;
        float fl_scale;
        private Bitmap bitmapDraw;
        private Bitmap bitmapBlank;
        private Matrix matrixBitmap;
        private Bitmap bitmap;
        private Shader shader;
        /**
         * Non-null only while a two-finger gesture that started in the pan state is active; its
         * presence turns on rotation in the move handler.
         */
        float[] fl_array;
        float startDegree;
        float lastDegree;
        float degreeOffset;
        float startDistance;
        float lastDistance;
        /**
         * Vertical gap in pixels between the finger and the cursor, so the area being erased is
         * not hidden under the fingertip.
         */
        int distance;
        /**
         * Last finger position, updated only while drawEnabled. If both are exactly 0, onDraw
         * moves the cursor to its starting spot.
         */
        float posX, posY;
        float circleX;
        /**
         * brushSize is the cursor radius in screen pixels; the erase stroke width is twice this
         * value.
         */
        float circleY, brushSize;
        /**
         * largeBrush strokes the path into the bitmap, smallBrush outlines the cursor and draws
         * its image, and newBrush fills the finger marker.
         */
        Paint largeBrush, smallBrush, newBrush;
        Path path;
        Canvas scratchCanvas;
        final First_Activity eraserActivity;
        /**
         * Inverse of matrixLocal. Paths are recorded in screen coordinates, and this matrix maps
         * them into bitmap pixels, so it must be refreshed after every pan or zoom before a new
         * stroke is drawn.
         */
        Matrix matrixInvert;
        /**
         * True when touches draw rather than move the picture; setToggle invalidates so the cursor
         * appears or disappears at once.
         */
        boolean toggle;
        /**
         * Inputs to the colour matrix built in onDraw; brightness is an additive offset per
         * channel, not a multiplier.
         */
        private float brightness = 1, contrast = 1;
        private float lastX, lastY;
        private int touch2 = 0;
        private float rotation = 0;
        public Context context;
        public EraserView(First_Activity eraserActivity,Context c, Bitmap bitmap) {
            super(c);
            Log.v("EraserView", "EraserView");
            this.eraserActivity = eraserActivity;
            toggle = true;

            this.context = c;

            // Initial matrix
            matrixLocal = new Matrix();
            matrixSet = new Matrix();

            // Touch
            touch = 0;

            // Position
            point1 = new PointF();
            point2 = new PointF();
            fl_distanceSet = 1.0f;

            fl_array = null;
            startDegree = 0;
            degreeOffset = 0;

            // Distance
            distance = 30;
            // A starting radius of 35 gives a 70 px stroke; onCreate raises the offset to 120, but
            // this size stays until the brush bar moves above 25.
            brushSize = 35;

            this.bitmap = bitmap;

            // Default scala and tran
            fl_scale = 0;
            posX = 0.0f;
            posY = 0.0f;

            // Contrast Brightness
            this.contrast = 1;
            this.brightness = 1;

            // Initial paths
            largeBrush = new Paint();
            largeBrush.setStyle(Paint.Style.STROKE);
            largeBrush.setStrokeJoin(Paint.Join.ROUND);
            largeBrush.setStrokeCap(Paint.Cap.ROUND);
            largeBrush.setStrokeWidth(brushSize * 2);
            largeBrush.setAntiAlias(true);

            smallBrush = new Paint();
            smallBrush.setStyle(Paint.Style.STROKE);
            smallBrush.setStrokeWidth(3);
            // Colours come from the outer activity's application context, since this view is an
            // inner class.
            smallBrush.setColor(ContextCompat.getColor(getApplicationContext(), R.color.md_red_700));

            newBrush = new Paint();
            newBrush.setStyle(Paint.Style.FILL);
            newBrush.setStrokeWidth(3);
            newBrush.setColor(ContextCompat.getColor(getApplicationContext(), R.color.green));

            path = new Path();
            // Image drawn inside the cursor circle, scaled in onDraw to the brush diameter.
            bitmapBlank = BitmapFactory.decodeResource(getResources(), R.drawable.img_blank);
            matrixBitmap = new Matrix();
        }

        /**
         * Enters the pan/zoom state: gestures move the picture and every brush paint is made
         * transparent, so no cursor is drawn.
         */
        public void zoom() {
            setToggle(false);
            moveEnabled = true;
            drawEnabled = false;

            smallBrush.setAlpha(0);
            newBrush.setAlpha(0);
            largeBrush.setAlpha(0);

        }

        public boolean isToggle() {
            return toggle;
        }

        public void setToggle(boolean toggle) {
            this.toggle = toggle;
            invalidate();
        }

        /**
         * Enters the erase state. CLEAR mode sets the pixels under the stroke to transparent
         * whatever the paint colour is, and removing the shader stops any restore-from-source
         * painting set earlier by repair().
         */
        public void eraser() {

            setToggle(true);
            moveEnabled = false;
            drawEnabled = true;
            // Visible path
            smallBrush.setAlpha(255);
            newBrush.setAlpha(255);
            largeBrush.setColor(0);
            largeBrush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            largeBrush.setShader(null);

        }

        public void reset() {

            resetbg();

        }

        /**
         * Both branches build the same dialog; any state is changed only if the user confirms.
         */
        private void resetbg() {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(eraserActivity);
            } else {
                builder = new AlertDialog.Builder(eraserActivity);
            }
            builder.setTitle(R.string.reset);
            builder.setMessage(R.string.alert_dialog_reset);
            // On confirmation both stroke lists are emptied before reErase, so the rebuild draws
            // the untouched source with nothing replayed.
            builder.setPositiveButton(R.string.yes_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    setToggle(true);
                    moveEnabled = true;
                    drawEnabled = true;

                    al_unstrok.clear();
                    al_strok.clear();
                    smallBrush.setAlpha(0);
                    newBrush.setAlpha(0);
                    // SCREEN stays on largeBrush until eraser() puts CLEAR back.
                    largeBrush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                    reErase();
                    invalidate();
                    // Ends with toggle false, so touches pan and zoom again.
                    setToggle(false);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.no_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();

            dialog.show();

        }


        /**
         * Rebuilds bitmapCreate from scratch: clear it, draw the source at its own pixel size,
         * then replay every committed stroke with the matrix and paint stored with it. This works
         * only if each MyBean still holds the path, matrix and paint as they stood at touchUp,
         * because the live path is reset right after and the live matrix and paint keep changing.
         * Any exception, including scratchCanvas still null before the first onSizeChanged, is
         * printed and the rebuild stops.
         */
        public void reErase() {
            try {
                // The identity matrix makes the source land at (0,0) in bitmap pixels before the
                // strokes, each drawn with its own matrix, are laid over it.
                scratchCanvas.setMatrix(new Matrix());
                scratchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                scratchCanvas.drawBitmap(bitmapDraw, 0, 0, null);
                for (MyBean bean : eraserActivity.al_strok) {
                    scratchCanvas.setMatrix(bean.getMatrix());
                    scratchCanvas.drawPath(bean.getPath(), bean.getPaint());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Sets up painting back from the source instead of erasing: the shader samples bitmapDraw
         * through the current pan/zoom, so a stroke reveals the original pixels. The shader uses a
         * copy of matrixLocal, so later gestures don't move it.
         */
        public void repair() {
            setToggle(true);

            shader = new BitmapShader(bitmapDraw, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(new Matrix(matrixLocal));
            largeBrush.setShader(shader);
            largeBrush.setColor(Color.WHITE);
            largeBrush.setXfermode(null);
        }

        /**
         * The flags end with moveEnabled true and toggle false, so after undo touches pan and zoom
         * again.
         */
        public void undo() {
            setToggle(true);
            moveEnabled = false;
            moveEnabled = true;
            smallBrush.setAlpha(0);
            newBrush.setAlpha(0);
            largeBrush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

            // With no committed strokes, nothing is moved or redrawn, but the view still changes
            // state.
            if (!eraserActivity.al_strok.isEmpty()) {

                // The newest stroke goes to the end of the redo list, so a later redo restores
                // strokes in reverse order of undoing.
                eraserActivity.al_unstrok.add(eraserActivity.al_strok.remove(eraserActivity.al_strok.size() - 1));
                reErase();
                invalidate();
            }
            setToggle(false);
        }

        /**
         * Pops the newest entry from al_unstrok and appends it to al_strok, then replays
         * everything onto a fresh copy.
         */
        public void redo() {
            if (!eraserActivity.al_unstrok.isEmpty()) {
                eraserActivity.al_strok.add(eraserActivity.al_unstrok.remove(eraserActivity.al_unstrok.size() - 1));
                reErase();
                invalidate();
            }
            setToggle(false);

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            Log.v("onDraw", "onDraw");
            super.onSizeChanged(w, h, oldw, oldh);
            // The fitting ratio is computed against half the view's width and height, and the
            // cursor's finger marker radius also comes from these halves.
            width = w / 2;
            height = h / 2;
            // Every size change rebuilds the editable bitmap and clears both stroke lists, so a
            // resize throws away all edits.
            setBitmap(bitmap);
        }

        /**
         * If newBitmap is null or creating the bitmap fails, the exception is swallowed and
         * bitmapCreate stays as it was; on a first call that means null, and onDraw takes its text
         * branch.
         */
        private void setBitmap(Bitmap newBitmap) {
            try {
                Log.v("Bitmep", "SetBitmap");

                bitmapDraw = newBitmap;

                // Initial bitmap
                bitmapCreate = Bitmap.createBitmap(bitmapDraw.getWidth(), bitmapDraw.getHeight(), Bitmap.Config.ARGB_8888);

                // Initial scala: the larger of the two fitting ratios
                float sw = width * 1.0f / (bitmapDraw.getWidth() * 1.0f);
                // Example: a 1080×1920 view gives halves of 540×960; with a 1000×1500 source, sw
                // is 0.54 and sh 0.64, so the picture is shown at 0.64, that is 640×960.
                float sh = height * 1.0f / (bitmapDraw.getHeight() * 1.0f);
                float ratio = ((sw <= sh) ? sh : sw);

                matrixLocal.setScale(ratio, ratio);

                // Initial scrach canvas
                scratchCanvas = new Canvas(bitmapCreate);
                matrixInvert = new Matrix();
                // The inverse must follow setScale so that strokes drawn before any gesture
                // already map to bitmap pixels.
                matrixLocal.invert(matrixInvert);

                // Initial bitmap
                scratchCanvas.drawBitmap(bitmapDraw, 0, 0, new Paint());


                // This shader is not attached to any paint here; repair() builds and attaches its
                // own.
                shader = new BitmapShader(bitmapDraw, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(new Matrix(matrixLocal));


                // Emptied because the stroke matrices refer to the old bitmap and scale.
                eraserActivity.al_strok.clear();
                eraserActivity.al_unstrok.clear();

                invalidate();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Log.v("onDraw", "onDrawA\t" + moveEnabled + "\t" + "B\t" + drawEnabled);
            Log.v("onDraw", "Toogle" + isToggle());

            try {
                // Rebuilt each frame from contrast and brightness; with contrast 1 and brightness
                // 1 each channel is only raised by one.
                ColorMatrix cm = new ColorMatrix(new float[]
                        {
                                contrast, 0, 0, 0, brightness,
                                0, contrast, 0, 0, brightness,
                                0, 0, contrast, 0, brightness,
                                0, 0, 0, 1, 0
                        });
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                // The edited copy is drawn first, so the path stamped into it further down only
                // becomes visible on the next frame; onTouchEvent invalidates on every event,
                // which keeps that delay short.
                if (bitmapCreate != null) {
                    canvas.drawBitmap(bitmapCreate, matrixLocal, paint);
                    if (toggle&&drawEnabled) {
                        // Before the first touch the cursor is placed at (90, 750) screen pixels
                        // rather than at the corner.
                        if (posX == 0 && posY == 0) {
                            posX = 90;
                            posY = 750;
                        }

                        circleX = posX;
                        circleY = posY;
                        // The cursor centre sits distance pixels above the finger, matching the
                        // offset onTouchEvent puts on the path points.
                        circleY = circleY - distance;

                        // Scales the cursor image to the brush diameter: brushSize 35 with an
                        // image 100 px wide gives 0.7.
                        fl_scale = (brushSize * 2) / ((bitmapBlank.getWidth() * 1.0f));
                        matrixBitmap.setScale(fl_scale, fl_scale);

                        // Shifts the scaled image so its top-left is one radius left of and above
                        // the cursor centre, centring it in the circle.
                        matrixBitmap.postTranslate(circleX - brushSize, circleY - brushSize);
                        canvas.drawCircle(circleX, circleY, brushSize, smallBrush);
                        canvas.drawBitmap(bitmapBlank, matrixBitmap, smallBrush);
                        // The finger marker's radius is width/20; since width is half the view
                        // width, this is one fortieth of the view width, using integer division.
                        canvas.drawCircle(posX, posY, width / 20, newBrush);
                        // The live path is drawn into the bitmap on every frame while drawing.
                        // With CLEAR, drawing the same path again gives the same result, so
                        // repeated frames don't deepen the erase.
                        scratchCanvas.setMatrix(matrixInvert);
                        scratchCanvas.drawPath(path, largeBrush);

                    }
                } else {
                    // The text is drawn with largeBrush, so it takes on whatever colour, alpha and
                    // transfer mode the current state has set on that paint.
                    largeBrush.setTextSize(50);
                    canvas.drawText("No image", width / 4, height / 2, largeBrush);
                }


            } catch (Exception e) {
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Log.v("onTouchEvent", "onTouchEventA\t" + moveEnabled + "\t" + "B\t" + drawEnabled);
            Log.v("onTouchEvent", "Toogle" + isToggle());

            // In the pan state posX/posY stay fixed, so touchMove further down sees no movement
            // and adds nothing to the path.
            if (drawEnabled) {
                posX = event.getX();
                posY = event.getY();
            }

            float pointX = posX;
            float pointY = posY;
            // The stroke point is lifted by the same offset as the cursor, so erasing happens
            // under the circle and not under the finger.
            pointY = pointY - distance;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // In the pan state a first finger snapshots the matrix and the start point for
                    // a drag; in the draw state it starts a new path.
                    if (!toggle) {
                        matrixSet.set(matrixLocal);
                        point1.set(event.getX(), event.getY());
                        touch = 1;
                        touch2 = touch;
                    } else {
                        // A new stroke makes the undone strokes unreachable, so the redo list is
                        // emptied.
                        if (!eraserActivity.al_unstrok.isEmpty()) {
                            eraserActivity.al_unstrok.clear();
                        }
                        touchStart(pointX, pointY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A lift in the draw state commits the stroke; the break stays inside the if
                    // so that other lifts fall through to the move handling.
                    if (toggle && drawEnabled) {
                        touchUp();
                        break;
                    }
                    // outside drawing mode a lift is handled like a move
                case MotionEvent.ACTION_MOVE:
                    if (!toggle && moveEnabled) {
                        if (touch2 == 1) {
                            // Drag: the snapshot plus the total finger offset since the press, so
                            // dragging 50 px right moves the picture 50 px right of where it
                            // started.
                            matrixLocal.set(matrixSet);
                            matrixLocal.postTranslate(event.getX() - point1.x, event.getY() - point1.y);
                        } else if (touch2 == 2) {

                            // Distances of 10 px or less are ignored so the ratio below never
                            // divides by a near-zero start value.
                            float newDist = pointerDistance(event);
                            if (newDist > 10f) {
                                matrixLocal.set(matrixSet);
                                // Example: fingers 200 px apart at the start and 300 px now give
                                // 1.5, applied around the starting midpoint.
                                float scale = (newDist / startDistance); // setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
                                matrixLocal.postScale(scale, scale, point2.x, point2.y);
                            }

                            // By Java precedence this reads as (fl_array set and two pointers) or
                            // three pointers. Because matrixLocal was rebuilt from matrixSet when
                            // the distance check passed, the angle is the total turn since the
                            // second finger went down, not a per-event step.
                            if (fl_array != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                                rotation = calculateDegree(event);
                                float fl_align = rotation - startDegree;

                                float[] matrixValues = new float[9];
                                matrixLocal.getValues(matrixValues);
                                float tx = matrixValues[2];
                                float ty = matrixValues[5];
                                float scalex = matrixValues[0];

                                // Rotates about the picture's top-left translation plus half the
                                // view size times the x-scale entry, a pivot read from the matrix
                                // just built.
                                matrixLocal.postRotate(fl_align, tx + scalex * (getMeasuredWidth() / 2), ty + scalex * (getMeasuredHeight() / 2));
                            }
                        }
                    }

                    // Runs for lifts outside the draw state as well; it only extends the path,
                    // which is drawn only while toggle and drawEnabled are both true.
                    touchMove(pointX, pointY);

                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Once any extra finger lifts, the gesture ends; the remaining finger does
                    // nothing until a new ACTION_DOWN, since touch2 is then 0.
                    touch2 = 0;
                    fl_array = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger starts a pinch only in the pan state and only if the fingers
                    // are more than 10 px apart. The rotation baseline is recorded either way.
                    if (!toggle && moveEnabled) {
                        startDistance = pointerDistance(event);
                        if (startDistance > 10f) {
                            matrixSet.set(matrixLocal);
                            midPoint(point2, event);
                            touch2 = 2;
                            touch = touch2;
                        }
                        // Stores the first two pointers' positions; the move handler only checks
                        // whether this array is null.
                        fl_array = new float[4];
                        fl_array[0] = event.getX(0);
                        fl_array[1] = event.getX(1);
                        fl_array[2] = event.getY(0);
                        fl_array[3] = event.getY(1);
                        startDegree = calculateDegree(event);
                    } else {
                        touch2 = 0;
                        fl_array = null;
                    }
                    break;
                default:
                    break;
            }
            invalidate();

            return true;
        }

        /**
         * Resets the path so each stroke holds one finger-down to finger-up trace.
         */
        private void touchStart(float fl_pointX, float fl_pointY) {
            Log.v("touchStart", "touchStart");
            path.reset();
            path.moveTo(fl_pointX, fl_pointY);
            lastX = fl_pointX;
            lastY = fl_pointY;

        }

        private void touchMove(float fl_pointX, float fl_pointY) {
            Log.v("touchMove", "touchMove");
            float dx = Math.abs(fl_pointX - lastX);
            float dy = Math.abs(fl_pointY - lastY);
            // Moves under 4 px on both axes are skipped. Otherwise the curve ends at the midpoint
            // with the previous point as control: from (100,200) to (110,200) it curves to
            // (105,200).
            if (dx >= 4 || dy >= 4) {
                path.quadTo(lastX, lastY, (fl_pointX + lastX) / 2, (fl_pointY + lastY) / 2);
                lastX = fl_pointX;
                lastY = fl_pointY;
            }
        }

        public void set_contrast(int progress) {
            Log.v("set_contrast", "set_contrast");

            contrast = progress / 100.0f;
            invalidate();
        }

        private void touchUp() {
            // Closes the last half-segment, since the quad curves only reach each midpoint, not
            // the final point.
            path.lineTo(lastX, lastY);
            // The stroke is stored with the inverse matrix and the paint current at lift, which
            // reErase uses to replay it.
            MyBean strPath = new MyBean(path, matrixInvert, largeBrush);
            eraserActivity.al_strok.add(strPath);
            path.reset();
        }

        /**
         * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. Pointer 0 at
         * (200,100) and pointer 1 at (100,200) give -45. The finally block makes the method return
         * lastDegree in every case, so with fewer than two pointers the previous angle comes back.
         */
        private float calculateDegree(MotionEvent event) {
            try {
                if (event != null) {
                    if (event.getPointerCount() >= 2) {
                        double deltaX = (event.getX(0) - event.getX(1));
                        double deltaY = (event.getY(0) - event.getY(1));
                        double radians = Math.atan2(deltaY, deltaX);
                        float degrees = (float) Math.toDegrees(radians);
                        Log.d("calculateDegree", "degrees " + degrees);
                        lastDegree = degrees;
                        return lastDegree;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return lastDegree;
            }
        }

        /**
         * Straight-line distance between the first two pointers: offsets of 30 and 40 give 50. It
         * returns 0 with fewer than two pointers, which the 10 px checks in onTouchEvent treat as
         * too small.
         */
        private float pointerDistance(MotionEvent event) {
            try {
                if (event != null) {
                    if (event.getPointerCount() >= 2) {
                        float fl_pointX = event.getX(0) - event.getX(1);
                        float fl_pointY = event.getY(0) - event.getY(1);
                        lastDistance = (float) Math.sqrt(fl_pointX * fl_pointX + fl_pointY * fl_pointY);
                        return lastDistance;
                    }
                }
            } catch (Exception e) {
            }
            return 0;
        }

        /**
         * Only called after pointerDistance has found two pointers, so indices 0 and 1 exist.
         */
        private void midPoint(PointF fl_point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            fl_point.set(x / 2, y / 2);
        }

    }

}

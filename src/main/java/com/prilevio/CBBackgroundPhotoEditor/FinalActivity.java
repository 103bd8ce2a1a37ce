/*
 * Runs the final editing screen. The shared CommanUtil.final_bitmap is shown as the background of
 * allDrawLayout. The user adds emoji or cropped-image stickers and one movable text view into
 * contentRootView, and can replace the background with a filtered copy picked from a horizontal
 * thumbnail list. onCreate wires the buttons and starts ad loading. Stickers go through
 * addStickerView and setCurrentEdit, which take edit mode away from the previous sticker before
 * giving it to the new one. Saving turns edit mode off, draws relAllDraw to a bitmap, writes a
 * JPEG and opens a follow-up dialog. CommanUtil.img_cut carries a decoded bitmap between
 * onActivityResult, the crop screen and onResume.
 */
package com.prilevio.CBBackgroundPhotoEditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.talretix.initialcheck.internal.InitialCheck;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prilevio.CBBackgroundPhotoEditor.colorpicker.ColorPickerDialog;
import com.prilevio.CBBackgroundPhotoEditor.filters.ThumbnailCallback;
import com.prilevio.CBBackgroundPhotoEditor.filters.ThumbnailItem;
import com.prilevio.CBBackgroundPhotoEditor.filters.ThumbnailsAdapter;
import com.prilevio.CBBackgroundPhotoEditor.filters.ThumbnailsManager;
import com.prilevio.CBBackgroundPhotoEditor.utils.CommanUtil;
import com.prilevio.CBBackgroundPhotoEditor.utils.Util;
import com.prilevio.CBBackgroundPhotoEditor.view.AutoResizeTextView;
import com.prilevio.CBBackgroundPhotoEditor.view.MultiTouchListner;
import com.prilevio.CBBackgroundPhotoEditor.view.StickerView;
import com.prilevio.CBBackgroundPhotoEditor.view.StickerViewimage;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements ThumbnailCallback so that taps on the filter thumbnails built in bindDataToAdapter
 * arrive in onThumbnailClick.
 */
public class FinalActivity extends BaseActivity implements ThumbnailCallback {

    /**
     * Name of the scratch file that gallery picks are copied into before decoding. onCreate places
     * it in the external storage root when that is mounted, otherwise in the app's internal files
     * directory.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    static {
        // Loads the native image-processing library in a static initializer, so it is in place
        // before any photofilters Filter runs in bindDataToAdapter or onThumbnailClick.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * The filter thumbnail strip. shareButton toggles it, and the reset, emoji and text buttons
     * hide it.
     */
    View filters_layout;
    int currentEffect;
    /**
     * The Application object. It keeps the chosen text color and font position between openings of
     * the text dialog.
     */
    GlobalVariables globalVariables;
    /**
     * The single text overlay. Reset swaps in a fresh instance, so code must always read this
     * field rather than keep an older reference.
     */
    AutoResizeTextView textView;
    FrameLayout textContainer;

    /**
     * These fields point into the text dialog that was opened most recently; each addtxt call
     * reassigns them.
     */
    ImageButton textColorButton;
    EditText et_view;
    Typeface typeface;
    
    HorizontalScrollView emojiScrollView;
    ImageView emojiButton, textButton, saveButton, shareButton, afterSaveImage;
    RelativeLayout photoSortLayout;
    /**
     * Request code that onActivityResult checks for pick results, which are then copied through
     * tempFile.
     */
    private static final int GALLERY_CODE = 201;
    /**
     * The relForSave container that holds textContainer and every sticker view. Reset empties it
     * and puts back only textContainer.
     */
    private RelativeLayout contentRootView;
    private RecyclerView thumbListView;
    private ImageView resetButton;
    /**
     * A second sticker slot of another view type. This class only turns its edit mode off;
     * setCurrentEdit(StickerViewimage) is the only place that assigns it.
     */
    private StickerViewimage cutImageView;
    /**
     * Stickers in stacking order as tracked by onTop, which moves a sticker to the end of the
     * list.
     */
    private ArrayList<View> stickerViews;
    RelativeLayout allDrawLayout;
    private File tempFile;
    Bitmap effectBitmap = null;
    /**
     * Holds this same activity. openSaveDialog uses it to get a layout inflater.
     */
    private Activity activity;
    int filterIndex = 0;
    Spinner fontStyleSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("oncreate", "FinalActivity");
        setContentView(R.layout.activity_final);
        activity = this;
        // Walks the whole content tree, so it must run after setContentView. Views created later,
        // such as textView and the dialogs, are not restyled by it.
        overrideFonts(this, findViewById(android.R.id.content));
        typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
        globalVariables = ((GlobalVariables) getApplication());

        // Picks where the scratch file lives. It is external storage when mounted, else internal
        // storage, so gallery picks can still be copied when no card is present.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            tempFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        else
            tempFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

        // Ads are requested before the views are set up. loadBannerAd needs banner_container,
        // which setContentView has already inflated.
        loadInterstitialAd();
        loadBannerAd();

//         initializing views
        filters_layout = findViewById(R.id.hsv_pimg);

        // The text view is built with the application context and starts empty. addtxt later fills
        // it and prefills its dialog from it.
        textView = new AutoResizeTextView(getApplicationContext());
        textContainer = findViewById(R.id.frame_txt);
        textContainer.addView(textView);

        currentEffect = 0;
        allDrawLayout = findViewById(R.id.relAllDraw);

        // The background starts as the unscaled shared bitmap. Filter taps later replace it with a
        // filtered 640x640 copy.
        allDrawLayout.setBackgroundDrawable(new BitmapDrawable(CommanUtil.final_bitmap));
        saveButton = findViewById(R.id.imgChSave);
        shareButton = findViewById(R.id.imgChShare);
        emojiScrollView = findViewById(R.id.hvemoji);
        afterSaveImage = findViewById(R.id.imgAfterSave);

//        saving button click event
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The emoji strip is hidden before saving. Any exception from the save is logged
                // and reported instead of crashing the screen.
                try {
                    hideall();
                    generateBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.sendCrashReport(e);
                }
            }
        });


        // share button click event
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button toggles the filter strip, and it always hides the emoji strip first
                // so the two strips never show together.
                emojiScrollView.setVisibility(View.GONE);
                if (filters_layout.getVisibility() == View.VISIBLE) {
                    filters_layout.setVisibility(View.GONE);
                } else {
                    filters_layout.setVisibility(View.VISIBLE);
                }

            }
        });

//        reset button click event
        resetButton = findViewById(R.id.ivreset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns off edit mode on whichever stickers exist before their views are removed.
                if (currentStickerView != null) {
                    currentStickerView.setenable(false);
                }

                if (cutImageView != null) {
                    cutImageView.setenable(false);
                }

                // The old text view is dropped, and an empty one takes its place with default
                // styling.
                textContainer.removeAllViews();

                textView = new AutoResizeTextView(getApplicationContext());
                textView.setText("");
                textContainer.addView(textView);

                // removeAllViews also detaches textContainer, so it is added back at once. The
                // stickers leave both the container and stickerViews, and no sticker stays
                // current.
                contentRootView.removeAllViews();
                contentRootView.addView(textContainer);
                stickerViews.clear();
                currentStickerView = null;

                // Restores the unfiltered shared bitmap as background, undoing any filter chosen
                // from the thumbnails.
                effectBitmap = null;
                allDrawLayout.setBackground(new BitmapDrawable(CommanUtil.final_bitmap));
                filters_layout.setVisibility(View.GONE);
                emojiScrollView.setVisibility(View.GONE);
            }
        });

//        emoji and text button click events
        contentRootView = findViewById(R.id.relForSave);
        // contentRootView is assigned just above. The reset listener only reads it when clicked,
        // which happens after onCreate has finished.
        emojiButton = findViewById(R.id.ivemoji);
        textButton = findViewById(R.id.ivtext);

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filters_layout.setVisibility(View.GONE);
                // Opening the emoji strip calls hideall first. A second tap on the button closes
                // the strip again.
                if (emojiScrollView.getVisibility() == View.GONE) {
                    hideall();
                    emojiScrollView.setVisibility(View.VISIBLE);
                } else {
                    emojiScrollView.setVisibility(View.GONE);
                }
            }
        });

        // The list is created before onCreate returns, so onResume and any button click find it
        // non-null.
        stickerViews = new ArrayList<View>();
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the text dialog and closes both strips so they don't cover the editing
                // area.
                addtxt(v);
                emojiScrollView.setVisibility(View.GONE);
                filters_layout.setVisibility(View.GONE);
            }
        });

        // Sets up the filter thumbnail list last, once CommanUtil.final_bitmap has been applied as
        // background.
        initUIWidgets();

    }


    /**
     * The sticker that was put in edit mode most recently. It is null before the first sticker and
     * after reset.
     */
    private StickerView currentStickerView;

    @Override
    protected void onResume() {
        // Util.flag marks that a cut image may be waiting. When no image is pending, the flag is
        // cleared, so later resumes skip this check. When an image is pending, it is added
        // as a sticker once and then set to null so it is not added again.
        super.onResume();
        if (Util.flag) {
            if (CommanUtil.img_cut == null)
                Util.flag = false;
            else {
                addStickerView(CommanUtil.img_cut);
                CommanUtil.img_cut = null;
            }
        }


    }

    /**
     * Overload for emoji drawables, called from setemoji with a resource id. Apart from how the
     * image is set, it runs the same steps as the Bitmap overload.
     */
    private void addStickerView(int cutBitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(cutBitmap);
        // Takes edit mode off cutImageView before the new sticker becomes current.
        if (cutImageView != null)
            cutImageView.setInEdit(false);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both the ordering list and the container, so
                // neither keeps a stale entry.
                stickerViews.remove(stickerView);
                contentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {

                if (cutImageView != null)
                    cutImageView.setInEdit(false);
                // A tapped sticker takes edit mode from the current one and becomes
                // currentStickerView.
                currentStickerView.setInEdit(false);
                currentStickerView = stickerView;
                currentStickerView.setInEdit(true);

            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of the list. With [A,B,C], tapping A gives index 0,
                // A is removed to leave [B,C] and then appended to give [B,C,A]. Tapping C finds
                // index 2, which equals size-1, so nothing changes.
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                View stickerTemp = stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), stickerTemp);
            }
        });

        // Each sticker fills contentRootView and is added as the last child, so it draws above the
        // text and earlier stickers.
        contentRootView.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(stickerView);
        // The new sticker becomes current, and the one edited before it leaves edit mode.
        setCurrentEdit(stickerView);
    }

    /**
     * Turns edit mode off on the previous sticker and on cutImageView, then gives it to the given
     * sticker.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        if (cutImageView != null)
            cutImageView.setInEdit(false);
        currentStickerView = stickerView;
        stickerView.setInEdit(true);
    }

    private void setCurrentEdit(StickerViewimage stickerView) {
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        if (cutImageView != null)
            cutImageView.setInEdit(false);
        cutImageView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Overload for bitmaps. onResume calls it with the image left in CommanUtil.img_cut.
     */
    private void addStickerView(Bitmap cutBitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(cutBitmap);
        if (cutImageView != null)
            cutImageView.setInEdit(false);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(stickerView);
                contentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {

                if (cutImageView != null)
                    cutImageView.setInEdit(false);
                currentStickerView.setInEdit(false);
                currentStickerView = stickerView;
                currentStickerView.setInEdit(true);

            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                View stickerTemp = stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), stickerTemp);
            }
        });

        contentRootView.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    private void initUIWidgets() {

        // The thumbnail RecyclerView must be found before initHorizontalList configures it.
        thumbListView = findViewById(R.id.thumbnails);
        initHorizontalList();
    }

    private void initHorizontalList() {
        // Horizontal list starting at the first item. setHasFixedSize tells RecyclerView that item
        // changes don't alter the list's own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        thumbListView.setLayoutManager(layoutManager);
        thumbListView.setHasFixedSize(true);
        bindDataToAdapter();
    }

    /**
     * Builds the six filter thumbnails in a runnable posted to a Handler made on the main thread.
     * It therefore runs on the main looper after the current message, once onCreate has returned.
     */
    private void bindDataToAdapter() {
        // processThumbs gets the application context, not the activity.
        final Context context = this.getApplication();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Scales to exactly 640x640 without keeping the aspect ratio, so a 1080x1920
                    // source is squeezed to a square. Passing false skips bilinear filtering.
                    Bitmap thumbImage = Bitmap.createScaledBitmap(CommanUtil.final_bitmap, 640, 640, false);
                    ThumbnailItem t1 = new ThumbnailItem();
                    ThumbnailItem t2 = new ThumbnailItem();
                    ThumbnailItem t3 = new ThumbnailItem();
                    ThumbnailItem t4 = new ThumbnailItem();
                    ThumbnailItem t5 = new ThumbnailItem();
                    ThumbnailItem t6 = new ThumbnailItem();

                    // All six items start from the same scaled bitmap; each one differs only in
                    // the filter assigned below.
                    t1.image = thumbImage;
                    t2.image = thumbImage;
                    t3.image = thumbImage;
                    t4.image = thumbImage;
                    t5.image = thumbImage;
                    t6.image = thumbImage;


                    // ThumbnailsManager is used only through static calls, so its list is cleared
                    // first and then holds just the six items added here.
                    ThumbnailsManager.clearThumbs();
                    // t1 has no filter, so the first thumbnail stands for the unfiltered image.
                    ThumbnailsManager.addThumb(t1); // Add normal bitmap first

                    t2.filter = SampleFilters.getStarLitFilter();
                    ThumbnailsManager.addThumb(t2);

                    t3.filter = SampleFilters.getBlueMessFilter();
                    ThumbnailsManager.addThumb(t3);

                    t4.filter = SampleFilters.getAweStruckVibeFilter();
                    ThumbnailsManager.addThumb(t4);

                    t5.filter = SampleFilters.getLimeStutterFilter();
                    ThumbnailsManager.addThumb(t5);

                    t6.filter = SampleFilters.getNightWhisperFilter();
                    ThumbnailsManager.addThumb(t6);


                    // Passing this activity as the ThumbnailCallback routes taps on any thumbnail
                    // to onThumbnailClick.
                    ThumbnailsAdapter adapter = new ThumbnailsAdapter(ThumbnailsManager.processThumbs(context), FinalActivity.this);
                    thumbListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.sendCrashReport(e);
                }
            }
        });
    }

    /**
     * When InitialCheck.REMOTE_AD equals "a" the AdMob interstitial is loaded, otherwise the
     * Facebook one.
     */
    private void loadInterstitialAd() {
        if (InitialCheck.REMOTE_AD.equals("a")) {
            loadAdmobInterstitialAd();
        } else
            loadFbInterstitialAd();
    }

    private void loadFbInterstitialAd() {
        // The unit id is set on InitialCheck before the load call that uses it.
        InitialCheck.setFbInterstitialId(Facebook_interstitial_code_id);
        // Every listener method is empty; nothing in this class reacts to the interstitial's
        // events.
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

    private void loadAdmobInterstitialAd() {
        // Sets the AdMob unit id, then loads. The callbacks only forward to the base class.
        InitialCheck.setAdmobInterstitialId(Admob_interstitial_code_id);
        InitialCheck.loadAdmobInterstitial(GlobalVariables.global_ctx, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
            }
        });
    }

    /**
     * Uses the same REMOTE_AD test as loadInterstitialAd to choose the banner network, so both ad
     * types come from the same network.
     */
    private void loadBannerAd() {
        if (InitialCheck.REMOTE_AD.equals("a")) {
            loadAdmobBannerAd();
        } else
            loadFbBannerAd();
    }

    private void loadAdmobBannerAd() {
        InitialCheck.setAdmobBannerId(Admob_banner_code_id);
        // The banner is placed into banner_container. Each callback only forwards to the base
        // class.
        InitialCheck.loadAdmobBanner(FinalActivity.this, findViewById(R.id.banner_container), new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    private void loadFbBannerAd() {
        InitialCheck.setFbBannerId(Facebook_banner_code_id);
        // Facebook banner into the same container; its listener methods do nothing.
        InitialCheck.loadFacebookBanner(FinalActivity.this, findViewById(R.id.banner_container), new com.facebook.ads.AdListener() {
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

    // Method for adding the text entered by the user on the root pane
    public void addtxt(View v) {
        // A new dialog is built on every tap. Because it is not cancelable, back and outside taps
        // don't close it; only its two buttons do.
        final Dialog dialog = new Dialog(FinalActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.text_custom_dialog);
        dialog.setCancelable(false);
        et_view = dialog.findViewById(R.id.et_view);
        // Prefills the field with the current overlay text, trimmed, so editing starts from what
        // is shown.
        String s = textView.getText().toString().trim();
        et_view.setText("" + s);
        dialog.setTitle(R.string.text_appe);
        dialog.show();

        fontStyleSpinner = dialog.findViewById(R.id.spinner_text_style);
        textColorButton = dialog.findViewById(R.id.ibtn_color_text);

        // One spinner row per entry in style, which has eight font files.
        FontAdapter adapter = new FontAdapter(FinalActivity.this, R.layout.spinner_row, style);
        fontStyleSpinner.setAdapter(adapter);
        fontStyleSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // The choice is only stored in globalVariables. The overlay's font changes
                        // only when OK is pressed.
                        globalVariables.setPosition(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // The color button shows the stored color, which carries over from the last time the
        // dialog was open.
        textColorButton
                .setBackgroundColor(globalVariables.getColor());
        textColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showColorPickerDialog();
            }
        });

        Button cancelButton = dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies the stored color, the font at the stored position and the trimmed text.
                // For example, position 2 loads "3.ttf" from assets.
                textView.setTextColor(globalVariables
                        .getColor());
                textView.setTypeface(Typeface.createFromAsset(
                        getAssets(),
                        style[globalVariables
                                .getPosition()]));
                textView.setText(et_view.getText().toString()
                        .trim());
                dialog.dismiss();
            }
        });

        // These run as soon as the dialog opens, not on OK, so they apply even when the user
        // cancels. TextView.setTextSize(float) takes scaled pixels.
        textView.setTextSize(100);
        textView.setOnTouchListener(new MultiTouchListner());
    }

    //    ............Font Style Spinner................
    public class FontAdapter extends ArrayAdapter<String> {

        /**
         * Uses style as backing data, so position n maps to style[n].
         */
        public FontAdapter(Context context, int textViewResourceId,
                         String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            // The dropdown list and the closed spinner use the same row view.
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView. Each row shows the same
            // sample string in the font for its position.
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater
                    .inflate(R.layout.spinner_row, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.textView1);
            main_text.setText(R.string.suit_editor_hit_txt);
            main_text.setTypeface(Typeface.createFromAsset(getAssets(), style[position]));
            return mySpinner;
        }
    }

    //    .............end..............

    //        .............Color Picker...............
    public void showColorPickerDialog() {
        // The picker opens on the stored color. A selection updates only the button and
        // globalVariables; the overlay takes it on OK.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(FinalActivity.this, globalVariables.getColor(), new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                textColorButton.setBackgroundColor(selectedColor);
                globalVariables.setColor(selectedColor);
            }
        });
        colorPickerDialog.show();
    }

    //    .............end..........

    public void hideall() {
        // Hides only the emoji strip; the filter strip is left as it is.
        emojiScrollView.setVisibility(View.GONE);
    }

    private void generateBitmap() {
        try {
            // Turns edit mode off on both sticker slots before drawing, so the saved image shows
            // stickers outside their edit state. Each step has its own try block, so a failure in
            // one does not skip the other.
            if (currentStickerView != null)
                currentStickerView.setInEdit(false);
        } catch (Exception e) {
            e.printStackTrace();
            Util.sendCrashReport(e);
        }

        try {

            if (cutImageView != null)
                cutImageView.setInEdit(false);

        } catch (Exception e) {
            e.printStackTrace();
            Util.sendCrashReport(e);
        }


        Date d = new Date();
        // The timestamp name is used only while savePhotoName is empty. The first save stores it
        // there, so later saves from this activity reuse the name and overwrite the same file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = sdf.format(d);

        File photo = null;
        if (savePhotoName.length() <= 0) {
            savePhotoName = date;
            photo = new File(Util.ProjectFolder_Path, date + ".jpg");
        } else {
            photo = new File(Util.ProjectFolder_Path, savePhotoName + ".jpg");
        }

        // Creates the project folder on first use, before the file is written into it.
        File direct = new File(Util.ProjectFolder_Path);
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // Sized to relAllDraw's current size. A zero width or height makes createBitmap throw, and
        // the save button's catch then reports it.
        Bitmap b = Bitmap.createBitmap(
                findViewById(R.id.relAllDraw).getWidth(),
                findViewById(R.id.relAllDraw).getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        // Draws the layout and its children onto the bitmap, which is then compressed in memory at
        // quality 100. JPEG drops any transparency.
        findViewById(R.id.relAllDraw).draw(c);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        try {
            // createNewFile returns false for an existing file. FileOutputStream then truncates
            // and overwrites it.
            photo.createNewFile();
            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(photo);
            fos.write(bytes.toByteArray());
            fos.close();
            // The toast and follow-up dialog appear only when the write finished without an
            // exception.
            Toast.makeText(FinalActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
            openSaveDialog();
        } catch (Exception e) {
            e.printStackTrace();
            Util.sendCrashReport(e);
        }
    }

    public void openSaveDialog() {
        // The save dialog offers three ways on: home, rating the app, or the saved-files folder.
        // Each one dismisses the dialog after starting its target.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.save_dialog, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        (dialogView.findViewById(R.id.home)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK ends the current task, so home starts a fresh stack and
                // back does not return here.
                Intent i = new Intent(FinalActivity.this, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                alertDialog.dismiss();

            }
        });

        dialogView.findViewById(R.id.rateme).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openAppInGooglePlay(FinalActivity.this);
                alertDialog.dismiss();
            }
        });

        (dialogView.findViewById(R.id.folder)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the folder screen on top of this activity, so back returns here.
                Intent intent = new Intent(
                        FinalActivity.this, FolderActivity.class);
                startActivity(intent);
                alertDialog.dismiss();


            }
        });

        alertDialog.show();
    }

    /**
     * First tries the store app's own URI scheme. If no activity handles it,
     * ActivityNotFoundException triggers the same request through a web address.
     */
    public static void openAppInGooglePlay(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    //    ...Override font...
    private void overrideFonts(final Context context, final View v) {

        // Recurses into every ViewGroup and gives each leaf TextView the font.ttf asset. A new
        // Typeface is created for each TextView found.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                Typeface type = Typeface.createFromAsset(context.getAssets(), "font.ttf");
                ((TextView) v).setTypeface(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.sendCrashReport(e);
        }
    }
    //end....

    @Override
    public void onThumbnailClick(Filter filter) {
        // Each tap filters a new 640x640 scale of the original shared bitmap, so filters never
        // stack on one another. The result replaces the background.
        allDrawLayout.setBackgroundDrawable(new BitmapDrawable(
                filter.processFilter(Bitmap.createScaledBitmap(CommanUtil.final_bitmap, 640, 640, false))));
    }

    // ...Adds the tapped emoji as a sticker...
    public void setemoji(View v) {
        // Maps each of the 54 emoji view ids to its drawable with the same number. Any other id
        // falls through and adds nothing.
        switch (v.getId()) {
            case R.id.viv1:
                addStickerView(R.drawable.poliemoji1);
                break;
            case R.id.viv2:
                addStickerView(R.drawable.poliemoji2);
                break;
            case R.id.viv3:
                addStickerView(R.drawable.poliemoji3);
                break;
            case R.id.viv4:
                addStickerView(R.drawable.poliemoji4);
                break;
            case R.id.viv5:
                addStickerView(R.drawable.poliemoji5);
                break;
            case R.id.viv6:
                addStickerView(R.drawable.poliemoji6);
                break;
            case R.id.viv7:
                addStickerView(R.drawable.poliemoji7);
                break;
            case R.id.viv8:
                addStickerView(R.drawable.poliemoji8);
                break;
            case R.id.viv9:
                addStickerView(R.drawable.poliemoji9);
                break;
            case R.id.viv10:
                addStickerView(R.drawable.poliemoji10);
                break;
            case R.id.viv11:
                addStickerView(R.drawable.poliemoji11);
                break;
            case R.id.viv12:
                addStickerView(R.drawable.poliemoji12);
                break;
            case R.id.viv13:
                addStickerView(R.drawable.poliemoji13);
                break;
            case R.id.viv14:
                addStickerView(R.drawable.poliemoji14);
                break;
            case R.id.viv15:
                addStickerView(R.drawable.poliemoji15);
                break;
            case R.id.viv16:
                addStickerView(R.drawable.poliemoji16);
                break;
            case R.id.viv17:
                addStickerView(R.drawable.poliemoji17);
                break;
            case R.id.viv18:
                addStickerView(R.drawable.poliemoji18);
                break;
            case R.id.viv19:
                addStickerView(R.drawable.poliemoji19);
                break;
            case R.id.viv20:
                addStickerView(R.drawable.poliemoji20);
                break;
            case R.id.viv21:
                addStickerView(R.drawable.poliemoji21);
                break;
            case R.id.viv22:
                addStickerView(R.drawable.poliemoji22);
                break;
            case R.id.viv23:
                addStickerView(R.drawable.poliemoji23);
                break;
            case R.id.viv24:
                addStickerView(R.drawable.poliemoji24);
                break;
            case R.id.viv25:
                addStickerView(R.drawable.poliemoji25);
                break;
            case R.id.viv26:
                addStickerView(R.drawable.poliemoji26);
                break;
            case R.id.viv27:
                addStickerView(R.drawable.poliemoji27);
                break;
            case R.id.viv28:
                addStickerView(R.drawable.poliemoji28);
                break;
            case R.id.viv29:
                addStickerView(R.drawable.poliemoji29);
                break;
            case R.id.viv30:
                addStickerView(R.drawable.poliemoji30);
                break;
            case R.id.viv31:
                addStickerView(R.drawable.poliemoji31);
                break;
            case R.id.viv32:
                addStickerView(R.drawable.poliemoji32);
                break;
            case R.id.viv33:
                addStickerView(R.drawable.poliemoji33);
                break;
            case R.id.viv34:
                addStickerView(R.drawable.poliemoji34);
                break;
            case R.id.viv35:
                addStickerView(R.drawable.poliemoji35);
                break;
            case R.id.viv36:
                addStickerView(R.drawable.poliemoji36);
                break;
            case R.id.viv37:
                addStickerView(R.drawable.poliemoji37);
                break;
            case R.id.viv38:
                addStickerView(R.drawable.poliemoji38);
                break;
            case R.id.viv39:
                addStickerView(R.drawable.poliemoji39);
                break;
            case R.id.viv40:
                addStickerView(R.drawable.poliemoji40);
                break;
            case R.id.viv41:
                addStickerView(R.drawable.poliemoji41);
                break;
            case R.id.viv42:
                addStickerView(R.drawable.poliemoji42);
                break;
            case R.id.viv43:
                addStickerView(R.drawable.poliemoji43);
                break;
            case R.id.viv44:
                addStickerView(R.drawable.poliemoji44);
                break;
            case R.id.viv45:
                addStickerView(R.drawable.poliemoji45);
                break;
            case R.id.viv46:
                addStickerView(R.drawable.poliemoji46);
                break;
            case R.id.viv47:
                addStickerView(R.drawable.poliemoji47);
                break;
            case R.id.viv48:
                addStickerView(R.drawable.poliemoji48);
                break;
            case R.id.viv49:
                addStickerView(R.drawable.poliemoji49);
                break;
            case R.id.viv50:
                addStickerView(R.drawable.poliemoji50);
                break;
            case R.id.viv51:
                addStickerView(R.drawable.poliemoji51);
                break;
            case R.id.viv52:
                addStickerView(R.drawable.poliemoji52);
                break;
            case R.id.viv53:
                addStickerView(R.drawable.poliemoji53);
                break;
            case R.id.viv54:
                addStickerView(R.drawable.poliemoji54);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful pick results go through the tempFile copy, then decoding, then the crop
        // screen.
        if (requestCode == GALLERY_CODE && resultCode == Activity.RESULT_OK) {
            InputStream inputStream;
            try {
                // The picked content is copied into tempFile so that decodeUpright can read its
                // EXIF data from a file path.
                inputStream = getContentResolver().openInputStream(data.getData());
                // The try-with-resources closes both streams even when copyStream throws.
                try (inputStream; FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                    copyStream(inputStream, fileOutputStream);
                }
                // img_cut is set before the crop screen starts, so that screen and the next
                // onResume can read it.
                CommanUtil.img_cut = decodeUpright(tempFile.getPath());
                startActivity(new Intent(FinalActivity.this, CropImage.class));
            } catch (IOException e1) {
                e1.printStackTrace();
                Util.sendCrashReport(e1);
            }
        }

        // Request code 2 decodes a file at a fixed path, with no copy, and then opens the crop
        // screen.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            File file = new File("/sdcard/Android/data/demo.jpg");
            CommanUtil.img_cut = decodeUpright(file.getAbsolutePath());
            startActivity(new Intent(FinalActivity.this,
                    CropImage.class));
        }

        // Request code 1 looks up the file path in the DATA column and sets the decoded image as
        // contentRootView's background, not allDrawLayout's.
        if (requestCode == 1) {
            Uri selectedImage = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = c.getString(columnIndex);
            c.close();
            Bitmap thumbnail = (BitmapFactory.decodeFile(picturePath));
            Drawable d = new BitmapDrawable(getResources(), thumbnail);
            contentRootView.setBackgroundDrawable(d);
        }
    }

    /**
     * Decodes the file, then rotates it by its EXIF orientation. For example, a 4000x3000 image
     * tagged ROTATE_90 comes back 3000x4000. Any other tag value, including undefined, returns the
     * bitmap unchanged. An IOException is reported, and any other Throwable is swallowed, so the
     * bitmap decoded before the failure is returned.
     */
    public Bitmap decodeUpright(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                b = rotateImage(b, 180, path);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                b = rotateImage(b, 90, path);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                b = rotateImage(b, 270, path);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Util.sendCrashReport(e);
        } catch (Throwable e) {
        }
        return b;
    }

    /**
     * Returns a new bitmap rotated about the origin by the given degrees. The final true turns on
     * filtering while transforming.
     */
    public static Bitmap rotateImage(Bitmap src, float degree, String path1) {

        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
                matrix, true);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It closes neither stream; the caller owns
     * both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
    //end

    String[] style = {"1.ttf", "2.ttf", "3.ttf", "4.ttf", "5.ttf", "6.ttf", "7.ttf", "8.ttf"};
    /**
     * Empty until the first save sets it to that save's timestamp name.
     */
    private String savePhotoName = "";
    public String currentunlockitem = "";

    /**
     * Finishes the activity explicitly, then lets the base class handle back as usual.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}

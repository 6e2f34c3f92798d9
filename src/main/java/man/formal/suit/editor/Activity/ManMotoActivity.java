/*
 * An editing screen that shows the shared original image over a chosen background, and lets the
 * user add stickers, a semi-transparent overlay, styled text and a background color before saving
 * the composed frame. onCreate binds the views, copies SharedImages.originalImage into the static
 * originalBitmap, builds the text panel and save dialog, and starts a Facebook banner that falls
 * back to AdMob on error. Toolbar taps reach onClick, which hides every panel, shows one, and
 * clears the sticker edit state. Done runs SaveImageTask, which captures mainFrame, crops it,
 * writes a JPEG and records its path in SharedImages. Closing the save dialog leads to
 * ShareActivity, through an interstitial when one is ready.
 */
package man.formal.suit.editor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import colorpicker.ColorChangeListener;
import colorpicker.ColorPickerOptions;
import colordialog.ColorPickerBuilder;
import colordialog.ColorPickerCallback;
import man.formal.suit.editor.R;
import man.formal.suit.editor.MyTouch.ImageTouchListener;
import man.formal.suit.editor.Subfile.HorizontalListView;
import man.formal.suit.editor.Subfile.SharedImages;
import man.formal.suit.editor.Subfile.StickerTextView;

import adapters.ImageListAdapter;
import adapters.StickerAdapter;

import models.DrawableItem;

import widgets.FontAdapter;
import widgets.FontFactory;
import widgets.SelectionResetCallback;
import widgets.StickerImageView;

/**
 * Implements View.OnClickListener so that bindViews can register the activity itself on each
 * toolbar button; onClick tells the buttons apart by view id.
 */
public class ManMotoActivity extends Activity implements View.OnClickListener {
    FrameLayout mainFrame ;
    Typeface currentTypeface;
    EditText textEditor;
    FontAdapter fontAdapter;
    /**
     * Each list gets its adapter lazily: overlayList in initOverlayItems, backgroundList in
     * setupBackgroundPanel, stickerList in setupStickerPanel and fontList in setupTextPanel.
     */
    HorizontalListView overlayList, backgroundList, suitList, stickerList, fontList;
    ArrayList<DrawableItem> overlayItems, backgroundItems;
    ArrayList<Integer> stickerIds;
    Animation scaleUpAnim;
    /**
     * Five of these are option panels, and hidePanels hides all of them; onClick then makes at
     * most one visible at a time.
     */
    LinearLayout overlayPanel, backgroundPanel, suitPanel, stickerPanel, textPanel, eraserButton, overlayButton, backgroundButton, stickerButton, textButton;
    ImageView backButton, overlayImage, textColorButton, textOkButton, doneButton;

    Button bgColorButton;
    SeekBar overlaySeekBar;
    StickerTextView stickerTextView;
    Bitmap resultBitmap;
    /**
     * Static, so every instance of the activity shares it. onCreate copies
     * SharedImages.originalImage into it, its size fixes canvasWidth and canvasHeight, and
     * showPreview displays it.
     */
    public static Bitmap originalBitmap;
    Integer selectedStickerRes;
    /**
     * Holds the added stickers in the order they were added. onRemove drops entries, and
     * onBringToFront moves one to the end. Entries are typed as View and are cast back to
     * StickerImageView when they are read.
     */
    ArrayList<View> stickerViews = new ArrayList<View>();
    /**
     * The sticker that is currently in edit state. It is null until the first sticker is added.
     * deselectCallback turns its edit flag off but keeps the reference.
     */
    StickerImageView currentView;
    String typedText;
    /**
     * Pixel size of originalBitmap, set in onCreate and read by createEditedBitmap.
     */
    int canvasWidth, canvasHeight;
    ImageView imageView, backgroundView;
    Random r = new Random();
    StickerAdapter stickerAdapter;
    LinearLayout progressPanel, donePanelLayout;
    Button progressDoneButton;
    ArrayList<Typeface> fonts;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private AdView mAdView;
    com.google.android.gms.ads.AdView mAdMobBannerView;
    /**
     * Called before another panel opens and before the save capture, so that no sticker is left in
     * its edit state at those points.
     */
    SelectionResetCallback deselectCallback = new SelectionResetCallback() {
        @Override
        public void onSelectionReset() {
            if (currentView != null) {
                currentView.setInEdit(false);
            }
        }
    };
    /**
     * This value is only the initial color for both pickers. No callback writes it, so both
     * pickers open at white.
     */
    int backgroundColor = Color.WHITE;
    /**
     * Written only by the text color picker's OK callback, and read by the text OK button when it
     * applies the text.
     */
    int textColor = Color.WHITE;

    /**
     * Builds a fresh list on every call: the trans drawable at position 0, then bg_1 to bg_35, for
     * 36 entries. The list position is what the click handler in setupBackgroundPanel uses as the
     * index.
     */
    private void initBackgroundItems() {
        backgroundItems = new ArrayList<DrawableItem>();

        backgroundItems.add(new DrawableItem(R.drawable.trans));
        backgroundItems.add(new DrawableItem(R.drawable.bg_1));
        backgroundItems.add(new DrawableItem(R.drawable.bg_2));
        backgroundItems.add(new DrawableItem(R.drawable.bg_3));
        backgroundItems.add(new DrawableItem(R.drawable.bg_4));
        backgroundItems.add(new DrawableItem(R.drawable.bg_5));
        backgroundItems.add(new DrawableItem(R.drawable.bg_6));
        backgroundItems.add(new DrawableItem(R.drawable.bg_7));
        backgroundItems.add(new DrawableItem(R.drawable.bg_8));
        backgroundItems.add(new DrawableItem(R.drawable.bg_9));
        backgroundItems.add(new DrawableItem(R.drawable.bg_10));
        backgroundItems.add(new DrawableItem(R.drawable.bg_11));
        backgroundItems.add(new DrawableItem(R.drawable.bg_12));
        backgroundItems.add(new DrawableItem(R.drawable.bg_13));
        backgroundItems.add(new DrawableItem(R.drawable.bg_14));
        backgroundItems.add(new DrawableItem(R.drawable.bg_15));
        backgroundItems.add(new DrawableItem(R.drawable.bg_16));
        backgroundItems.add(new DrawableItem(R.drawable.bg_17));
        backgroundItems.add(new DrawableItem(R.drawable.bg_18));
        backgroundItems.add(new DrawableItem(R.drawable.bg_19));
        backgroundItems.add(new DrawableItem(R.drawable.bg_20));
        backgroundItems.add(new DrawableItem(R.drawable.bg_21));
        backgroundItems.add(new DrawableItem(R.drawable.bg_22));
        backgroundItems.add(new DrawableItem(R.drawable.bg_23));
        backgroundItems.add(new DrawableItem(R.drawable.bg_24));
        backgroundItems.add(new DrawableItem(R.drawable.bg_25));
        backgroundItems.add(new DrawableItem(R.drawable.bg_26));
        backgroundItems.add(new DrawableItem(R.drawable.bg_27));
        backgroundItems.add(new DrawableItem(R.drawable.bg_28));
        backgroundItems.add(new DrawableItem(R.drawable.bg_29));
        backgroundItems.add(new DrawableItem(R.drawable.bg_30));
        backgroundItems.add(new DrawableItem(R.drawable.bg_31));
        backgroundItems.add(new DrawableItem(R.drawable.bg_32));
        backgroundItems.add(new DrawableItem(R.drawable.bg_33));
        backgroundItems.add(new DrawableItem(R.drawable.bg_34));
        backgroundItems.add(new DrawableItem(R.drawable.bg_35));

    }

    /**
     * Runs on every tap of the background button, so the item list and the adapter are rebuilt
     * each time the panel opens.
     */
    private void setupBackgroundPanel() {
        initBackgroundItems();
        ImageListAdapter imageListAdapter = new ImageListAdapter(this, backgroundItems);
        backgroundList.setAdapter(imageListAdapter);

        backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                int resId = backgroundItems.get(pos).getResourceId();
                // Clearing the background first, then setting the resource, replaces either an
                // earlier drawable or a solid color chosen in the bg_color picker.
                backgroundView.setBackground(null);
                backgroundView.setBackgroundResource(resId);
            }
        });
    }

    /**
     * Runs on every tap of the sticker button and rebuilds stickerIds and the adapter. Each item
     * tap creates a new StickerImageView, adds it on top of mainFrame, records it in stickerViews
     * and makes it the selected sticker.
     */
    private void setupStickerPanel() {
        initStickerIds();
        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                final StickerImageView sticker = new StickerImageView(ManMotoActivity.this);
                // Records the resource id of the last sticker picked; the position indexes
                // stickerIds directly.
                selectedStickerRes = stickerIds.get(pos);
                sticker.setImageResource(selectedStickerRes);


                // The listener captures the final local sticker, so onRemove takes out exactly the
                // instance that was created by this tap.
                sticker.setOperationListener(new StickerImageView.StickerOperationListener() {
                    @Override
                    public void onSelected(StickerImageView stickerImageView) {
                        // currentView is never null here, because selectView ran when this sticker
                        // was added and nothing sets it back to null.
                        currentView.setInEdit(false);
                        currentView = stickerImageView;
                        currentView.setInEdit(true);
                    }

                    @Override
                    public void onRemove() {
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onBringToFront(StickerImageView stickerImageView) {
                        // Moves the sticker to the end of stickerViews unless it is already last.
                        // Example: [A, B, C] with A brought forward; removing index 0 leaves [B,
                        // C], and adding at size 2 gives [B, C, A]. Only the list order changes in
                        // this method; mainFrame's children are not reordered here.
                        int currentIndex = stickerViews.indexOf(stickerImageView);
                        if (currentIndex != stickerViews.size() - 1) {
                            StickerImageView last = (StickerImageView) stickerViews.remove(currentIndex);
                            stickerViews.add(stickerViews.size(), last);
                        }
                    }
                });
                // Each sticker view fills the whole frame and, being added last, sits above the
                // background, the image and earlier stickers.
                mainFrame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                stickerViews.add(sticker);

                // Selecting here also guarantees that currentView is non-null before any
                // onSelected callback of this sticker can run.
                selectView(sticker);
            }
        });
    }

    /**
     * Turns off the edit state of the previous sticker, if any, before the new one takes it, so at
     * most one sticker added through this path is in edit state.
     */
    private void selectView(StickerImageView newView) {
        if (currentView != null) {
            currentView.setInEdit(false);
        }
        currentView = newView;
        newView.setInEdit(true);
    }

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated layout.
     * It puts the shared original image into the preview, sets the default background, registers
     * this activity as click listener on the toolbar buttons and loads the one scale-up animation
     * that all panels share.
     */
    private void bindViews() {
        imageView = findViewById(R.id.image);
        // This reads SharedImages.originalImage directly, before onCreate copies the same
        // reference into originalBitmap.
        imageView.setImageBitmap(SharedImages.originalImage);

        imageView.setOnTouchListener(new ImageTouchListener());
        backgroundView = findViewById(R.id.iv_background);
        // bg_1 is the default background, which is position 1 in backgroundItems because position
        // 0 is trans.
        backgroundView.setBackgroundResource(R.drawable.bg_1);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        eraserButton = findViewById(R.id.eraser);
        eraserButton.setOnClickListener(this);

        mainFrame = findViewById(R.id.main_frame);
        overlaySeekBar = findViewById(R.id.overlay_seekbar);

        overlayImage = findViewById(R.id.overlayimage);

        suitPanel = findViewById(R.id.listsuit);
        suitList = findViewById(R.id.suitlist);

        backgroundPanel = findViewById(R.id.listframe);
        backgroundList = findViewById(R.id.framelist);

        overlayList = findViewById(R.id.fmoverlay);
        overlayPanel = findViewById(R.id.overlay_list);

        stickerPanel = findViewById(R.id.liststicker);
        stickerList = findViewById(R.id.fmsticker);

        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(this);

        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);

        overlayButton = findViewById(R.id.overlay);
        overlayButton.setOnClickListener(this);

        backgroundButton = findViewById(R.id.bg);
        backgroundButton.setOnClickListener(this);

        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);

        bgColorButton = findViewById(R.id.bg_color);
        bgColorButton.setOnClickListener(this);

        scaleUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up);
    }

    /**
     * The output bitmap is 80% of the original's width and 70% of its height, and the original is
     * scaled into a rect of 90% by 90% from the origin. Example: a 1000x800 original gives an
     * 800x560 bitmap and a 900x720 destination rect; the canvas clips what falls past 800 and 560.
     * The int casts truncate, so 1001 * 0.8 = 800.8 becomes 800.
     */
    private Bitmap createEditedBitmap() {
        Bitmap combinedBitmap = Bitmap.createBitmap((int) (canvasWidth * 0.8), (int) (canvasHeight * 0.7), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(combinedBitmap);

        tempCanvas.drawBitmap(originalBitmap, null, new Rect(0, 0, (int) (canvasWidth * 0.9), (int) (canvasHeight * 0.9)), new Paint());


        return combinedBitmap;
    }

    /**
     * Converts the screen width from pixels to density-independent units for the AdMob banner
     * size. Example: 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return com.google.android.gms.ads.AdSize.a(this, adWidth);
    }

    /**
     * Renders the view at its current laid-out size, so the view must already have non-zero width
     * and height, or Bitmap.createBitmap throws IllegalArgumentException. The result is then
     * cropped to its opaque bounds, and it can be null when the view drew nothing with alpha.
     */
    private Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);


        return cropToContent(b);
    }

    /**
     * Only valid after the onError callback in onCreate has created mAdMobBannerView. The size is
     * applied before loadAd so that the request uses the full-width banner.
     */
    private void loadBannerAd() {
        AdRequest request = new AdRequest.Builder().d();
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        mAdMobBannerView.setAdSize(adSize);
        // Start loading the ad.
        mAdMobBannerView.loadAd(request);
    }

    /**
     * preScale(-1, 1) mirrors x. Bitmap.createBitmap with that matrix places the mirrored pixels
     * back at non-negative coordinates, so the result has the same size as the input, mirrored
     * left to right. A new bitmap is returned and the input is left as it was. Its density is set
     * to the platform default of 160.
     */
    private Bitmap flipHorizontal(Bitmap bmp) {
        Matrix matrix = new Matrix();

        matrix.preScale(-1.0f, 1.0f);

        Bitmap flippedB = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        flippedB.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return flippedB;
    }


    /**
     * Writes the bitmap as a JPEG named by the pattern yyyyMMdd_HHmmss into a folder named after
     * the app on external storage. Two saves within the same second get the same name, and the
     * later one overwrites the earlier, since FileOutputStream truncates. If mkdirs fails, opening
     * the stream throws and the catch path runs.
     */
    private void saveImageToCache(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        File myDir = new File(root.getAbsolutePath() + "/" + getString(R.string.app_name));

        myDir.mkdirs();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fname = sf.format(new Date());
        fname = fname + ".jpeg";
        File file = new File(myDir, fname);

        File fileWithinMyDir = new File(myDir, fname);
        file.renameTo(fileWithinMyDir);

        // This file URI is used only in the log line below.
        String uri = "file://" + root.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fname;
        // The path is recorded before the write and cleared again when the write below fails.
        SharedImages.savedImagePath = root.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fname;
        Log.d("cache uri=", uri);

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG quality. The finally block closes the stream
                // even when compress or flush throws. A null bitmap from cropToContent throws
                // here, and the catch clears the path.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // The scan request is sent only after the write succeeds, so the gallery can index the
            // new file. Any exception skips it and clears the recorded path.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
            SharedImages.savedImagePath = null;
        }
    }

    /**
     * Fills 50 ids, st1 to st50, and a tapped list position indexes this list directly.
     */
    private void initStickerIds() {
        stickerIds = new ArrayList<Integer>();
        stickerIds.add(R.drawable.st1);
        stickerIds.add(R.drawable.st2);
        stickerIds.add(R.drawable.st3);
        stickerIds.add(R.drawable.st4);
        stickerIds.add(R.drawable.st5);
        stickerIds.add(R.drawable.st6);
        stickerIds.add(R.drawable.st7);
        stickerIds.add(R.drawable.st8);
        stickerIds.add(R.drawable.st9);
        stickerIds.add(R.drawable.st10);
        stickerIds.add(R.drawable.st11);
        stickerIds.add(R.drawable.st12);
        stickerIds.add(R.drawable.st13);
        stickerIds.add(R.drawable.st14);
        stickerIds.add(R.drawable.st15);
        stickerIds.add(R.drawable.st16);
        stickerIds.add(R.drawable.st17);
        stickerIds.add(R.drawable.st18);
        stickerIds.add(R.drawable.st19);
        stickerIds.add(R.drawable.st20);
        stickerIds.add(R.drawable.st21);
        stickerIds.add(R.drawable.st22);
        stickerIds.add(R.drawable.st23);
        stickerIds.add(R.drawable.st24);
        stickerIds.add(R.drawable.st25);
        stickerIds.add(R.drawable.st26);
        stickerIds.add(R.drawable.st27);
        stickerIds.add(R.drawable.st28);
        stickerIds.add(R.drawable.st29);
        stickerIds.add(R.drawable.st30);
        stickerIds.add(R.drawable.st31);
        stickerIds.add(R.drawable.st32);
        stickerIds.add(R.drawable.st33);
        stickerIds.add(R.drawable.st34);
        stickerIds.add(R.drawable.st35);
        stickerIds.add(R.drawable.st36);
        stickerIds.add(R.drawable.st37);
        stickerIds.add(R.drawable.st38);
        stickerIds.add(R.drawable.st39);
        stickerIds.add(R.drawable.st40);
        stickerIds.add(R.drawable.st41);
        stickerIds.add(R.drawable.st42);
        stickerIds.add(R.drawable.st43);
        stickerIds.add(R.drawable.st44);
        stickerIds.add(R.drawable.st45);
        stickerIds.add(R.drawable.st46);
        stickerIds.add(R.drawable.st47);
        stickerIds.add(R.drawable.st48);
        stickerIds.add(R.drawable.st49);
        stickerIds.add(R.drawable.st50);
    }

    /**
     * Shows whatever originalBitmap refers to at the moment; onCreate and the eraser result both
     * call this.
     */
    private void showPreview() {
        imageView.setImageBitmap(originalBitmap);

    }

    /**
     * Creates the Facebook interstitial and starts loading it early, so it can be ready by the
     * time a save finishes. It then builds the save dialog, with lin1 as the progress state, lin2
     * as the done state and btnSave as the way out. Every branch of the btnSave handler ends in
     * ShareActivity, either directly or from an ad's closing callback.
     */
    private void setupSaveDialog() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interestial));

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {


            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once the Facebook interstitial is closed, the flow continues to the share
                // screen.
                startActivity(new Intent(ManMotoActivity.this, ShareActivity.class));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to an AdMob interstitial
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(ManMotoActivity.this);

                adMobInterstitial.setAdUnitId(getString(R.string.admob_Interstitial));

                final AdRequest adMobRequest = new AdRequest.Builder().d();
                adMobInterstitial.loadAd(adMobRequest);
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void i() {
                    }

                    @Override
                    public void k() {
                    }

                    @Override
                    public void f() {
                        // The code shown in f requests a fresh AdMob ad and then opens
                        // ShareActivity, so this path also reaches the share screen.
                        adMobInterstitial.loadAd(new AdRequest.Builder().d());

                        startActivity(new Intent(ManMotoActivity.this, ShareActivity.class));
                    }

                    @Override
                    public void j() {
                    }

                    @Override
                    public void onAdFailedToLoad(int arg0) {
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        interstitialAd.loadAd();
        // Not cancelable, so the back key does not close it. Only btnSave, or the failure branch
        // in SaveImageTask.onPostExecute, dismisses it.
        saveDialog = new Dialog(this, R.style.Theme_Dialog);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setCancelable(false);
        saveDialog.setContentView(R.layout.save_dialog);
        progressPanel = saveDialog.findViewById(R.id.lin1);
        donePanelLayout = saveDialog.findViewById(R.id.lin2);
        progressDoneButton = saveDialog.findViewById(R.id.btnSave);
        progressDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the code picks one route: the Facebook ad if
                // it is loaded; otherwise i() on the AdMob interstitial when that exists and b()
                // returns true; otherwise ShareActivity directly.
                saveDialog.dismiss();

                if (interstitialAd.isAdLoaded()) {
                    //Now we can show the ad
                    interstitialAd.show();
                } else {

                    if (adMobInterstitial != null && adMobInterstitial.b()) {
                        adMobInterstitial.i();
                    } else {
                        startActivity(new Intent(ManMotoActivity.this, ShareActivity.class));
                    }

                }

            }
        });

    }

    /**
     * Builds 11 typefaces in a fixed order; a fontList position indexes this list directly.
     */
    private void initFonts() {
        fonts = new ArrayList<Typeface>();
        fonts.add(FontFactory.createFont1(getApplicationContext()));
        fonts.add(FontFactory.createFont2(getApplicationContext()));
        fonts.add(FontFactory.createFont3(getApplicationContext()));
        fonts.add(FontFactory.createFont4(getApplicationContext()));
        fonts.add(FontFactory.createFont5(getApplicationContext()));
        fonts.add(FontFactory.createFont6(getApplicationContext()));
        fonts.add(FontFactory.createFont7(getApplicationContext()));
        fonts.add(FontFactory.createFont8(getApplicationContext()));
        fonts.add(FontFactory.createFont9(getApplicationContext()));
        fonts.add(FontFactory.createFont10(getApplicationContext()));
        fonts.add(FontFactory.createFont11(getApplicationContext()));
    }

    /**
     * Runs on every tap of the overlay button. It rebuilds 26 entries, trans followed by over1 to
     * over25, and installs a new adapter on overlayList.
     */
    private void initOverlayItems() {
        overlayItems = new ArrayList<DrawableItem>();
        overlayItems.add(new DrawableItem(R.drawable.trans));
        overlayItems.add(new DrawableItem(R.drawable.over1));
        overlayItems.add(new DrawableItem(R.drawable.over2));
        overlayItems.add(new DrawableItem(R.drawable.over3));
        overlayItems.add(new DrawableItem(R.drawable.over4));
        overlayItems.add(new DrawableItem(R.drawable.over5));
        overlayItems.add(new DrawableItem(R.drawable.over6));
        overlayItems.add(new DrawableItem(R.drawable.over7));
        overlayItems.add(new DrawableItem(R.drawable.over8));
        overlayItems.add(new DrawableItem(R.drawable.over9));
        overlayItems.add(new DrawableItem(R.drawable.over10));
        overlayItems.add(new DrawableItem(R.drawable.over11));
        overlayItems.add(new DrawableItem(R.drawable.over12));
        overlayItems.add(new DrawableItem(R.drawable.over13));
        overlayItems.add(new DrawableItem(R.drawable.over14));
        overlayItems.add(new DrawableItem(R.drawable.over15));
        overlayItems.add(new DrawableItem(R.drawable.over16));
        overlayItems.add(new DrawableItem(R.drawable.over17));
        overlayItems.add(new DrawableItem(R.drawable.over18));
        overlayItems.add(new DrawableItem(R.drawable.over19));
        overlayItems.add(new DrawableItem(R.drawable.over20));
        overlayItems.add(new DrawableItem(R.drawable.over21));
        overlayItems.add(new DrawableItem(R.drawable.over22));
        overlayItems.add(new DrawableItem(R.drawable.over23));
        overlayItems.add(new DrawableItem(R.drawable.over24));
        overlayItems.add(new DrawableItem(R.drawable.over25));


        overlayList.setAdapter(new ImageListAdapter(this, overlayItems));
    }

    /**
     * Called once from onCreate. It binds textPanel, which hidePanels also touches, and starts
     * with the default typeface until a font is chosen.
     */
    private void setupTextPanel() {
        initFonts();
        currentTypeface = Typeface.DEFAULT;
        stickerTextView = findViewById(R.id.stickerText);

        textPanel = findViewById(R.id.linText);
        textEditor = findViewById(R.id.t_edtText);
        textColorButton = findViewById(R.id.t_color);
        textOkButton = findViewById(R.id.t_ok);
        fontList = findViewById(R.id.t_font);

        fontAdapter = new FontAdapter(this, fonts, "Font");
        fontList.setAdapter(fontAdapter);

        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Stores the typeface for the next applyText call and shows it in the editor as a
                // preview.
                currentTypeface = fonts.get(pos);
                textEditor.setTypeface(fonts.get(pos));
            }
        });

        textOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typedText = textEditor.getText().toString();
                // Empty input leaves stickerTextView as it was; the panels close in either case.
                if (!TextUtils.isEmpty(typedText)) {
                    stickerTextView.applyText(typedText, currentTypeface, textColor);
                }
                hidePanels();
            }
        });
        textColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ColorPickerBuilder colorPickerDialogBuilder = ColorPickerBuilder.create(ManMotoActivity.this);
                colorPickerDialogBuilder.setTitle("Choose color");
                colorPickerDialogBuilder.setInitialColor(backgroundColor);
                colorPickerDialogBuilder.setWheelType(ColorPickerOptions.PickerStyle.FLOWER);
                colorPickerDialogBuilder.setDensity(12);
                colorPickerDialogBuilder.setOnColorSelectedListener(new ColorChangeListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                });
                colorPickerDialogBuilder.setPositiveButton("ok", new ColorPickerCallback() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {


                        // Stored for the next tap on the text OK button, and applied to the editor
                        // so the user sees the chosen color before confirming.
                        textColor = selectedColor;

                        textEditor.setTextColor(selectedColor);

                    }
                });
                colorPickerDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                colorPickerDialogBuilder.build().show();
            }
        });


    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if it has none.
    Bitmap cropToContent(Bitmap bmp) {
        // Checks every pixel with getPixel, row by row. Example: a 4x3 bitmap whose only opaque
        // pixels are (1,0) and (2,2) ends with smallX 1, largeX 2, smallY 0 and largeY 2, and
        // gives a 2x3 crop at (1,0).
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        // Start values are crossed, width against -1 and height against -1, so the first opaque
        // pixel sets both bounds. If no pixel has alpha above zero they stay crossed, and the
        // check below returns null.
        int smallX = imgWidth, largeX = -1, smallY = imgHeight, largeY = -1;
        for (int i = 0; i < imgHeight; i++) {
            for (int j = 0; j < imgWidth; j++) {
                // Shifting by 24 moves the alpha byte down. The mask is needed because >> on an
                // int copies the sign bit, so an opaque pixel would otherwise give -1.
                if (((bmp.getPixel(j, i) >> 24) & 255) > 0) {
                    if (j < smallX)
                        smallX = j;
                    if (j > largeX)
                        largeX = j;
                    if (i < smallY)
                        smallY = i;
                    if (i > largeY)
                        largeY = i;
                }
            }

        }


        // Now we should have our four corners...
        if (largeX < smallX || largeY < smallY)
            return null;

        // The bounds are inclusive, hence the +1. For example, largeX 2 and smallX 1 give a width
        // of 2.
        return Bitmap.createBitmap(bmp, smallX, smallY, (largeX - smallX) + 1, (largeY - smallY) + 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SharedImages.originalImage must be set before this screen starts, since its width and
        // height are read right after bindViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_moto);


        // Fullscreen is applied after the content view is set, on this activity's own window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindViews();
        originalBitmap = SharedImages.originalImage;
        canvasWidth = originalBitmap.getWidth();
        canvasHeight = originalBitmap.getHeight();

        setupTextPanel();
        // Both setup calls must come before any tap can reach hidePanels or SaveImageTask, because
        // they bind textPanel and create saveDialog.
        setupSaveDialog();

        resultBitmap = createEditedBitmap();
        flipHorizontal(resultBitmap);
        showPreview();

        // The Facebook banner is tried first. On success it replaces the contents of
        // banner_container; on error an AdMob banner is built and placed there instead.
        mAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        mAdView.loadAd();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mAdMobBannerView = new com.google.android.gms.ads.AdView(ManMotoActivity.this);
                mAdMobBannerView.setAdUnitId(getResources().getString(R.string.admob_banner));

                LinearLayout linearLayout = findViewById(R.id.banner_container);
                // The container is cleared first so that it holds only one banner.
                linearLayout.removeAllViews();
                linearLayout.addView(mAdMobBannerView);
                loadBannerAd();
                mAdMobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void j() {
                        super.j();
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {

                LinearLayout linearLayout = findViewById(R.id.banner_container);
                linearLayout.removeAllViews();
                linearLayout.addView(mAdView);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the eraser launch in onClick. resultCode is not checked, so the
        // preview is refreshed even when the eraser is cancelled.
        switch (requestCode) {
            case 1:
                resultBitmap = createEditedBitmap();
                flipHorizontal(resultBitmap);
                showPreview();
                break;
        }
    }

    Dialog saveDialog;

    @Override
    public void onClick(View view) {
        // Each panel case hides the other panels, shows its own with the shared scale-up animation
        // and clears the sticker edit state. bg_color opens a color picker instead of a panel.
        switch (view.getId()) {
            case R.id.back: {
                finish();
                return;
            }
            case R.id.eraser: {
                startActivityForResult(new Intent(ManMotoActivity.this, EraseActivity.class), 1);

                return;
            }
            case R.id.text: {
                deselectCallback.onSelectionReset();
                hidePanels();

                // Clears the editor so that each visit to the text panel starts empty.
                textEditor.setText("");

                textPanel.setVisibility(View.VISIBLE);
                textPanel.startAnimation(scaleUpAnim);
                return;
            }
            case R.id.sticker: {
                hidePanels();
                stickerPanel.setVisibility(View.VISIBLE);
                stickerPanel.startAnimation(scaleUpAnim);
                setupStickerPanel();

                deselectCallback.onSelectionReset();

                return;
            }
            case R.id.overlay: {
                deselectCallback.onSelectionReset();
                hidePanels();

                overlayPanel.setVisibility(View.VISIBLE);
                overlayPanel.startAnimation(scaleUpAnim);

                initOverlayItems();
                // Progress maps to alpha as progress / 650. Example: progress 50 gives about 0.077
                // and progress 100 gives about 0.154.
                overlaySeekBar.setProgress(50);
                overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        overlayImage.setAlpha(progress / 650f);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                        // Position 0 shows the trans drawable, which is also the first entry of
                        // overlayItems.
                        if (pos == 0) {
                            overlayImage.setImageResource(R.drawable.trans);
                        } else {
                            overlayImage.setImageResource(overlayItems.get(pos).getResourceId());
                        }
                    }
                });

                return;
            }
            case R.id.bg: {
                hidePanels();
                backgroundPanel.setVisibility(View.VISIBLE);
                backgroundPanel.startAnimation(scaleUpAnim);
                setupBackgroundPanel();
                deselectCallback.onSelectionReset();
                return;
            }
            case R.id.done: {


                deselectCallback.onSelectionReset();


                hidePanels();

                // A new task is created on each tap, because an AsyncTask instance can be executed
                // only once.
                new SaveImageTask().execute();
                return;
            }
            case R.id.bg_color:
                ColorPickerBuilder colorPickerDialogBuilder = ColorPickerBuilder.create(ManMotoActivity.this);

                colorPickerDialogBuilder.setTitle("Choose color");
                colorPickerDialogBuilder.setInitialColor(backgroundColor);
                colorPickerDialogBuilder.setWheelType(ColorPickerOptions.PickerStyle.FLOWER);
                colorPickerDialogBuilder.setDensity(12);
                colorPickerDialogBuilder.setOnColorSelectedListener(new ColorChangeListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                });
                colorPickerDialogBuilder.setPositiveButton("ok", new ColorPickerCallback() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The resource is removed before the solid color is applied, so the chosen
                        // color becomes the whole background.
                        backgroundView.setBackgroundResource(0);
                        backgroundView.setBackgroundColor(selectedColor);
                    }
                });
                colorPickerDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                colorPickerDialogBuilder.build().show();
                break;
            default:
                return;
        }

    }

    /**
     * Hides all five option panels. textPanel is bound only in setupTextPanel, so this must not
     * run before onCreate has called it.
     */
    public void hidePanels() {
        suitPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        overlayPanel.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
    }

    /**
     * The save flow captures mainFrame on the UI thread, shows the dialog in progress state, writes
     * the capture off the UI thread, then switches the dialog to its done state, or closes it when
     * nothing was saved.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set on the UI thread in onPreExecute and read in doInBackground. AsyncTask runs
         * onPreExecute before doInBackground, so the value is in place when the background step
         * reads it.
         */
        Bitmap finalResult;

        @Override
        protected Void doInBackground(Void... voids) {
            // editedImage is published before the write, so it is set even if the save then fails.
            SharedImages.editedImage = finalResult;
            saveImageToCache(finalResult);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // saveImageToCache always sets the path before writing and sets it to null only in its
            // catch, so null here means this save failed.
            if (SharedImages.savedImagePath == null) {
                saveDialog.dismiss();
                Toast.makeText(ManMotoActivity.this, "Could not save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            donePanelLayout.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The capture happens on the UI thread, before the dialog appears over the frame. The
            // sticker edit state was already cleared by onClick.
            finalResult = captureView(mainFrame);
            progressPanel.setVisibility(View.VISIBLE);
            donePanelLayout.setVisibility(View.GONE);
            saveDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Each ad object is released only if it was created. mAdMobBannerView exists only after
        // the Facebook banner has failed, hence the null checks.
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mAdMobBannerView != null) {
            mAdMobBannerView.a();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}

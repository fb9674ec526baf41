/*
 * Lets the user lay the image held in BitmapHolder over a looping, muted clip picked from bundled
 * videos, add stickers and text images on top, then screen-record the result for 5, 10 or 15
 * seconds. The bottom buttons reach onClick, which opens the background or sticker panel. The
 * adapters call back into setBackgroundVideo and onItemClick, and text images come back from
 * PCA_AddTextActivity through request 222 and the static TextStyle fields. Saving runs the
 * duration dialog, then startRecording, then the consent result for request 777, which picks the
 * output file and starts HBRecorder with the countdown one second later. The countdown's onFinish
 * or onPause stops the recording, coordinated by skipStop, and HBRecorderOnComplete opens
 * S_ShareActivity and shows a loaded interstitial.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BackgroundAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hbisoft.hbrecorder.HBRecorder;
import com.hbisoft.hbrecorder.HBRecorderListener;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart.PCA_AddTextActivity;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart.SuitAdapter;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities.S_ShareActivity;
import holder.BitmapHolder;
import sticker.ComponentInfo;
import sticker.StickerView;
import common.TextStyle;
import touch.TouchZoomListener;
import util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PCA_VideoBackgroundActivity extends AppCompatActivity implements View.OnClickListener, BackgroundAdapter.OnBackgroundSelectedListener, SuitAdapter.SuitClickListener, HBRecorderListener {
    /**
     * Seconds shown so far by the recording countdown. It is advanced only through
     * incrementTickCount and reset to 0 in onFinish, so each recording's label starts again at
     * 00:01.
     */
    private int tickCount = 0;
    ImageView collageView;
    LinearLayout fakeTouchLayout;
    LinearLayout headerLayout;
    VideoView videoView;
    SeekBar backgroundAlphaBar;
    /**
     * Recording length chosen in showDurationDialog (5000, 10000 or 15000 ms) and read by
     * startCountdown's CountDownTimer.
     */
    long durationMillis;
    TextView countDownText;
    LinearLayout footerLayout;
    FrameLayout stickerContainer;
    /**
     * Immersive-mode flags that onResume reapplies to the window's decor view on every resume.
     */
    int systemUiFlags;
    private LinearLayout backgroundLayout;
    private ArrayList<Integer> backgroundIds;
    private BackgroundAdapter backgroundAdapter;
    private RecyclerView backgroundList;

    private SeekBar stickerAlphaBar;

    private LinearLayout stickerLayout;

    private RecyclerView stickerList;

    private SeekBar stickerHueBar;

    private LinearLayout functionPanel;

    private TextView titleText;

    private ImageView lineView;
    /**
     * The sticker most recently added or touched. onTouchDown compares against it so the seek bars
     * are re-synced only when a different sticker is touched.
     */
    private View selectedView;

    /**
     * Raw video resources in the same order as backgroundIds, so thumbnail i in the background
     * list plays videoIds.get(i).
     */
    private ArrayList<Integer> videoIds;
    HBRecorder screenRecorder;
    View decorView;
    ContentResolver contentResolver;
    ContentValues contentValues;

    /**
     * MediaStore row created on Android Q and later for the recording, handed to HBRecorder as its
     * output.
     */
    Uri mediaUri;

    private int screenWidth;
    private int screenHeight;
    private InterstitialAd interstitialAd;

    /**
     * Sticker drawables for the sticker list, and the source of the resource id for each sticker
     * that onItemClick adds.
     */
    private ArrayList<Integer> stickerIds;
    private SuitAdapter stickerAdapter;
    /**
     * Pre-increments, so it returns the new count: with tickCount at 0 the first call returns 1.
     */
    private boolean skipStop = false;

    static int incrementTickCount(PCA_VideoBackgroundActivity activity) {
        return ++activity.tickCount;
    }

    /**
     * Each call builds a new ad and replaces the previous one. Both onAdClosed() and a load failure
     * clear the field.
     */
    private void loadInterstitialAd(final Context context) {
        // The ad unit id comes from a string resource. The listener is attached after loadAd, so
        // it is in place before the asynchronous load reports back.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAd = null;

                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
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

    /**
     * Resets all three toolbar icons to a white tint, then gives only the passed icon the
     * highlight tint, so at most one icon is highlighted after each call.
     */
    private void highlightButton(ImageView imageView) {
        ((ImageView) findViewById(R.id.btn_background)).setColorFilter(Color.parseColor("#ffffff"));
        ((ImageView) findViewById(R.id.btn_sticker)).setColorFilter(Color.parseColor("#ffffff"));
        ((ImageView) findViewById(R.id.btn_text)).setColorFilter(Color.parseColor("#ffffff"));
        imageView.setColorFilter(Color.parseColor("#ffff6e6e"));
    }


    /**
     * Both lists hold 20 entries. They must stay the same length and order, because a background
     * position is used directly as an index into videoIds.
     */
    private void loadBackgroundItems() {
        backgroundIds = new ArrayList<>();
        backgroundIds.add(R.drawable.pca_video_1);
        backgroundIds.add(R.drawable.pca_video_2);
        backgroundIds.add(R.drawable.pca_video_3);
        backgroundIds.add(R.drawable.pca_video_4);
        backgroundIds.add(R.drawable.pca_video_5);
        backgroundIds.add(R.drawable.pca_video_6);
        backgroundIds.add(R.drawable.pca_video_7);
        backgroundIds.add(R.drawable.pca_video_8);
        backgroundIds.add(R.drawable.pca_video_9);
        backgroundIds.add(R.drawable.pca_video_10);
        backgroundIds.add(R.drawable.pca_video_11);
        backgroundIds.add(R.drawable.pca_video_12);
        backgroundIds.add(R.drawable.pca_video_13);
        backgroundIds.add(R.drawable.pca_video_14);
        backgroundIds.add(R.drawable.pca_video_15);
        backgroundIds.add(R.drawable.pca_video_16);
        backgroundIds.add(R.drawable.pca_video_17);
        backgroundIds.add(R.drawable.pca_video_18);
        backgroundIds.add(R.drawable.pca_video_19);
        backgroundIds.add(R.drawable.pca_video_20);



        videoIds = new ArrayList<>();
        videoIds.add(R.raw.pca_video01);
        videoIds.add(R.raw.pca_video02);
        videoIds.add(R.raw.pca_video03);
        videoIds.add(R.raw.pca_video04);
        videoIds.add(R.raw.pca_video05);
        videoIds.add(R.raw.pca_video06);
        videoIds.add(R.raw.pca_video07);
        videoIds.add(R.raw.pca_video08);
        videoIds.add(R.raw.pca_video09);
        videoIds.add(R.raw.pca_video10);
        videoIds.add(R.raw.pca_video11);
        videoIds.add(R.raw.pca_video12);
        videoIds.add(R.raw.pca_video13);
        videoIds.add(R.raw.pca_video14);
        videoIds.add(R.raw.pca_video15);
        videoIds.add(R.raw.pca_video16);
        videoIds.add(R.raw.pca_video17);
        videoIds.add(R.raw.pca_video18);
        videoIds.add(R.raw.pca_video19);
        videoIds.add(R.raw.pca_video20);


    }

    /**
     * loadBackgroundItems runs first because the adapter needs backgroundIds, and onCreate later
     * reads videoIds.get(0).
     */
    private void setupBackgroundList() {
        loadBackgroundItems();
        backgroundLayout = findViewById(R.id.ll_background);
        backgroundAlphaBar = findViewById(R.id.seekBar);
        backgroundAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The image's alpha falls as the bar rises. Progress 0 keeps it fully opaque
                // (alpha 255), and progress 100 gives alpha 155.
                collageView.setImageAlpha(255 - progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        backgroundList = findViewById(R.id.rv_backgrounds);
        backgroundList.setHasFixedSize(true);
        // One row laid out horizontally gives a single scrolling strip of thumbnails.
        backgroundList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        // Item width is one sixth of the screen width (1080 px wide gives 180 px), and the height
        // is a fixed 70 dp converted with the display density.
        backgroundAdapter = new BackgroundAdapter(
                this,
                this,
                R.layout.pca_background_list_item,
                backgroundIds,
                getResources().getDisplayMetrics().widthPixels / 6,
                (int) (70 * getResources().getDisplayMetrics().density)
        );
        backgroundList.setAdapter(backgroundAdapter);
    }

    /**
     * Fifty sticker drawables, in the order the sticker strip shows them.
     */
    private void loadStickerIds() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.pca_sticker_1);
        stickerIds.add(R.drawable.pca_sticker_2);
        stickerIds.add(R.drawable.pca_sticker_3);
        stickerIds.add(R.drawable.pca_sticker_4);
        stickerIds.add(R.drawable.pca_sticker_5);
        stickerIds.add(R.drawable.pca_sticker_6);
        stickerIds.add(R.drawable.pca_sticker_7);
        stickerIds.add(R.drawable.pca_sticker_8);
        stickerIds.add(R.drawable.pca_sticker_9);
        stickerIds.add(R.drawable.pca_sticker_10);
        stickerIds.add(R.drawable.pca_sticker_11);
        stickerIds.add(R.drawable.pca_sticker_12);
        stickerIds.add(R.drawable.pca_sticker_13);
        stickerIds.add(R.drawable.pca_sticker_14);
        stickerIds.add(R.drawable.pca_sticker_15);
        stickerIds.add(R.drawable.pca_sticker_16);
        stickerIds.add(R.drawable.pca_sticker_17);
        stickerIds.add(R.drawable.pca_sticker_18);
        stickerIds.add(R.drawable.pca_sticker_19);
        stickerIds.add(R.drawable.pca_sticker_20);
        stickerIds.add(R.drawable.pca_sticker_21);
        stickerIds.add(R.drawable.pca_sticker_22);
        stickerIds.add(R.drawable.pca_sticker_23);
        stickerIds.add(R.drawable.pca_sticker_24);
        stickerIds.add(R.drawable.pca_sticker_25);
        stickerIds.add(R.drawable.pca_sticker_26);
        stickerIds.add(R.drawable.pca_sticker_27);
        stickerIds.add(R.drawable.pca_sticker_28);
        stickerIds.add(R.drawable.pca_sticker_29);
        stickerIds.add(R.drawable.pca_sticker_30);

        stickerIds.add(R.drawable.pca_sticker_31);
        stickerIds.add(R.drawable.pca_sticker_32);
        stickerIds.add(R.drawable.pca_sticker_33);
        stickerIds.add(R.drawable.pca_sticker_34);
        stickerIds.add(R.drawable.pca_sticker_35);
        stickerIds.add(R.drawable.pca_sticker_36);
        stickerIds.add(R.drawable.pca_sticker_37);
        stickerIds.add(R.drawable.pca_sticker_38);
        stickerIds.add(R.drawable.pca_sticker_39);
        stickerIds.add(R.drawable.pca_sticker_40);

        stickerIds.add(R.drawable.pca_sticker_41);
        stickerIds.add(R.drawable.pca_sticker_42);
        stickerIds.add(R.drawable.pca_sticker_43);
        stickerIds.add(R.drawable.pca_sticker_44);
        stickerIds.add(R.drawable.pca_sticker_45);
        stickerIds.add(R.drawable.pca_sticker_46);
        stickerIds.add(R.drawable.pca_sticker_47);
        stickerIds.add(R.drawable.pca_sticker_48);
        stickerIds.add(R.drawable.pca_sticker_49);
        stickerIds.add(R.drawable.pca_sticker_50);



    }

    /**
     * Square items sized to one sixth of the screen width. Both seek bars act on whichever sticker
     * currently shows its border.
     */
    private void setupStickerList() {
        stickerLayout = findViewById(R.id.ll_sticker);
        stickerList = findViewById(R.id.rv_stickers);
        stickerList.setHasFixedSize(true);
        stickerList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        int itemSize = getResources().getDisplayMetrics().widthPixels / 6;
        // stickerIds is still null when the adapter is built here. loadStickerIds and setImages at
        // the end of this method supply the filled list.
        stickerAdapter = new SuitAdapter(this, this, R.layout.pca_sticker_item, stickerIds, itemSize, itemSize);
        stickerList.setAdapter(stickerAdapter);
        stickerHueBar = findViewById(R.id.stickerHueBar);
        stickerHueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Walks every child of the sticker container, because the container keeps no
                // separate reference to the selected sticker.
                int childCount = stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView suitView = (StickerView) childAt;
                        // A visible border marks the selected sticker. hideStickerBorders clears
                        // it on all others, so normally only one sticker receives the hue change.
                        if (suitView.getBorderVisbilty()) {
                            suitView.setHueProg(progress);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        stickerAlphaBar = findViewById(R.id.stickerAlphaBar);
        stickerAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int childCount = stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        StickerView suitView = (StickerView) childAt;
                        if (suitView.getBorderVisbilty()) {
                            suitView.setAlphaProg(progress);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Filled after the listeners are set, then passed to the adapter so the strip shows all 50
        // stickers.
        loadStickerIds();
        stickerAdapter.setImages(stickerIds);
    }

    private void showInterstitialAd() {
        // Shows only while the field is set and isLoaded() returns true.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Scales every pixel's alpha by alpha/255 using DST_IN with a color that carries only alpha.
     * For example, alpha 128 draws 0x80000000 and roughly halves each pixel's opacity. A mutable
     * input is changed in place and returned, while an immutable one is first copied to a mutable
     * ARGB_8888 bitmap.
     */
    public Bitmap applyAlphaMask(Bitmap src, int alpha) {
        if (!src.isMutable()) {
            src = src.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas canvas = new Canvas(src);
        // Masking to the low 8 bits keeps the shifted value inside the alpha byte, so 255 yields
        // 0xFF000000 and leaves the bitmap unchanged.
        canvas.drawColor((alpha & 0xff) << 24, PorterDuff.Mode.DST_IN);

        return src;
    }

    /**
     * Ticks once per second for durationMillis, updates the on-screen timer and stops the
     * recording at the end, unless onPause has already done so.
     */
    public void startCountdown() {
        new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onFinish() {
                tickCount = 0;
                // A true flag here means onPause has already called stopScreenRecording() for this
                // recording.
                if (!skipStop) {
                    screenRecorder.stopScreenRecording();


                }


            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Single-digit counts get a leading zero. With tickCount 8 the text becomes 00:09,
                // and with tickCount 9 it becomes 00:10.
                if (tickCount <= 8) {
                    countDownText.setText("00:0" + incrementTickCount(PCA_VideoBackgroundActivity.this));
                } else {
                    countDownText.setText("00:" + incrementTickCount(PCA_VideoBackgroundActivity.this));

                }
                // Re-hidden on every tick so no panel can appear in the recorded frames while the
                // countdown runs.
                functionPanel.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);

            }
        }.start();
    }

    /**
     * Callback from the sticker adapter. It deselects the current stickers, then adds a new
     * selected sticker for the clicked drawable.
     */
    @Override
    public void onItemClick(int position) {
        hideStickerBorders();
        ComponentInfo suitViewInfo = new ComponentInfo();
        // Centers a 140 dp square: at density 3 on a 1080 px wide container, 70 dp is 210 px, so
        // posX is 330 and the sticker spans 330 to 750 around the midpoint 540.
        suitViewInfo.setPosX(stickerContainer.getWidth() / 2 - dpToPx(PCA_VideoBackgroundActivity.this, 70));
        suitViewInfo.setPosY(stickerContainer.getHeight() / 2 - dpToPx(PCA_VideoBackgroundActivity.this, 70));
        suitViewInfo.setWidth(dpToPx(PCA_VideoBackgroundActivity.this, 140));
        suitViewInfo.setHeight(dpToPx(PCA_VideoBackgroundActivity.this, 140));
        suitViewInfo.setRotation(0);
        // position indexes stickerIds, the same list the adapter was given in setImages.
        suitViewInfo.setResId(stickerIds.get(position));
        suitViewInfo.setType("STICKER");
        StickerView suitView = new StickerView(PCA_VideoBackgroundActivity.this);
        suitView.setComponentInfo(suitViewInfo);
        stickerContainer.addView(suitView);
        // Only onTouchDown does any work here. It moves the selection and loads that sticker's
        // saved alpha and hue into the two seek bars.
        suitView.setOnStickerListener(new StickerView.StickerListener() {
            @Override
            public void onEdit(View view, String name) {

            }

            @Override
            public void onTouchDown(View view) {
                // Touching the already selected sticker skips this, so its border and the bar
                // positions stay as they are.
                if (view != selectedView) {
                    hideStickerBorders();
                    selectedView = view;
                    if (selectedView instanceof StickerView) {
                        stickerAlphaBar.setProgress(((StickerView) selectedView).getAlphaProg());
                        stickerHueBar.setProgress(((StickerView) selectedView).getHueProg());
                    }

                }
            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onTouchUp(View currentView) {
            }
        });
        // The new sticker starts as the selected one, so the hue and alpha bars act on it straight
        // away.
        suitView.setBorderVisibility(true);
        selectedView = suitView;


    }


    /**
     * Converts with the system display density from Resources.getSystem(), not with the passed
     * context, and truncates: 70 dp at density 2.75 gives 192 px.
     */
    int dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Callback from BackgroundAdapter. It swaps the clip behind the image, and the
     * OnPreparedListener set in onCreate loops and mutes it again once the new source is prepared.
     */
    @Override
    public void setBackgroundVideo(int pos) {

        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoIds.get(pos)));

    }


    @Override
    public void HBRecorderOnStart() {

    }



    /**
     * Blocks touches, configures HBRecorder for video without audio, then asks the system for
     * screen-capture consent with request code 777. Recording itself starts only in
     * onActivityResult.
     */
    public void startRecording() {

        // The overlay consumes every touch from here until the consent is declined, so nothing can
        // be edited while recording.
        fakeTouchLayout.setVisibility(View.VISIBLE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // round the screen size down to a multiple of 10
        screenWidth = Integer.parseInt(String.valueOf((float) (screenWidth / 10)).replace(".", "_").split("_")[0]) * 10;
        screenHeight = Integer.parseInt(String.valueOf((float) (screenHeight / 10)).replace(".", "_").split("_")[0]) * 10;


        // Custom settings are enabled before the bitrate, sampling rate, HD and dimension calls
        // that follow.
        screenRecorder.enableCustomSettings();
        screenRecorder.setAudioBitrate(128000);
        screenRecorder.setAudioSamplingRate(44100);
        screenRecorder.recordHDVideo(true);
        screenRecorder.setScreenDimensions(screenHeight, screenWidth);
        screenRecorder.isAudioEnabled(false);
        // The capture intent is launched for a result, and its result code and data are passed to
        // startScreenRecording later.
        MediaProjectionManager mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent permissionIntent = null;
        if (mProjectionManager != null) {
            permissionIntent = mProjectionManager.createScreenCaptureIntent();
        }
        startActivityForResult(permissionIntent, 777);
    }

    /**
     * Hides the border on every StickerView in the container. Since the hue and alpha bars act
     * only on stickers with a visible border, this also means no sticker is selected for them.
     */
    public void hideStickerBorders() {

        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).setBorderVisibility(false);
            }
        }
    }



    /**
     * Each button stores its duration and starts the consent flow. Button placement does not
     * follow length order: positive is 15 s, neutral is 5 s and negative is 10 s.
     */
    public void showDurationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.s_FbAdDialogStyle);
        builder.setMessage("Select Duration Of The Video")
                .setCancelable(true)
                .setPositiveButton("15 Sec", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        durationMillis = 15000;
                        startRecording();
                        dialog.cancel();

                        // Set after startRecording() returns but before the activity pauses for
                        // the screen-capture consent screen, so that first onPause only clears the
                        // flag and does not call stopScreenRecording(). The other two duration
                        // buttons follow the same order.
                        skipStop = true;
                    }
                })
                .setNeutralButton("5 Sec", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        durationMillis = 5000;
                        startRecording();
                        dialog.cancel();

                        skipStop = true;
                    }
                })
                .setNegativeButton("10 Sec", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        durationMillis = 10000;
                        startRecording();
                        dialog.cancel();

                        skipStop = true;
                    }
                });

        final AlertDialog alertDialog = builder.create();
        // The dialog's own window gets the same immersive flags as the activity, so the system
        // bars stay hidden while it is shown.
        alertDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        alertDialog.show();
    }

    @Override
    public void HBRecorderOnError(int errorCode, String reason) {
        // Only error code 38 gives the user a message. Every other code is just logged.
        if (errorCode == 38) {
            Toast.makeText(this, "Some settings are not supported by your device", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("aaa", "HBRecorderOnError: HBRecorderOnError - See Log");
        }
    }

    /**
     * Opens the share screen once HBRecorder finishes writing. The interstitial is shown only if
     * one loaded since the last onResume.
     */
    @Override
    public void HBRecorderOnComplete() {
        startActivity(new Intent(PCA_VideoBackgroundActivity.this, S_ShareActivity.class));
        showInterstitialAd();

    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 222) {
                // The text image comes back through the static TextStyle.bitmap and
                // TextStyle.opacity fields, not through the result Intent, and its opacity is
                // applied as an alpha mask.
                Bitmap bitmap = applyAlphaMask(TextStyle.bitmap, TextStyle.opacity);
                TextStyle.bitmap = bitmap;
                // Doubles both sides without filtering, so a 300x100 text image becomes 600x200.
                TextStyle.bitmap = Bitmap.createScaledBitmap(TextStyle.bitmap, 2 * TextStyle.bitmap.getWidth(), 2 * TextStyle.bitmap.getHeight(), false);
                ComponentInfo suitViewInfo = new ComponentInfo();
                suitViewInfo.setPosX(stickerContainer.getWidth() / 2 - dpToPx(PCA_VideoBackgroundActivity.this, 70));
                suitViewInfo.setPosY(stickerContainer.getHeight() / 2 - dpToPx(PCA_VideoBackgroundActivity.this, 70));
                suitViewInfo.setWidth(dpToPx(PCA_VideoBackgroundActivity.this, 140));
                suitViewInfo.setHeight(dpToPx(PCA_VideoBackgroundActivity.this, 140));
                suitViewInfo.setRotation(0);
                // A resId of 0 together with setBitmap makes this sticker draw the supplied bitmap
                // instead of a drawable resource.
                suitViewInfo.setResId(0);
                suitViewInfo.setBitmap(TextStyle.bitmap);
                suitViewInfo.setType("STICKER");
                StickerView suitView = new StickerView(this);
                suitView.setComponentInfo(suitViewInfo);
                stickerContainer.addView(suitView);
                suitView.setOnStickerListener(new StickerView.StickerListener() {
                    @Override
                    public void onEdit(View view, String name) {

                    }

                    @Override
                    public void onTouchDown(View view) {
                        if (view != selectedView) {
                            hideStickerBorders();
                            selectedView = view;
                            if (selectedView instanceof StickerView) {
                                stickerAlphaBar.setProgress(((StickerView) selectedView).getAlphaProg());
                                stickerHueBar.setProgress(((StickerView) selectedView).getHueProg());
                            }

                        }
                    }

                    @Override
                    public void onDelete() {
                    }

                    @Override
                    public void onTouchUp(View currentView) {
                    }
                });
                suitView.setBorderVisibility(true);
                selectedView = suitView;
                ImageView selectBtn = findViewById(R.id.btn_text);
                highlightButton(selectBtn);
                // Opens the sticker panel with the sticker strip hidden, so only the adjustment
                // bars show for the new text sticker.
                stickerLayout.setVisibility(View.VISIBLE);
                // With the strip hidden, the next press of the sticker button opens the strip
                // instead of closing the panel, because that case checks both visibilities.
                stickerList.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                titleText.setText("-: Text :-");
                functionPanel.setAnimation(AnimationUtils.loadAnimation(PCA_VideoBackgroundActivity.this, R.anim.pca_bottom_up_slide));
                backgroundLayout.setVisibility(View.GONE);
            }
            if (requestCode == 777) {

                // Hidden before the delayed start so the editing chrome is absent from the
                // recording. The fake-touch overlay stays visible.
                headerLayout.setVisibility(View.INVISIBLE);
                footerLayout.setVisibility(View.INVISIBLE);
                functionPanel.setVisibility(View.INVISIBLE);
                countDownText.setVisibility(View.VISIBLE);
                countDownText.setText("00:00");
                // The timestamp pattern gives a name made of dash-separated date and time fields,
                // and it is reused as the MediaStore title, the display name and the recorder's
                // file name.
                String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
                String finalPath = currentDateandTime.replace(" ", "");
                String newPath = "";
                // Android Q and later write through a MediaStore entry under Movies/<app name>.
                // Older versions write to a folder in the public Movies directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentResolver = getContentResolver();
                    contentValues = new ContentValues();
                    contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/" + getString(R.string.app_name));
                    contentValues.put(MediaStore.Video.Media.TITLE, finalPath);
                    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, finalPath);
                    contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    // The MediaStore insert creates the video row first, and the returned URI
                    // becomes the recorder's output target.
                    mediaUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    screenRecorder.setFileName(finalPath);
                    screenRecorder.setOutputUri(mediaUri);
                    // Resolves the new MediaStore URI to a file path so TextStyle.videoPath has
                    // the same form as on older versions.
                    newPath = FileUtils.getPath(this, mediaUri);
                } else {
                    // mkdirs runs only when the folder is missing, so the recorder's output folder
                    // exists before recording starts.
                    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), getString(R.string.app_name));
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                    String newFolder = "/" + getString(R.string.app_name);
                    String parentFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString();
                    String path = parentFolder + newFolder;
                    screenRecorder.setOutputPath(path);
                    screenRecorder.setFileName(finalPath);
                    // Built by hand to mirror the folder passed to setOutputPath() and the name
                    // passed to setFileName(), with ".mp4" appended.
                    newPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() + "/" + getString(R.string.app_name) + "/" + finalPath + ".mp4";
                }
                // Stored statically so later screens can find the file without it being passed in
                // an Intent.
                TextStyle.videoPath = newPath;

                // startScreenRecording() receives the consent result, and the countdown starts in
                // the same runnable.
                // Both run 1000 ms after the header, footer and panel above were hidden.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        screenRecorder.startScreenRecording(data, resultCode, PCA_VideoBackgroundActivity.this);
                        startCountdown();

                    }
                }, 1000);

            }
        } else if (requestCode == 777) {
            // Consent declined: the overlay that startRecording showed lets touches through again.
            fakeTouchLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBackPressed() {
        hideStickerBorders();
        // With a panel open, Back only closes it. With both panels closed, Back asks whether to
        // leave the screen.
        if (backgroundLayout.getVisibility() == View.VISIBLE || stickerLayout.getVisibility() == View.VISIBLE) {
            functionPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pca_bottom_down_slide));
            // The panel starts its slide-down animation first and is hidden after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backgroundLayout.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.btn_background)).setColorFilter(Color.parseColor("#ffffff"));
                }
            }, 500);
        } else {
            // Only the positive button finishes the activity. The negative button has no listener
            // and just dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to go to Erase page?")

                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    }).setNegativeButton(getResources().getString(R.string.No), null).show();
        }
    }

    @Override
    public void onClick(View view) {
        LinearLayout linearLayout;
        // The background and sticker cases break to the last line, which hides the other panel, so
        // only one panel is open at a time. Every other case returns early.
        switch (view.getId()) {
            case R.id.btn_background:
                ImageView selectBtn = findViewById(R.id.btn_background);
                highlightButton(selectBtn);
                hideStickerBorders();
                // Pressing the background button while its panel is open closes it with the
                // slide-down. Otherwise it opens the panel and slides it up.
                if (backgroundLayout.getVisibility() == View.VISIBLE) {
                    functionPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pca_bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundLayout.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            lineView.setVisibility(View.GONE);
                            ((ImageView) findViewById(R.id.btn_background)).setColorFilter(Color.parseColor("#ffffff"));
                        }
                    }, 500);
                } else {
                    backgroundLayout.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    titleText.setText("-: Background :-");
                    functionPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pca_bottom_up_slide));
                }
                // The sticker panel is hidden after the switch when the background panel is
                // toggled.
                linearLayout = stickerLayout;
                break;
            case R.id.btn_sticker:

                ImageView selectBtn1 = findViewById(R.id.btn_sticker);
                highlightButton(selectBtn1);
                hideStickerBorders();
                // Treated as open only when the strip is visible too, so the text-only view left
                // by request 222 is switched to the full sticker panel instead of being closed.
                if (stickerLayout.getVisibility() == View.VISIBLE && stickerList.getVisibility() == View.VISIBLE) {
                    functionPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pca_bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stickerLayout.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            lineView.setVisibility(View.GONE);
                            ((ImageView) findViewById(R.id.btn_sticker)).setColorFilter(Color.parseColor("#ffffff"));
                        }
                    }, 500);
                } else {
                    stickerLayout.setVisibility(View.VISIBLE);
                    stickerList.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    titleText.setText("-: Sticker :-");
                    functionPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pca_bottom_up_slide));
                }
                // The background panel is hidden after the switch when the sticker panel is
                // toggled.
                linearLayout = backgroundLayout;
                break;
            case R.id.btn_text:
                ImageView selectBtn2 = findViewById(R.id.btn_text);
                highlightButton(selectBtn2);
                ((ImageView) findViewById(R.id.btn_text)).setColorFilter(Color.parseColor("#ffffff"));
                hideStickerBorders();
                functionPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pca_bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        titleText.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        stickerLayout.setVisibility(View.GONE);
                        backgroundLayout.setVisibility(View.GONE);
                    }
                }, 500);
                // The text editor's result comes back to onActivityResult as request 222, and the
                // panels above close while it is open.
                startActivityForResult(new Intent(this, PCA_AddTextActivity.class), 222);

                return;
            case R.id.ic_save:

                // The dialog opens first. Any open panel is then animated away, and with no panel
                // open the method returns right after deselecting stickers.
                showDurationDialog();
                hideStickerBorders();
                if (backgroundLayout.getVisibility() != View.VISIBLE && stickerLayout.getVisibility() != View.VISIBLE)
                    return;
                functionPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pca_bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backgroundLayout.setVisibility(View.GONE);
                        stickerLayout.setVisibility(View.GONE);
                        titleText.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        ((ImageView) findViewById(R.id.btn_background)).setColorFilter(Color.parseColor("#ffffff"));
                    }
                }, 500);
                return;
            case R.id.iv_back:
                hideStickerBorders();
                new AlertDialog.Builder(this)
                        .setMessage("Do you want to go to Erase page?")

                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();

                            }
                        }).setNegativeButton(getResources().getString(R.string.No), null).show();
                return;
            default:
                return;
        }
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    protected void onCreate(Bundle bundle) {
        // The window feature and fullscreen flags are set before setContentView.
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pca_video_background_changer);
        // Installs a VM policy built with no checks enabled, replacing any policy set earlier in
        // the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // This activity is both the context and the HBRecorderListener, which receives the start,
        // error and completion callbacks above.
        screenRecorder = new HBRecorder(this, this);

        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        headerLayout = findViewById(R.id.headerLayout);
        footerLayout = findViewById(R.id.lin_footer);
        videoView = findViewById(R.id.screen_view_anim);
        countDownText = findViewById(R.id.countDown);
        collageView = findViewById(R.id.collageViewMaker);
        // The image to place comes from the static BitmapHolder.bitmap. Touching it, which
        // TouchZoomListener handles for zooming, also deselects all stickers.
        collageView.setImageBitmap(BitmapHolder.bitmap);
        collageView.setOnTouchListener(new TouchZoomListener(new TouchZoomListener.ZoomCallback() {
            @Override
            public void onTouched() {
                hideStickerBorders();
            }
        }));
        stickerContainer = findViewById(R.id.fl_remove);
        functionPanel = findViewById(R.id.fn_panel);
        titleText = findViewById(R.id.title);
        lineView = findViewById(R.id.line);
        setupBackgroundList();
        setupStickerList();
        fakeTouchLayout = findViewById(R.id.iv_fakeTouch);
        // swallows touches while recording
        fakeTouchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Hidden until startRecording shows it. It is hidden again only when screen-capture
        // consent is declined.
        fakeTouchLayout.setVisibility(View.GONE);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoIds.get(0)));
        // Fires for each new video source: playback loops with both channels at volume 0, so the
        // recording never includes clip audio.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.setVolume(0, 0);
                videoView.start();
            }
        });
        // Touching empty container space deselects stickers and closes any open panel the same way
        // Back does.
        stickerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                hideStickerBorders();
                if (backgroundLayout.getVisibility() == View.VISIBLE || stickerLayout.getVisibility() == View.VISIBLE) {
                    functionPanel.startAnimation(AnimationUtils.loadAnimation(PCA_VideoBackgroundActivity.this, R.anim.pca_bottom_down_slide));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backgroundLayout.setVisibility(View.GONE);
                            stickerLayout.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            lineView.setVisibility(View.GONE);
                            ((ImageView) findViewById(R.id.btn_background)).setColorFilter(Color.parseColor("#ffffff"));
                        }
                    }, 500);

                }
                // Returning false leaves the event unconsumed, so the container's default touch
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        // The flag makes stopScreenRecording() run from only one place per recording. When set by
        // the duration dialog, onPause just clears it. Otherwise onPause sets it before calling
        // stopScreenRecording(), so the countdown's onFinish skips its own call.
        if (skipStop){
            skipStop = false;
        }else {
            // Any exception from stopScreenRecording() is swallowed so super.onPause() is always
            // reached.
            try {
                skipStop = true;
                screenRecorder.stopScreenRecording();
            } catch (Exception e) { }
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh interstitial is requested on each resume, replacing any earlier one, so the ad
        // shown after a recording is the one loaded most recently.
        loadInterstitialAd(this);
        decorView = getWindow().getDecorView();
        // Reapplied on each resume so the status and navigation bars are hidden again after
        // returning from another screen or the consent dialog.
        systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(systemUiFlags);
    }


}

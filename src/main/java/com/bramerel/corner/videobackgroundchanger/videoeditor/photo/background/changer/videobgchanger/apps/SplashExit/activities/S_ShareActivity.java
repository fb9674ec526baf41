/*
 * Shows the finished video on a share screen: a VideoView with a thumbnail overlay and play/pause
 * buttons, a native ad card, and share targets. The video path comes from the static
 * TextStyle.videoPath, read once in setupVideo and then used by every thumbnail rebuild and share
 * action. Playback state lives in isPlaying and seekPosition (milliseconds). The pause button,
 * onPause and onResume write the position, and the play button and onResume read it back to
 * resume. Each time playback stops, a still frame at seekPosition is decoded with
 * MediaMetadataRetriever and laid over the video so the stopped frame stays visible. Back and the
 * home icon both return to S_SecondSplashActivity.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.TextStyle;
import share.ShareHelper;

public class S_ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Exactly one of the two is VISIBLE at a time, because every handler below sets them as a
     * pair.
     */
    ImageView playButton, pauseButton;

    private VideoView videoView;
    private ImageView thumbImage;

    private String videoPath = "";
    /**
     * True only between a play tap and the next pause tap or completion. onPause leaves it
     * unchanged so onResume knows whether to restart playback.
     */
    private boolean isPlaying = false;
    /**
     * Playback position in milliseconds, the unit of VideoView.seekTo and getCurrentPosition. It
     * starts at 0, so the first thumbnail is the opening frame.
     */
    int seekPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before any content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_share);

        playButton = findViewById(R.id.play_vid);
        pauseButton = findViewById(R.id.puse_vid);

        // A builder with no detections enabled, so setting its policy replaces any VM policy
        // installed earlier with one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        StrictMode.setVmPolicy(builder.build());

        // The ad listener shows this card when an ad loads and hides it when loading fails.
        loadNativeAd((CardView) findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));

        setupVideo();
    }

    /**
     * Binds the video and thumbnail views, points the VideoView at the shared path, paints the
     * frame at seekPosition over it, and wires the play, pause and completion handlers. It must
     * run after setContentView, since it looks views up, and before onResume, which uses videoView
     * and thumbImage.
     */
    private void setupVideo() {
        videoView = findViewById(R.id.videoView);
        thumbImage = findViewById(R.id.thumbimg);

        videoPath = TextStyle.videoPath;
        videoView.setVideoPath(videoPath);

        // A fresh retriever is opened for this single frame and released right after. The same
        // open, grab, release sequence repeats in the pause handler, onPause and onResume.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);

        // Show the frame at the saved position as a thumbnail
        Bitmap _bitmap = media.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(seekPosition), MediaMetadataRetriever.OPTION_CLOSEST);
        releaseRetriever(media);
        thumbImage.setImageBitmap(_bitmap);


        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);

        // Hides the thumbnail and resumes from seekPosition by calling start() and then seekTo().
        // A video paused at 12000 ms therefore restarts at 12000 ms rather than at 0.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                videoView.start();

                thumbImage.setVisibility(View.GONE);
                videoView.seekTo(S_ShareActivity.this.seekPosition);
                isPlaying = true;
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read after pause(), so the saved value and the thumbnail match
                // the frame the user stopped on. For example, a pause at 7250 ms asks the
                // retriever for the frame closest to 7250000 µs.
                videoView.pause();
                seekPosition = videoView.getCurrentPosition();

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);

                Bitmap blankPlayerBitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(seekPosition), MediaMetadataRetriever.OPTION_CLOSEST);
                releaseRetriever(retriever);
                thumbImage.setImageBitmap(blankPlayerBitmap);

                thumbImage.setVisibility(View.VISIBLE);
                isPlaying = false;
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        });

        // On completion only the buttons and the flag are reset. seekPosition keeps its last saved
        // value and the thumbnail stays hidden.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                isPlaying = false;
            }
        });
    }

    /**
     * Frees the retriever's native decoder once its frame has been taken.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        // release() is declared to throw IOException here. The error is only logged, so the caller
        // still goes on to set its bitmap.
        try {
            retriever.release();
        } catch (IOException e) {
            Log.e("S_ShareActivity", "releaseRetriever: ", e);
        }
    }

    /**
     * Binds a loaded native ad to the inflated layout. It picks the video MediaView or the first
     * static image, registers each asset view, fills the text, hides absent optional assets, and
     * calls setNativeAd only after every asset view is registered and filled. The casts assume the
     * layout's view types: TextView, Button, ImageView and RatingBar.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = nativeAd.getVideoController();
        // The callback only calls through to the superclass, so the end of an ad video triggers
        // nothing here.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = unifiedNativeAdView.findViewById(R.id.ad_image);


        // Exactly one of the media view and the image view stays visible, chosen by whether the ad
        // carries video.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            // Only the first list entry is used. An empty list leaves the image view blank.
            if (!images.isEmpty()) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());

        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            // A missing icon is GONE and frees its space. The other optional fields use
            // INVISIBLE and keep theirs.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double, which floatValue narrows for RatingBar.setRating.
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        unifiedNativeAdView.setNativeAd(nativeAd);

    }

    /**
     * Builds one native ad request for the admob_native unit. The loaded ad goes into
     * nativeAdLayout, while the card cvAd is shown from onAdLoaded and hidden from
     * onAdFailedToLoad.
     */
    public void loadNativeAd(CardView cvAd, LinearLayout nativeAdLayout) {
        String adUnitId = getString(R.string.admob_native);

        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);

        // OnLoadedListener implementation.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                try {
                    // Inflated with a null parent, filled, then added after removeAllViews, so a
                    // later load replaces the previous ad instead of stacking on it. Any exception
                    // in this block is logged and swallowed inside the callback.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    populateAdView(nativeAd, adView);
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(adView);
                } catch (Exception e) {
                    Log.e("dsityadmobnative", "onUnifiedNativeAdLoaded: ", e);
                }

            }

        });


        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdListener adLoadListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                cvAd.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cvAd.setVisibility(View.VISIBLE);
            }
        };

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        // build() creates the loader with the listener attached, and loadAd starts the request.
        // Results arrive through the callbacks above.
        builder.withAdListener(adLoadListener).build().loadAd(adRequestBuilder.build());

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_whatsapp:
                ShareHelper.shareWhatsapp(this, videoPath.replace("file://", ""), "video/*");
                break;
            case R.id.iv_instagram:
                ShareHelper.shareInstagram(this, videoPath.replace("file://", ""), "video/*");

                break;
            case R.id.iv_twitter:
                ShareHelper.shareTwitter(this, videoPath.replace("file://", ""), "video/*");

                break;
            case R.id.iv_facebook:
                ShareHelper.shareFacebook(this, videoPath.replace("file://", ""), "video/*");

                break;
            // The home icon takes the same route as the system back button.
            case R.id.ivHome:
                onBackPressed();
                break;

            case R.id.iv_more:
                ShareHelper.shareOther(this, videoPath.replace("file://", ""), "video/*");

                break;
        }
    }

    /**
     * Goes to S_SecondSplashActivity instead of the previous screen. FLAG_ACTIVITY_CLEAR_TOP
     * finishes every activity above that one if it is already in the task, and finish() removes
     * this screen too.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), S_SecondSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the position, pauses, rebuilds the thumbnail at that position and shows the play
     * button. It leaves isPlaying and the thumbnail's visibility untouched, and onResume uses
     * isPlaying to choose between restarting playback and showing the paused frame.
     */
    @Override
    public void onPause() {
        super.onPause();
        seekPosition = videoView.getCurrentPosition();
        videoView.pause();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);

        Bitmap blankPlayerBitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(seekPosition), MediaMetadataRetriever.OPTION_CLOSEST);
        releaseRetriever(retriever);
        thumbImage.setImageBitmap(blankPlayerBitmap);

        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }

    /**
     * Also runs straight after onCreate, when isPlaying is still false, so the first display takes
     * the else branch. If playback was running when the activity paused, it restarts at the
     * position onPause stored. Otherwise the position is read again, and the thumbnail is rebuilt
     * and shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying) {
            videoView.start();
            videoView.seekTo(seekPosition);

            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            thumbImage.setVisibility(View.GONE);
        } else {
            videoView.pause();
            seekPosition = videoView.getCurrentPosition();

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);

            Bitmap blankPlayerBitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(seekPosition), MediaMetadataRetriever.OPTION_CLOSEST);
            releaseRetriever(retriever);
            thumbImage.setImageBitmap(blankPlayerBitmap);

            thumbImage.setVisibility(View.VISIBLE);
            isPlaying = false;
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }
}

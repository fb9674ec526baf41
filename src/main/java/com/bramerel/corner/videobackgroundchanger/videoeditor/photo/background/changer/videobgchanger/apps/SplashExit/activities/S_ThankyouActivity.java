/*
 * Shows an exit screen with three buttons: rate the app on the store, close the app, or go back to
 * S_FirstSplashActivity. It also shows a native ad card. The buttons are wired in onCreate before
 * the ad is requested, and populateAdView fills the exit ad layout when an ad arrives. The system
 * back button does nothing, so only the exit and cancel buttons leave this screen.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.List;

public class S_ThankyouActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, because they
        // must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.s_activity_thankyou);

        findViewById(R.id.exit_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(S_ThankyouActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        findViewById(R.id.exit_dialog_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the current
                // task that shares its affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.exit_dialog_cancel).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Starts the first splash activity again and removes this screen from the back
                // stack.
                startActivity(new Intent(S_ThankyouActivity.this, S_FirstSplashActivity.class));
                finish();
            }
        });

        loadNativeAd((CardView) findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));
    }

    /**
     * Binds a loaded native ad to the exit ad layout. It uses the MediaView when the ad has video
     * and the first image otherwise, registers the asset views, and fills the headline, body and
     * call to action. It then hides absent optional assets and binds the ad last with setNativeAd.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = unifiedNativeAdView.findViewById(R.id.ad_image);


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

        // A missing icon is hidden with GONE and takes no space. Missing price and store below use
        // INVISIBLE and keep theirs.
        if (nativeAd.getIcon() == null) {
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

        // A missing rating uses GONE here, so the rating view takes no space.
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser text is filled when present, but the next step hides the view
        // unconditionally, so it never shows on this screen.
        if (nativeAd.getAdvertiser() != null) {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);

        unifiedNativeAdView.setNativeAd(nativeAd);

    }

    /**
     * Requests one native ad for the admob_native unit. onAdLoaded shows the card and
     * onAdFailedToLoad hides it, while the loaded ad is inflated into nativeAdLayout.
     */
    public void loadNativeAd(CardView cvAd, LinearLayout nativeAdLayout) {
        String adUnitId = getString(R.string.admob_native);

        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        // OnLoadedListener implementation.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Inflated with no parent and filled, then swapped in after clearing the
                // container, so a later ad replaces the earlier one.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_exit, null);
                populateAdView(nativeAd, adView);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView);
            }
        });


        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdListener adLoadListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
                cvAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cvAd.setVisibility(View.VISIBLE);
            }
        };

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        // The listener is attached before build(), and loadAd starts the request with a default
        // AdRequest.
        builder.withAdListener(adLoadListener).build().loadAd(adRequestBuilder.build());
    }

    /**
     * Empty body: back does nothing, so only the exit and cancel buttons leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

}

/*
 * Shows a splash screen that animates its background image, starts loading an interstitial ad, and
 * after 4000 ms moves on to S_FirstSplashActivity. The ad is shown only if it finished loading
 * within that time. The ad is set up and requested in onCreate before the delay is posted, so its
 * load gets the full 4000 ms. Back presses are ignored, so the timer is the only way forward.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

public class S_SplashScreen extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_splash_screen);

        setupInterstitialAd(this);
        loadInterstitialAd();

        ImageView back = findViewById(R.id.iv_bg);
        Animation zoomIn = AnimationUtils.loadAnimation(S_SplashScreen.this, R.anim.s_splash_alpha);
        back.startAnimation(zoomIn);


        // A Handler built with no arguments posts to the current thread's looper, here the main
        // thread. showAdAndNavigate therefore runs on the UI thread 4000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showAdAndNavigate();
            }
        }, 4000);

    }


    /**
     * Creates the interstitial for the admob_interstitial unit. Its listener adds nothing beyond
     * the superclass except logging the error code when a load fails.
     */
    private void setupInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("d_ad_intr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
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

    private void loadInterstitialAd() {
        // Always true when called from onCreate, since setupInterstitialAd has just assigned the
        // field.
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAdAndNavigate() {
        // S_FirstSplashActivity is started in both branches. Only the first branch also calls
        // show() on the ad, and only after startActivity.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Intent intent = new Intent(S_SplashScreen.this, S_FirstSplashActivity.class);
            startActivity(intent);
            interstitialAd.show();
        } else {
            Intent intent = new Intent(S_SplashScreen.this, S_FirstSplashActivity.class);
            startActivity(intent);
            // Clears the field, and the unloaded ad is not used again. finish() below closes the
            // splash in either branch.
            interstitialAd = null;
        }
        finish();
    }

    /**
     * Empty body, so back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

}

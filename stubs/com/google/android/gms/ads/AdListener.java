package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener, with the callbacks the app overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

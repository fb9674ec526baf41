package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener, under the shrunk names the app calls: E() closed,
 * M() left the application, N() loaded, W() opened.
 */
public abstract class AdListener {
    public void E() {
    }

    public void M() {
    }

    public void N() {
    }

    public void W() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

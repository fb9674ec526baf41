package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' native ad base, with its image asset.
 */
public abstract class NativeAd {
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}

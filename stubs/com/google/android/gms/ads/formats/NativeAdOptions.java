package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for Google Mobile Ads' native ad options. It holds nothing.
 */
public class NativeAdOptions {
    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

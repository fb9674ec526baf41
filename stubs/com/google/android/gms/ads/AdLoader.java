package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stand-in for Google Mobile Ads' native ad loader. No ad service is reached: a load answers no
 * fill on the main looper, unless a test queued an ad with queue(), which the next load then
 * delivers to the forUnifiedNativeAd listener, followed by the ad listener's onAdLoaded().
 */
public class AdLoader {
    private static final Queue<UnifiedNativeAd> queued = new ArrayDeque<>();

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /** For tests only: the next load delivers this ad. */
    public static void queue(UnifiedNativeAd ad) {
        queued.add(ad);
    }

    public void loadAd(AdRequest request) {
        final UnifiedNativeAd ad = queued.poll();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                    return;
                }
                if (nativeListener != null) {
                    nativeListener.onUnifiedNativeAdLoaded(ad);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

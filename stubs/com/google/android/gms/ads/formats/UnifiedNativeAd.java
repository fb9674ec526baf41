package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' unified native ad, under the shrunk names the app calls. Only a
 * test makes one, with the assets it wants shown, and queues it on AdLoader.
 */
public class UnifiedNativeAd extends NativeAd {
    private final String headline, body, callToAction, price, store, advertiser;
    private final Image icon;
    private final List<Image> images;
    private final Double starRating;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline, String body, String callToAction, Image icon, List<Image> images,
                           String price, Double starRating, String store, String advertiser) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.images = images;
        this.price = price;
        this.starRating = starRating;
        this.store = store;
        this.advertiser = advertiser;
    }

    /** Advertiser. */
    public String a() {
        return advertiser;
    }

    /** Body. */
    public String b() {
        return body;
    }

    /** Call to action. */
    public String c() {
        return callToAction;
    }

    /** Headline. */
    public String d() {
        return headline;
    }

    /** Icon. */
    public Image e() {
        return icon;
    }

    /** Images. */
    public List<Image> f() {
        return images;
    }

    /** Price. */
    public String g() {
        return price;
    }

    /** Star rating. */
    public Double h() {
        return starRating;
    }

    /** Store. */
    public String i() {
        return store;
    }

    public VideoController j() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' native ad view: a frame that remembers which child shows which
 * text or icon asset, for the app to read back. The media view, image view and ad it is given are
 * not kept, since nothing reads them back; it tracks no impressions or clicks.
 */
public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView, storeView,
            advertiserView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setImageView(View imageView) {
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        this.priceView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        this.starRatingView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setStoreView(View view) {
        this.storeView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        this.advertiserView = view;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}

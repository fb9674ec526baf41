package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' video controller. Stand-in ads carry no video, so
 * hasVideoContent() is false.
 */
public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void onVideoEnd() {
        }
    }
}

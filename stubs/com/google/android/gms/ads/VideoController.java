package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' video controller. Stand-in ads carry no video, so
 * hasVideoContent() is false and the lifecycle callbacks are not kept: no video event ever comes.
 */
public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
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

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request. It carries nothing: no ad is ever fetched.
 */
public class AdRequest {
    /** No-fill error code, as a real ad server answers when it has no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

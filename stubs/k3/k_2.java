package k3;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

/**
 * Stand-in for the shrunk styleable class that d_2 reads: the ForegroundLinearLayout attributes
 * (declared in res/values/attrs.xml) as v0, with the indices of android:foreground (w0),
 * android:foregroundGravity (x0) and foregroundInsidePadding (y0).
 */
public final class k_2 {
    public static final int[] v0 = R.styleable.ForegroundLinearLayout;
    public static final int w0 = R.styleable.ForegroundLinearLayout_android_foreground;
    public static final int x0 = R.styleable.ForegroundLinearLayout_android_foregroundGravity;
    public static final int y0 = R.styleable.ForegroundLinearLayout_foregroundInsidePadding;
}

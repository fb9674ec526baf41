package f4;

import android.graphics.Bitmap;

/**
 * TODO(helper): finish.
 */
public class BitmapScaler {
    public static Bitmap resizeToFit(Bitmap bitmap, int width, int height) {
        return bitmap;
    }
}

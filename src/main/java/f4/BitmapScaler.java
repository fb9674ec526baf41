package f4;

import android.graphics.Bitmap;

/**
 * Scales a picture to the largest size that fits a box, keeping its aspect ratio.
 */
public class BitmapScaler {
    /**
     * Enlarges or shrinks the bitmap until one side meets the box; e.g. 320x320 in a 320x250 box
     * becomes 250x250.
     */
    public static Bitmap resizeToFit(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}

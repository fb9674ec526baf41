package holder;

import android.graphics.Bitmap;

/**
 * Hands the picture from one screen to the next: the picked photo to the erase editor, and the
 * edited cut-out to the video editor.
 */
public class BitmapHolder {
    public static Bitmap bitmap;
}

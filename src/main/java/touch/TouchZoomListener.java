package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * TODO(helper): finish.
 */
public class TouchZoomListener implements View.OnTouchListener {
    public TouchZoomListener(Activity activity, boolean rotate, boolean translate, boolean scale, ZoomCallback callback) {
    }

    public TouchZoomListener(ZoomCallback callback) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    public interface ZoomCallback {
        default void onZoomChanged() {
        }

        default void onTouched() {
        }
    }
}

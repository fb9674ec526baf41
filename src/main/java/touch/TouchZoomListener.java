package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a view with one finger, and scales and rotates it with two, as its three flags allow. The
 * erase editor's zoom tool puts it on the picture's container, the video editor on the cut-out.
 * Finger positions are read in the view's own coordinates, which turn with the view, so each
 * change is worked out against the view's current transform.
 */
public class TouchZoomListener implements View.OnTouchListener {
    private final boolean rotate;
    private final boolean translate;
    private final boolean scale;
    private final ZoomCallback callback;
    private float downX;
    private float downY;
    private float startDistance;
    private float startAngle;

    public TouchZoomListener(Activity activity, boolean rotate, boolean translate, boolean scale, ZoomCallback callback) {
        this.rotate = rotate;
        this.translate = translate;
        this.scale = scale;
        this.callback = callback;
    }

    /**
     * All three moves allowed.
     */
    public TouchZoomListener(ZoomCallback callback) {
        this(null, true, true, true, callback);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                callback.onTouched();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startAngle = angle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view from where it now lies.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(stays);
                downY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && translate) {
                    // The finger's offset from its down point, turned into the parent's axes; the
                    // move brings the down point back under the finger.
                    float[] delta = {event.getX() - downX, event.getY() - downY};
                    view.getMatrix().mapVectors(delta);
                    view.setTranslationX(view.getTranslationX() + delta[0]);
                    view.setTranslationY(view.getTranslationY() + delta[1]);
                } else if (event.getPointerCount() > 1) {
                    // Distances and angles shrink and turn with the view, so the ratio and the
                    // difference to the values at the second finger's down apply to the current
                    // scale and rotation.
                    if (scale) {
                        float newScale = view.getScaleX() * distance(event) / startDistance;
                        view.setScaleX(newScale);
                        view.setScaleY(newScale);
                        callback.onZoomChanged();
                    }
                    if (rotate) {
                        view.setRotation(view.getRotation() + angle(event) - startAngle);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public interface ZoomCallback {
        default void onZoomChanged() {
        }

        default void onTouched() {
        }
    }
}

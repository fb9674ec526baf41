package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.i0_2;

/**
 * Layout that draws a foreground drawable over its content, placed by gravity within either the
 * whole view or its padded area.
 */
public class d_2 extends i0_2 {

    // Foreground drawable
    private Drawable q;

    // Area the foreground is laid out in, and the resulting foreground bounds
    private final Rect r = new Rect();
    private final Rect s = new Rect();

    // Foreground gravity
    private int t_3 = Gravity.FILL;

    // Whether the foreground covers the whole view instead of the padded area
    protected boolean u = true;
    // Whether the foreground bounds have to be recomputed
    boolean v = false;

    public d_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public d_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = i_2.h(context, attrs, k3.k_2.v0, defStyleAttr, 0);
        // Keeps FILL when the attribute is absent.
        t_3 = a.getInt(k3.k_2.x0, t_3);
        final Drawable d = a.getDrawable(k3.k_2.w0);
        if (d != null) {
            // Goes through setForeground so the callback, state and drawing flag are set up, not
            // just the field.
            setForeground(d);
        }
        u = a.getBoolean(k3.k_2.y0, true);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable foreground = this.q;
        if (foreground != null) {
            // Bounds are recomputed only after a size change, a changed layout, or a new
            // foreground or gravity; other frames reuse the last ones.
            if (v) {
                v = false;
                final Rect selfBounds = r;
                final Rect overlayBounds = s;
                // Taken from the frame, so the rect is in the view's own coordinates, e.g. left
                // 100 and right 400 give w 300.
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();
                if (u) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }
                // With FILL the intrinsic size is ignored and the drawable takes all of
                // selfBounds; other gravities place its intrinsic size inside it.
                Gravity.apply(t_3, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }
            // Drawn after super.draw so it sits above the content.
            foreground.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (q != null) {
            q.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (q != null && q.isStateful()) {
            q.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return q;
    }

    @Override
    public int getForegroundGravity() {
        return t_3;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (q != null) {
            q.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The OR keeps a recompute still pending from an earlier pass that has not been drawn yet.
        v |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        v = true;
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (q != drawable) {
            if (q != null) {
                // Detach the old drawable so its invalidations and scheduled frames no longer
                // reach this view.
                q.setCallback(null);
                unscheduleDrawable(q);
            }
            q = drawable;

            if (drawable != null) {
                // A view marked willNotDraw never gets draw() called, so the foreground would not
                // appear.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (t_3 == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            v = true;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        if (t_3 != gravity) {
            // A missing horizontal part defaults to START and a missing vertical part to TOP, e.g.
            // CENTER_VERTICAL becomes START|CENTER_VERTICAL.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            t_3 = gravity;
            if (t_3 == Gravity.FILL && q != null) {
                Rect padding = new Rect();
                q.getPadding(padding);
            }
            v = true;
            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets invalidations and animation frames from the foreground pass the View callback
        // check.
        return super.verifyDrawable(who) || who == q;
    }
}

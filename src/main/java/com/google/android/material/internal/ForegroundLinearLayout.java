/*
 * A LinearLayoutCompat that paints a foreground drawable over its own content and children. The
 * constructor reads the foreground, its gravity and whether it may extend into the padding from
 * XML attributes. draw paints the children first and then the foreground, recomputing the
 * drawable's bounds only when the foregroundBoundsChanged flag is set; size changes, layout
 * changes, a new drawable or a new gravity set that flag. The other overrides forward drawable
 * state, touch hotspots and jump-to-state to the foreground, and verifyDrawable lets its
 * invalidations redraw this view.
 */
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

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

public class ForegroundLinearLayout extends LinearLayoutCompat {

    // Foreground drawable
    private Drawable foreground;

    // Area the foreground is laid out in, and the resulting foreground bounds
    private final Rect selfBounds = new Rect();
    private final Rect overlayBounds = new Rect();

    // Foreground gravity
    private int foregroundGravity = Gravity.FILL;

    // Whether the foreground covers the whole view instead of the padded area
    protected boolean foregroundInPadding = true;
    // Whether the foreground bounds have to be recomputed
    boolean foregroundBoundsChanged = false;

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are FILL gravity and covering the padding when the attributes are absent;
        // setForeground runs before foregroundInPadding is read, which is fine because bounds are
        // computed only in draw.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
        foregroundGravity = a.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);
        final Drawable d = a.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            setForeground(d);
        }
        foregroundInPadding = a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing the children first puts the foreground above them.
        super.draw(canvas);
        if (foreground != null) {
            // Bounds are recomputed only after a size change, a changed layout, or a new
            // foreground or gravity; other frames reuse the last ones.
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                // Bounds are in the view's own coordinates, so they start at 0,0. A 200x100 view
                // with padding 10 that keeps the foreground out of the padding gets selfBounds
                // (10,10,190,90).
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();
                if (foregroundInPadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }
                // With FILL the foreground takes all of selfBounds; with CENTER, a 40x40 drawable
                // in (0,0,200,100) is placed at (80,30,120,70).
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }
            foreground.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a pending recompute from an earlier change when this layout pass reports none.
        foregroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        foregroundBoundsChanged = true;
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing.
        if (foreground != drawable) {
            if (foreground != null) {
                // Detaches the old drawable so its invalidations and scheduled frames no longer
                // reach this view.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }
            foreground = drawable;

            if (drawable != null) {
                // Drawing must be enabled or draw would be skipped and the foreground never
                // painted.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            foregroundBoundsChanged = true;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        if (foregroundGravity != gravity) {
            // A missing horizontal part defaults to START and a missing vertical part to TOP, so
            // CENTER_VERTICAL alone becomes START | CENTER_VERTICAL.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            foregroundGravity = gravity;
            if (foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }
            foregroundBoundsChanged = true;
            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without accepting the foreground here, its invalidateSelf and animation callbacks would
        // not redraw this view.
        return super.verifyDrawable(who) || who == foreground;
    }
}

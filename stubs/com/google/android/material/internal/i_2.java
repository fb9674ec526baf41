package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Stand-in for the shrunk name of the material library's styled-attribute helper that d_2 calls;
 * it hands on to Context.obtainStyledAttributes.
 */
public class i_2 {
    public static TypedArray h(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}

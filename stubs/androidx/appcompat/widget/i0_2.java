package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the shrunk name under which d_2 extends appcompat's LinearLayoutCompat.
 */
public class i0_2 extends LinearLayoutCompat {
    public i0_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A Robolectric test that builds a ForegroundLinearLayout from attributes giving a foreground
 * drawable with bottom|right gravity, fills it with one blue 200x200 child and draws it into a
 * bitmap. Pixels inside the foreground's square at the bottom-right corner must match the
 * drawable's top-left pixel, and pixels outside that square must show the child's blue.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundLinearLayoutTest {

    @Test
    public void drawsForegroundOverChildrenWhereGravityPutsIt() {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@drawable/pca_video_1")
                .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
                .build());
        View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(Color.BLUE);
        layout.addView(child, new ForegroundLinearLayout.LayoutParams(200, 200));
        // Exact 200x200 specs make the layout cover the whole bitmap, so the bottom-right gravity
        // puts the foreground against the bitmap's far corner.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);

        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // draw() paints the child first and the foreground on top of it, so overlapping pixels
        // take the foreground's colour.
        layout.draw(new Canvas(drawn));

        int foreground = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                R.drawable.pca_video_1).getPixel(0, 0);
        // The intrinsic width is used for both axes, so the foreground counts as a square in the
        // checks below.
        int size = layout.getForeground().getIntrinsicWidth();
        assertEquals(foreground, drawn.getPixel(199, 199));
        // This is the square's top-left pixel: a size of 50 gives (150, 150), which is still
        // covered.
        assertEquals(foreground, drawn.getPixel(200 - size, 200 - size));
        // This is one column left of the square: a size of 50 gives (149, 199), which shows only
        // the blue child.
        assertEquals(Color.BLUE, drawn.getPixel(199 - size, 199));
        assertEquals(Color.BLUE, drawn.getPixel(10, 10));
    }
}

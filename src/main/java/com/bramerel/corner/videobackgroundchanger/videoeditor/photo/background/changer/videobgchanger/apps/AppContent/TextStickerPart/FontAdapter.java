/*
 * Supplies one list row per font asset path, drawing each row's TextView in that font and giving
 * the row at selectedPosition the accent text colour.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

public class FontAdapter extends BaseAdapter {
    Context context;
    String[] fonts;
    /**
     * Starts at -2, which matches no row; getView also treats -1 as no selection.
     */
    public int selectedPosition = -2;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }


    public int getCount() {
        return fonts.length;
    }


    public Object getItem(int i) {
        return Integer.valueOf(i);
    }


    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so no styling
        // carries over from one row to another.
        View inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pca_font_item2, null);
        TextView textView = inflate.findViewById(R.id.font_tv);
        // fonts[i] must be a path inside assets; the typeface is loaded again each time a row is
        // drawn.
        textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fonts[i]));
        // Only the row equal to selectedPosition gets the accent colour; every other row, and
        // every row when the value is -1, has its background cleared.
        if (this.selectedPosition == -1 || this.selectedPosition != i) {
            textView.setBackgroundResource(0);
        } else {
            textView.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
        }
        return inflate;
    }
}

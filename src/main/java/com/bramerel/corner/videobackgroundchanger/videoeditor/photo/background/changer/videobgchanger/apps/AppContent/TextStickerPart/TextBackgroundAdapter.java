/*
 * Supplies one swatch per colour int, tinting the bg_img image with that colour and showing a
 * selection mark on the swatch at selectedPosition.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

public class TextBackgroundAdapter extends BaseAdapter {
    Context context;
    int[] colors;
    /**
     * Defaults to 0, so the first colour shows as selected until another value is set.
     */
    public int selectedPosition;

    public TextBackgroundAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; the mark moves after the caller makes the list redraw, for
        // example with notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }


    public int getCount() {
        return colors.length;
    }


    public Object getItem(int i) {
        return Integer.valueOf(i);
    }


    public long getItemId(int i) {
        return (long) i;
    }


    @SuppressLint({"ViewHolder"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call; the recycled view is not reused.
        View inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pca_textbg_item, null);
        ImageView imageView = inflate.findViewById(R.id.bg_img);
        // The colour filter tints the image with colors[i], and clipping to the outline keeps the
        // drawing inside the view's outline shape.
        imageView.setColorFilter(this.colors[i]);
        imageView.setClipToOutline(true);
        ((ImageView) inflate.findViewById(R.id.selected)).setVisibility(i == this.selectedPosition ? View.VISIBLE : View.GONE);
        return inflate;
    }
}

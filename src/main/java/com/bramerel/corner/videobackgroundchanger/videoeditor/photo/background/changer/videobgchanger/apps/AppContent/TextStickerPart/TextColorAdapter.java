/*
 * Supplies one colour swatch per int in colors for text colour picking, tinting color_img with
 * that colour and showing the selected mark only at selectedPosition.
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

public class TextColorAdapter extends BaseAdapter {
    Context context;
    /**
     * Defaults to 0, so the first swatch is marked until setSelectedPosition changes it.
     */
    public int selectedPosition;
    int[] colors;

    public TextColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not refresh the list by itself; the new mark appears only once getView runs again
        // for the affected rows.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Every call inflates a new item and ignores the recycled view.
        View inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pca_color_item2, null);
        ImageView imageView = inflate.findViewById(R.id.color_img);
        ImageView imageView2 = inflate.findViewById(R.id.selected);
        imageView.setColorFilter(colors[i]);
        imageView.setClipToOutline(true);
        // Exactly one swatch shows the mark when selectedPosition is within range; an out-of-range
        // value hides it on all swatches.
        imageView2.setVisibility(i == selectedPosition ? View.VISIBLE : View.GONE);
        return inflate;
    }
}

/*
 * Supplies one grid cell per pattern drawable id, showing the drawable and a selection mark on the
 * cell whose position equals the static selectedPosition.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

public class PatternAdapter extends BaseAdapter {
    PCA_AddTextActivity activity;
    int[] patterns;
    /**
     * Static, so every instance shares it and it outlives any one adapter; it starts at 0, which
     * marks the first pattern until changed.
     */
    public static int selectedPosition;

    public long getItemId(int i) {
        return (long) i;
    }

    public PatternAdapter(PCA_AddTextActivity addTextActivity, int[] imgArr) {
        this.activity = addTextActivity;
        this.patterns = imgArr;
    }

    public int getCount() {
        return this.patterns.length;
    }

    /**
     * Returns the position itself, not the drawable id.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Each cell is inflated fresh, using the activity to get the inflater service.
        View inflate = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pca_patturn_item, null);
        ((ImageView) inflate.findViewById(R.id.patturnimg)).setImageResource(this.patterns[i]);
        ((ImageView) inflate.findViewById(R.id.selected)).setVisibility(i == selectedPosition ? View.VISIBLE : View.GONE);
        return inflate;
    }
}

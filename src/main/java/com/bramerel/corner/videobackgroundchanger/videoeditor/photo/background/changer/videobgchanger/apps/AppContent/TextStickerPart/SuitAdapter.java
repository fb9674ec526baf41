/*
 * RecyclerView adapter that shows one image per drawable id in images, inflating the layout id
 * given by the caller and reporting taps through SuitClickListener. Each bind forces the item
 * container to the fixed width and height, sets the image and installs a click handler on the
 * card. setImages swaps the whole list and redraws every item.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import java.util.ArrayList;

public class SuitAdapter extends RecyclerView.Adapter<SuitAdapter.SuitViewHolder> {
    SuitClickListener listener;
    private int layoutResId;
    ArrayList<Integer> images;
    private int width, height;

    /**
     * Holds the three views looked up from the item layout; a layout without ll_main, crd_main or
     * iv_suit_img leaves that field null.
     */
    public class SuitViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        CardView cardView;
        ImageView imageView;

        public SuitViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.ll_main);
            this.cardView = view.findViewById(R.id.crd_main);
            this.imageView = view.findViewById(R.id.iv_suit_img);
        }
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    /**
     * width and height are forced on each item container. The context argument is not stored.
     */
    public SuitAdapter(Context context, SuitClickListener listener, int layoutResId, ArrayList<Integer> images, int width, int height) {
        this.listener = listener;
        this.layoutResId = layoutResId;
        this.images = images;
        this.width = width;
        this.height = height;
    }

    @Override
    public SuitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so the RecyclerView adds the view itself, while the parent still
        // supplies layout params during inflation.
        return new SuitViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SuitViewHolder suitViewHolder, int i) {
        // A new params object on each bind overrides whatever size the item layout declared.
        suitViewHolder.container.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        suitViewHolder.imageView.setImageResource(this.images.get(i));
        // The handler captures i, the position at bind time, and hands it to the listener; only
        // the card reacts to taps, not the rest of the container.
        suitViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SuitAdapter.this.listener.onItemClick(i);
            }
        });
    }

    public void setImages(ArrayList<Integer> arrayList) {
        this.images = arrayList;
        // notifyDataSetChanged rebinds all visible items, so the new list may differ in size from
        // the old one.
        this.notifyDataSetChanged();
    }

    /**
     * Receives the tapped item's index into images.
     */
    public interface SuitClickListener {
        void onItemClick(int i);
    }
}

package adapter;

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

/**
 * RecyclerView adapter for the background video thumbnails. Each item is sized to the given width
 * and height, and a tap asks the listener to play the video at that position. The item layout
 * must contain ll_main, crd_main and iv_suit_img.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    OnBackgroundSelectedListener listener;
    private int layoutResId;
    ArrayList<Integer> images;
    private int width, height;

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        CardView cardView;
        ImageView imageView;

        public BackgroundViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.ll_main);
            this.cardView = view.findViewById(R.id.crd_main);
            this.imageView = view.findViewById(R.id.iv_suit_img);
        }
    }

    public BackgroundAdapter(Context context, OnBackgroundSelectedListener listener, int layoutResId, ArrayList<Integer> images, int width, int height) {
        this.listener = listener;
        this.layoutResId = layoutResId;
        this.images = images;
        this.width = width;
        this.height = height;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        holder.container.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        holder.imageView.setImageResource(this.images.get(position));
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BackgroundAdapter.this.listener.setBackgroundVideo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    public interface OnBackgroundSelectedListener {
        void setBackgroundVideo(int position);
    }
}

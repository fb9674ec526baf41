package adapter;

import android.content.Context;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart.SuitAdapter;

import java.util.ArrayList;

/**
 * The background video thumbnails: SuitAdapter's sized thumbnails, where a tap asks the listener
 * to play the video at that position. The item layout must contain ll_main, crd_main and
 * iv_suit_img.
 */
public class BackgroundAdapter extends SuitAdapter {
    public BackgroundAdapter(Context context, final OnBackgroundSelectedListener listener, int layoutResId, ArrayList<Integer> images, int width, int height) {
        super(context, new SuitClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.setBackgroundVideo(position);
            }
        }, layoutResId, images, width, height);
    }

    public interface OnBackgroundSelectedListener {
        void setBackgroundVideo(int position);
    }
}

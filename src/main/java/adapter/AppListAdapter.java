/*
 * Binds the "more apps" list to rows of a RecyclerView, one row per AppItem. Each row shows the
 * item's name, and its download button takes a background from the backgrounds list by position. A
 * tap on a row opens the item's appLink through an ACTION_VIEW intent. The two lists are only
 * held, not copied, so later changes to them show up on the next bind.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import java.util.ArrayList;

import model.AppItem;

/**
 * The "more apps" grid: each item shows its name and a download button on its background from
 * backgrounds, taken in turn when the list is longer. A tap opens the item's store link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    Context context;
    ArrayList<AppItem> items;
    ArrayList<Integer> backgrounds;

    public AppListAdapter(Context context, ArrayList<AppItem> items, ArrayList<Integer> backgrounds) {
        this.context = context;
        this.items = items;
        this.backgrounds = backgrounds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last argument is false because the RecyclerView attaches the row to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.s_applist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppItem item = items.get(position);
        holder.tvAppName.setText(item.appName);
        // The backgrounds list must not be empty, since the index is taken modulo its size. For
        // example, with 3 backgrounds, position 4 uses backgrounds.get(1).
        holder.btnDownload.setBackgroundResource(backgrounds.get(position % backgrounds.size()));
        // A new listener is set on every bind, so a recycled row opens the link of the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.appLink)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAppName;
        TextView btnDownload;

        ViewHolder(View itemView) {
            super(itemView);
            tvAppName = itemView.findViewById(R.id.tv_app_name);
            btnDownload = itemView.findViewById(R.id.btn_download);
        }
    }
}

package loader;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;

import model.AppItem;

/**
 * TODO(helper): finish.
 */
public class AppListLoader {
    public interface Listener {
        void onDataLoaded(ArrayList<AppItem> items, boolean status);
    }

    public void load(Context context, String address, boolean baseUrl) {
    }

    public ArrayList<AppItem> parseItems(JSONArray array) {
        return new ArrayList<>();
    }
}

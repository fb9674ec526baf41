package loader;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import config.AppConfig;
import model.AppItem;

/**
 * Loads the "more apps" list for the screen that asks (the context, which is its Listener). The
 * address is fetched over HTTP off the main thread. A JSON body {"status", "ac_link",
 * "privacy_link", "data": [...]} whose status is true is saved under "exit_json", its links go into
 * AppConfig and its items reach onDataLoaded(items, true) on the main thread; any failure reaches
 * onDataLoaded(null, false).
 */
public class AppListLoader {
    public interface Listener {
        void onDataLoaded(ArrayList<AppItem> items, boolean status);
    }

    /**
     * baseUrl tells which of its addresses the caller picked; the load is the same for both.
     */
    @SuppressWarnings("deprecation")
    public void load(Context context, String address, boolean baseUrl) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // null stands for an empty or invalid address, a network error or an error status.
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                        StringBuilder body = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            body.append(line).append('\n');
                        }
                        return body.toString();
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String body) {
                onResponse(context, body);
            }
        }.execute();
    }

    private void onResponse(Context context, String body) {
        Listener listener = (Listener) context;
        if (body != null) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.getBoolean("status")) {
                    ArrayList<AppItem> items = parseItems(jsonObject.getJSONArray("data"));
                    AppConfig.savePref(context, "exit_json", body);
                    AppConfig.acLink = jsonObject.optString("ac_link");
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");
                    listener.onDataLoaded(items, true);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        listener.onDataLoaded(null, false);
    }

    /**
     * One item per entry of the list's "data" array, each with "app_name" and "app_link".
     */
    public ArrayList<AppItem> parseItems(JSONArray array) throws JSONException {
        ArrayList<AppItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            AppItem item = new AppItem();
            item.appName = entry.getString("app_name");
            item.appLink = entry.getString("app_link");
            items.add(item);
        }
        return items;
    }
}

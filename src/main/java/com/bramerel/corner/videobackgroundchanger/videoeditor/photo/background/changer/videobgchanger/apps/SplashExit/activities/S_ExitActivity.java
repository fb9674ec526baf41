/*
 * Full-screen exit screen showing a three-column grid of app items and an exit dialog. A
 * connectivity receiver is created and registered in onResume and removed in onPause; its
 * broadcasts call onConnectionChanged. Online, that shows any cached AppConfig.appItems and starts
 * an AppListLoader request whose result arrives in onDataLoaded. Offline, it rebuilds the list
 * from the saved exit_json preference. The dialog is revealed by back press, by an empty list or
 * by a missing saved config, and its buttons are handled in onClick.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.Receiver.S_NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.AppListAdapter;
import cipher.TextCipher;
import config.AppConfig;
import loader.AppListLoader;
import model.AppItem;

public class S_ExitActivity extends AppCompatActivity implements AppListLoader.Listener, View.OnClickListener {

    private AppListLoader dataLoader;
    private RecyclerView appRecyclerView;
    private AppListAdapter appListAdapter;
    private S_NetworkChangeReceiver networkReceiver;
    private FrameLayout exitDialogLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().
                setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );

        setContentView(R.layout.s_activity_exit);

        // Created before any broadcast can arrive, since onConnectionChanged and loadExitConfig
        // both use it.
        dataLoader = new AppListLoader();

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume registers a fresh receiver, so this
        // removes that one.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new S_NetworkChangeReceiver(S_ExitActivity.this);

        // The connectivity broadcast is sticky, so registering normally runs onConnectionChanged
        // at once on every resume.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen; it only reveals the exit dialog if hidden and does nothing
        // when the dialog already shows.
        if (exitDialogLayout.getVisibility() == View.GONE) {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        appRecyclerView = findViewById(R.id.rvApplist);
        appRecyclerView.setHasFixedSize(true);
        // Three columns, orientation 1 (vertical), not reversed.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(S_ExitActivity.this, 3, 1, false);
        appRecyclerView.setLayoutManager(layoutManager);

        exitDialogLayout = findViewById(R.id.exit_dialog);
        exitDialogLayout.setSelected(true);

    }

    public void onConnectionChanged() {
        // Cached items are shown first so the grid is filled before loadAd(true) returns fresh
        // data through onDataLoaded.
        if (AppConfig.isOnline(S_ExitActivity.this)) {
            if (AppConfig.appItems.size() > 0) {
                showAppList(AppConfig.appItems);
            }
            loadAd(true);
        } else {
            loadExitConfig();
        }
    }

    private void openAcLink() {
        try {
            // With no link stored, the button does nothing.
            if (AppConfig.acLink != null && !AppConfig.acLink.equals("")) {
                String new_str = AppConfig.acLink;
                Uri payuLink = Uri.parse(new_str);
                Intent payU = new Intent(Intent.ACTION_VIEW, payuLink);
                startActivity(payU);
            }
        } catch (ActivityNotFoundException anfe) {
            // Raised when no installed app can handle ACTION_VIEW for the link.
            Toast.makeText(S_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDataLoaded(ArrayList<AppItem> response, boolean status) {
        // A failed load changes nothing; a null response is treated as an empty list, which caches
        // it and makes showAppList reveal the exit dialog.
        if (status) {
            ArrayList<AppItem> list = response;
            if (response == null) {
                list = new ArrayList<>();
            }
            AppConfig.appItems = list;
            showAppList(list);
        }
    }

    private void loadAd(boolean baseUrl) {
        // The flag picks which encrypted address is decrypted and is passed on to the loader;
        // onConnectionChanged always passes true.
        dataLoader.load(
                S_ExitActivity.this,
                TextCipher.decrypt(
                        baseUrl
                                ?
                                "D049058B3BBC45D7CC6CE44792A55E1EA32303B35D76B59EDF0A2B59C9E4A7900CC8EE72A457C3AAA35F79627FD13728"
                                : "D049058B3BBC45D7CC6CE44792A55E1E818EEA5735352B243AC1E96F440244A335E6A245537D5FDE321FF3E00E8AA27E"
                ),
                baseUrl
        );
    }

    private void showAppList(ArrayList<AppItem> mapList) {
        appRecyclerView.setVisibility(View.VISIBLE);

        // An empty list reveals the exit dialog the same way a back press does.
        if (mapList.size() <= 0) {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }

        // The static drawables list is filled only while empty, so it is sized to the first
        // non-empty list shown and later calls reuse it. For example, with drawableCursor at 1 and
        // four items, the list becomes bg_1, bg_2, bg_3, bg_1 and the cursor ends at 2; a cursor
        // outside 1 to 3 adds nothing.
        if (AppConfig.drawables.size() == 0) {

            AppConfig.drawables.clear();

            // Cycle through the three download button backgrounds, one per item
            for (int i = 0; i < mapList.size(); i++) {

                if (AppConfig.drawableCursor == 1) {
                    AppConfig.drawableCursor = 2;
                    AppConfig.drawables.add(R.drawable.s_applist_download_bg_1);
                } else if (AppConfig.drawableCursor == 2) {
                    AppConfig.drawableCursor = 3;
                    AppConfig.drawables.add(R.drawable.s_applist_download_bg_2);
                } else if (AppConfig.drawableCursor == 3) {
                    AppConfig.drawableCursor = 1;
                    AppConfig.drawables.add(R.drawable.s_applist_download_bg_3);
                }
            }

        }
        appListAdapter = new AppListAdapter(S_ExitActivity.this, mapList, AppConfig.drawables);
        appRecyclerView.setAdapter(appListAdapter);
    }

    private void loadExitConfig() {
        // Reads the exit config previously saved as a JSON string under the key exit_json.
        String exitDialog = AppConfig.readPref(S_ExitActivity.this, "exit_json");

        if (!TextUtils.isEmpty(exitDialog)) {
            try {
                JSONObject jsonObject = new JSONObject(exitDialog);

                // A missing status key throws and is caught below; a false status leaves the
                // screen unchanged.
                if (jsonObject.getBoolean("status")) {
                    // optString returns an empty string for a missing key, so only a non-empty
                    // value replaces the stored link and an earlier one is kept otherwise.
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                        AppConfig.acLink = jsonObject.optString("ac_link");
                    }
                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                        AppConfig.privacyLink = jsonObject.optString("privacy_link");
                    }

                    // A missing data array throws JSONException, so nothing is shown; an empty
                    // array still caches and shows an empty list, which reveals the dialog.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    ArrayList<AppItem> jsonItems;
                    if (jsonArray.length() != 0) {
                        jsonItems = dataLoader.parseItems(jsonArray);
                        AppConfig.appItems = jsonItems;
                    } else {
                        jsonItems = new ArrayList<>();
                        AppConfig.appItems = jsonItems;
                    }
                    showAppList(jsonItems);
                }
            } catch (JSONException e) {
                // Parse errors are only logged and the screen stays as it was.
                e.printStackTrace();
            }
        } else {
            // With no saved config, the exit dialog is shown directly.
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(S_ExitActivity.this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // No break here, so confirming also falls through to finish after starting the
            // thank-you screen.
            case R.id.exit_yes:
                startActivity(new Intent(S_ExitActivity.this, S_ThankyouActivity.class));
            case R.id.exit_no:
                finish();
                break;
            case R.id.exit_more:
                // The more button needs a connection before opening the stored link.
                if (AppConfig.isOnline(S_ExitActivity.this))
                    openAcLink();
                else
                    Toast.makeText(S_ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

/*
 * Screen that asks an app service for the index found under the key "mf_idx". For the first server
 * entry in the JSON reply, it adds a DownloadFragment bound to that server's "tsUrl" and limited
 * to ".map" files of type application/map. The activity is both the JSON result listener and the
 * message listener for the connection, and service messages show as long toasts.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.miberen.mapapp.util.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseMapsforgeMapsFagmentActivity extends android.support.v7.a.ag
        implements JsonResultListener, MessageListener {

    public static String MIME_TYPE = "application/map";

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onJsonResult(JSONObject obj) {
        // A reply that arrives while the activity is finishing is dropped, so no fragment
        // transaction is committed on a closing screen.
        if (isFinishing()) return;

        if (obj == null || !obj.has("result")) return;

        try {
            // Only the first element of the "result" array is read; if the array has no element,
            // get throws JSONException, which is logged, and no download view is added.
            JSONArray array = (JSONArray) obj.get("result");
            JSONObject srvInfo = (JSONObject) array.get(0);
            if (srvInfo == null || !srvInfo.has("tsUrl")) return;

            DownloadFragment download = new DownloadFragment();
            Bundle args = new Bundle();
            args.putString("url", srvInfo.getString("tsUrl"));
            args.putString("dl.fext", ".map");
            args.putString("mime_type", MIME_TYPE);
            args.putBoolean("show.go_back", true);
            download.setArguments(args);

            // The download fragment is placed in the ResId.root container.
            getSupportFragmentManager().beginTransaction().add(ResId.root, download).commit();
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResLayout.ns_software_licenses);

        e_().c(true);

        // The activity passes itself as context and as both listeners, so replies arrive in
        // onJsonResult and showMessage.
        String url = AppServiceHelper.getServiceUrl("mf_idx");
        AppServiceHelper.connect(this, url, this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                res = true;
                break;
            default:
                res = false;
        }

        return res;
    }
}

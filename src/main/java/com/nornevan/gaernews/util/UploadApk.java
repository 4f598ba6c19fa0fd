/*
 * Posts the app_info_id resource to the version endpoint through NetworkUtil and, on a reply with
 * errorCode "0", compares data.versionCode with the installed version code. Only a larger server
 * code, with the activity still alive, shows a dialog whose update button opens data.downloadUrl
 * with ACTION_VIEW. Request errors and unreadable replies end silently.
 */
package com.nornevan.gaernews.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.nornevan.gaernews.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Version check: when the server has a newer version, a dialog offers it and opens its download
 * address in the browser.
 */
public class UploadApk {
    /**
     * One shared instance with no state, so every call to uploadVersion sends a new request.
     */
    private static final UploadApk INSTANCE = new UploadApk();

    public static UploadApk getIns() {
        return INSTANCE;
    }

    public void uploadVersion(final Activity activity) {
        JSONObject body = new JSONObject();
        try {
            // put declares JSONException, though a string value under a fixed key does not trigger
            // it.
            body.put("appInfoId", activity.getString(R.string.app_info_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtil.getInstance().postJson("http://api.example:9001/appVersion/getNewVersion", body, new NetworkUtil.RequestResponse() {
            @Override
            public void success(String res) {
                try {
                    JSONObject answer = new JSONObject(res);
                    // optString gives "" for a missing code, so an answer without errorCode counts
                    // as a failure; a numeric 0 also reads as "0".
                    if (!"0".equals(answer.optString("errorCode"))) {
                        return;
                    }
                    JSONObject data = answer.getJSONObject("data");
                    // The int versionCode is widened to long. Example: installed 12 and server 13
                    // shows the dialog; server 12 or 11 returns.
                    long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    // The reply arrives later, so the activity may already be closing, and no
                    // dialog is shown then.
                    if (data.getLong("versionCode") <= installed || activity.isFinishing()) {
                        return;
                    }
                    final String downloadUrl = data.getString("downloadUrl");
                    // A missing versionName leaves the message empty; the cancel button only
                    // dismisses the dialog.
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.new_version)
                            .setMessage(data.optString("versionName"))
                            .setPositiveButton(R.string.update, (dialog, which) ->
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String msg) {
            }
        });
    }
}

/*
 * Launches the platform content picker for one media kind, collects the returned URIs up to the
 * requested count, and wraps them with the caller's page path and type into one JSON object built
 * by mediaJson before evaluating appMedia in the shared page web view. ShotActivity builds its
 * result with the same mediaJson, so both paths give the page the same shape.
 */
package com.nornevan.gaernews.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the platform's picker for "type" (0 image, 1 video, 2 audio, 3 all), several when
 * "number" is above 1, and hands at most "number" picks to the page as appMedia(json).
 */
public class PictureSelectActivity extends Activity {
    /**
     * Indexed by the "type" extra; any out-of-range type falls back to index 3, the wildcard.
     */
    private static final String[] MIME_TYPES = {"image/*", "video/*", "audio/*", "*/*"};
    /**
     * Upper bound on how many picked items are passed on; defaults to 1.
     */
    private int number;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        number = getIntent().getIntExtra("number", 1);
        type = getIntent().getIntExtra("type", 3);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(MIME_TYPES[type >= 0 && type < MIME_TYPES.length ? type : 3])
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, number > 1);
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            JSONArray paths = new JSONArray();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The loop stops at "number" even when more were chosen, e.g. 5 picks with number
                // 3 pass only the first 3.
                for (int i = 0; i < clip.getItemCount() && paths.length() < number; i++) {
                    paths.put(clip.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                paths.put(data.getData().toString());
            }
            String json = mediaJson(getIntent().getStringExtra("pagePath"), type, paths);
            // Nothing is sent when no URI came back, when the JSON could not be built, or when the
            // entry activity's static context is null.
            if (paths.length() > 0 && json != null && MyPandoraEntryActivity.context != null) {
                MyPandoraEntryActivity.context.web.evaluateJavascript("appMedia(" + json + ")", null);
            }
        }
        // finish runs on every result, including a cancel, so this screen never stays open after
        // the picker.
        finish();
    }

    /** The JSON that the page gets for picked or shot media. */
    static String mediaJson(String pagePath, int type, JSONArray paths) {
        try {
            // JSONObject.put with a null value removes the key, so a missing "pagePath" extra
            // leaves that key out of the output.
            return new JSONObject().put("pagePath", pagePath).put("type", type).put("paths", paths).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}

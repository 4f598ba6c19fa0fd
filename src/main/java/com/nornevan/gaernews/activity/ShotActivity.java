/*
 * Launches a platform capture intent chosen by the "type" extra and, when it comes back with a
 * result, returns the captured item's path or URI to its own caller as the "data" extra, formatted
 * by PictureSelectActivity.mediaJson. Unlike the picker, it does not call the page itself; whoever
 * started it for a result must pass the JSON on.
 */
package com.nornevan.gaernews.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.json.JSONArray;

import java.io.File;

/**
 * Opens the platform camera: a photo for type 0, the sound recorder for type 2, else a video
 * limited to "recordVideoTime" seconds. It returns RESULT_OK with extra "data", the JSON that
 * the page gets for media.
 */
public class ShotActivity extends Activity {
    private int type;
    /**
     * Non-null only for type 0; it marks a photo capture and holds the file the camera writes to,
     * since that capture is not read back from the returned intent.
     */
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        Intent shot;
        if (type == 0) {
            // A timestamped name in the app's external files folder keeps each shot apart; the
            // FileProvider authority is the package name plus ".fileprovider" and must match the
            // provider declared for the app.
            photo = new File(getExternalFilesDir(null), "shot_" + System.currentTimeMillis() + ".jpg");
            shot = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (type == 2) {
            shot = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        } else {
            // A missing "recordVideoTime" extra passes 0 as the duration limit.
            shot = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("recordVideoTime", 0));
        }
        startActivityForResult(shot, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned intent may be null, so the URI is read defensively; the photo path comes
        // from the file field instead.
        Uri uri = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && (photo != null || uri != null)) {
            // A photo gives the file path such as <files dir>/shot_<millis>.jpg; a video or sound
            // recording gives the returned content URI as a string.
            String path = photo != null ? photo.getPath() : uri.toString();
            setResult(RESULT_OK, new Intent().putExtra("data",
                    PictureSelectActivity.mediaJson(getIntent().getStringExtra("pagePath"), type, new JSONArray().put(path))));
        }
        // Without a result the activity finishes without setResult, so the caller sees
        // RESULT_CANCELED.
        finish();
    }
}

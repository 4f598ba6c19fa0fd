/*
 * Builds a plain-text ACTION_SEND intent restricted to one package and starts it, or shows a toast
 * when that package cannot handle it; the two public methods differ only in the package name.
 */
package com.nornevan.gaernews.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nornevan.gaernews.R;

/**
 * Shares through the platform's send intent, aimed at the QQ or Qzone app.
 */
public class ShareUtil {

    public static void qqShare(Context context, String title, String description, String picUrl, String url) {
        share(context, "com.tencent.mobileqq", title, description, picUrl, url);
    }

    public static void qzoneShare(Context context, String title, String description, String picUrl, String url) {
        share(context, "com.qzone", title, description, picUrl, url);
    }

    private static void share(Context context, String packageName, String title, String description, String picUrl, String url) {
        // The text joins title, description, URL and picture URL on newlines in that order; a null
        // part appears as "null".
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(packageName)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url + "\n" + picUrl);
        // resolveActivity returns null when no activity of that package accepts the intent, and
        // startActivity would then throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, R.string.app_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}

package io.dcloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.IApp;

/**
 * Stand-in for the hybrid-app runtime's entry activity: one WebView is the app's first page and
 * the content; onAppStart is called once, after onCreate has returned. The web front end is not
 * part of this project, so the page only logs (tag "DCloudPage") each script it is sent.
 */
public class PandoraEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView page = new FirstPage(this);
        page.getSettings().setJavaScriptEnabled(true);
        setContentView(page);
        new Handler(Looper.getMainLooper()).post(() -> onAppStart(() -> () -> page));
    }

    public void onAppStart(IApp app) {
    }

    private static class FirstPage extends WebView {
        FirstPage(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            Log.i("DCloudPage", script);
            super.evaluateJavascript(script, resultCallback);
        }
    }
}

/*
 * Reads title, URL, cookie, bar colours and callback data from extras, paints the title bar with
 * paintBar, then loads the URL in a JavaScript-enabled WebView. The back button walks the WebView
 * history before closing, while the close button finishes at once. After each finished page load,
 * when a callback name was given, the page's function of that name is called with a JSON object
 * holding userId and token.
 */
package com.nornevan.gaernews.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nornevan.gaernews.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A title bar (back, title, close) over a page. "color" is the list that Helper.openVolunteer
 * describes: gradient start, gradient end, gradient kind, centre x|y, title colour, left button
 * colour, right button colour; missing parts keep the defaults, so one colour paints a plain bar.
 */
public class WebviewActivity extends Activity {
    /**
     * Seven slots matching the colour list; a null gradient end in slot 1 means no gradient, so
     * input with a single colour paints a solid bar.
     */
    private static final String[] DEFAULT_COLORS = {"#ffffff", null, "linear", "0.5|0.5", "#000000", "#000000", "#000000"};
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        final String userId = getIntent().getStringExtra("userId");
        final String callBack = getIntent().getStringExtra("callBack");
        final String token = getIntent().getStringExtra("token");
        String url = getIntent().getStringExtra("url");
        String cookie = getIntent().getStringExtra("cookie");
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getIntent().getStringExtra("title"));
        paintBar(getIntent().getStringExtra("color"), titleTv);
        // webView is assigned further down, but this listener only runs on a click after onCreate
        // has returned, so the field is set by then.
        findViewById(R.id.back_tv).setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        findViewById(R.id.close_tv).setOnClickListener(v -> finish());

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                // onPageFinished fires for every page, including ones reached through links, so
                // the callback runs again after each load.
                if (TextUtils.isEmpty(callBack)) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("userId", userId);
                    result.put("token", token);
                    // Example: callBack "done" with userId "7" and token "t" evaluates
                    // done({"userId":"7","token":"t"}); a null userId or token drops that key,
                    // since put with null removes it.
                    view.evaluateJavascript(callBack + "(" + result + ")", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        if (!TextUtils.isEmpty(cookie)) {
            // The cookie is stored for this URL before loadUrl, so the first request already
            // carries it.
            CookieManager.getInstance().setCookie(url, cookie);
        }
        webView.loadUrl(url);
    }

    private void paintBar(String color, TextView titleTv) {
        // Cloned so the shared defaults stay intact; the given list then overwrites only as many
        // leading slots as it has parts.
        String[] colors = DEFAULT_COLORS.clone();
        if (!TextUtils.isEmpty(color)) {
            // Example: "#ff0000,#0000ff,center,0.3|0.6" fills slots 0 to 3 and keeps the default
            // black text and buttons; parts beyond the seventh are cut off by the min.
            String[] given = color.split(",");
            System.arraycopy(given, 0, colors, 0, Math.min(given.length, colors.length));
        }
        View bar = findViewById(R.id.title_bar);
        // Each part is trimmed, so spaces after commas are allowed; Color.parseColor throws
        // IllegalArgumentException on a colour it cannot read.
        int start = Color.parseColor(colors[0].trim());
        if (colors[1] == null) {
            bar.setBackgroundColor(start);
        } else {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{start, Color.parseColor(colors[1].trim())});
            // Any kind other than "center" keeps the left-to-right linear gradient, and slot 3 is
            // then unused.
            if ("center".equals(colors[2].trim())) {
                String[] centre = colors[3].trim().split("\\|");
                gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // The centre is given as fractions of the bar, x then y split on "|", and the
                // radius is half the screen width in pixels.
                gradient.setGradientCenter(Float.parseFloat(centre[0]), Float.parseFloat(centre[1]));
                gradient.setGradientRadius(getResources().getDisplayMetrics().widthPixels / 2f);
            }
            bar.setBackground(gradient);
        }
        titleTv.setTextColor(Color.parseColor(colors[4].trim()));
        ((TextView) findViewById(R.id.back_tv)).setTextColor(Color.parseColor(colors[5].trim()));
        ((TextView) findViewById(R.id.close_tv)).setTextColor(Color.parseColor(colors[6].trim()));
    }
}

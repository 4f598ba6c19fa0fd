/*
 * A single shared instance posts requests through the queue from MyApp.getQueue and reports each
 * outcome through a RequestResponse callback; postJson parses the reply as a JSON object and
 * passes its text on, while postLog passes the raw reply string.
 */
package com.nornevan.gaernews.util;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.nornevan.gaernews.MyApp;

import org.json.JSONObject;

import java.util.Map;

/**
 * Posts through the app's Volley queue; the answer comes back on the main thread.
 */
public class NetworkUtil {
    private static final NetworkUtil INSTANCE = new NetworkUtil();

    public interface RequestResponse {
        void success(String res);

        void error(String msg);
    }

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    /** Sends the object as a JSON body. */
    public void postJson(String url, JSONObject body, final RequestResponse response) {
        // A reply that is not a JSON object fails in Volley's parsing and reaches error, never
        // success; String.valueOf gives the VolleyError's text.
        MyApp.getQueue().add(new JsonObjectRequest(Request.Method.POST, url, body,
                res -> response.success(res.toString()), error -> response.error(String.valueOf(error))));
    }

    /** Sends the parameters as a form, such as the signed log form (time, json_data, token). */
    public void postLog(String url, final Map<String, String> params, final RequestResponse response) {
        // Volley sends what getParams returns as a URL-encoded form body for POST; the caller's
        // map itself is returned, and it is read only when the request is sent.
        MyApp.getQueue().add(new StringRequest(Request.Method.POST, url,
                response::success, error -> response.error(String.valueOf(error))) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}

/*
 * Tests each log path against the stub log server: operation records, module access, news reading
 * time, the VR result, the per-version download report and usage time. Pending data sits in the
 * "info" preferences between calls and across a trip to the background, and is posted on the next
 * start. Records arrive asynchronously, so the checks poll with await, or use quiet() when
 * expecting nothing.
 */
package com.nornevan.gaernews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;

public class LogTest extends AppTest {
    /**
     * Used as the submit_url of readings, so the server path becomes /log_api/readLog.
     */
    private static final String LOG = "http://log.example:10018/log_api/";
    private final Helper helper = new Helper();

    private SharedPreferences info() {
        return app.getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    /**
     * optString yields an empty string for an absent key, so a record without the key never counts
     * toward a non-empty value.
     */
    private static int count(String path, String key, String value) {
        int n = 0;
        for (JSONObject record : records(path)) {
            n += value.equals(record.optString(key)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void operationRecords() throws Exception {
        startApp(null);
        helper.operationRecordsLogs(app, "{\"operation_id\":\"1\",\"mark\":\"op-a\"}");
        helper.operationRecordsLogs(app, "{\"operation_id\":\"2\",\"mark\":\"op-b\"}");
        // A truncated JSON is expected to leave the stored record unchanged.
        helper.operationRecordsLogs(app, "{\"operation_id\":");
        // Only one pending record is kept, so the second call replaced the first.
        assertEquals("op-b", new JSONObject(info().getString("operationRecordsLogs", null)).getString("mark"));

        helper.operationRecordsLogs(app, "{\"operation_id\":\"4\",\"mark\":\"op-c\"}");
        await(() -> count("/log_api/operationRecordsLog", "mark", "op-c") == 1);
        await(() -> !info().contains("operationRecordsLogs"));
        // op-b was replaced before it could be posted, so it is expected never to reach the
        // server.
        assertEquals(0, count("/log_api/operationRecordsLog", "mark", "op-b"));
        // device_uuid is the ANDROID_ID that startApp sets.
        assertEquals("device-1", records("/log_api/operationRecordsLog").get(0).getString("device_uuid"));
    }

    @Test
    public void accessModule() throws Exception {
        startApp(null);
        helper.accessModule(app, "{\"module\":\"access-1\"}");
        await(() -> count("/log_api/accessModuleLog", "module", "access-1") == 1);
        JSONObject record = records("/log_api/accessModuleLog").get(0);
        assertEquals("device-1", record.getString("device_uuid"));
        // ft is expected to be the app's open time as text.
        assertEquals(MyApp.OPENTIME + "", record.getString("ft"));
    }

    @Test
    public void newsReadingLog() throws Exception {
        startApp(null);
        helper.startParam("{\"news_id\":\"read-1\",\"submit_url\":\"" + LOG + "readLog\"}");
        long start = System.currentTimeMillis();
        controller.pause();
        Thread.sleep(300);
        controller.resume();
        helper.endParam("read-1");
        long elapsed = System.currentTimeMillis() - start;
        await(() -> count("/log_api/readLog", "news_id", "read-1") == 1);
        JSONObject record = records("/log_api/readLog").get(0);
        // The 300 ms pause is expected not to count. If elapsed is 320 ms, duration may be at most
        // 70, which leaves 50 ms of slack for the pause.
        assertTrue(record.getLong("duration") >= 0 && record.getLong("duration") <= elapsed - 250);
        assertEquals("device-1", record.getString("u_cookie"));
        assertTrue(record.has("df") && record.has("sw") && record.has("lt"));

        helper.startParam("{\"news_id\":\"read-2\",\"submit_url\":\"" + LOG + "readLog\"}");
        // The test expects neither end call to post read-2: "read-3" does not match, and the
        // matching end that follows posts nothing either.
        helper.endParam("read-3");
        helper.endParam("read-2");
        quiet();
        assertEquals(0, count("/log_api/readLog", "news_id", "read-2"));
    }

    @Test
    public void backgroundSavesLogsForNextStart() throws Exception {
        startApp(null);
        helper.startParam("{\"news_id\":\"back-1\",\"submit_url\":\"" + LOG + "readLog\"}");
        helper.operationRecordsLogs(app, "{\"operation_id\":\"1\",\"mark\":\"back-op\"}");
        toBackground();
        // Going to the background is expected to save the pending reading under logData with its
        // submit URL, without posting it.
        assertEquals(LOG + "readLog", new JSONObject(info().getString("logData", null)).getString("submitUrl"));
        quiet();
        assertEquals(0, count("/log_api/readLog", "news_id", "back-1"));

        startApp(null);
        // The next start is expected to post both saved logs and then clear both keys.
        await(() -> count("/log_api/readLog", "news_id", "back-1") == 1);
        await(() -> count("/log_api/operationRecordsLog", "mark", "back-op") == 1);
        await(() -> !info().contains("operationRecordsLogs"));
        assertNull(info().getString("logData", null));
    }

    @Test
    public void vrResultPostedOnce() throws Exception {
        startApp(null);
        Intent vr = new Intent().putExtra("data", "{\"news_id\":\"vr-1\",\"submit_url\":\"" + LOG + "vrLog\"}");
        app.onActivityResult(200, 150, vr);
        // The same VR result delivered twice is expected to be posted only once.
        app.onActivityResult(200, 150, vr);
        await(() -> count("/log_api/vrLog", "news_id", "vr-1") == 1);
        quiet();
        assertEquals(1, count("/log_api/vrLog", "news_id", "vr-1"));
    }

    @Test
    public void downloadReportOncePerVersion() throws Exception {
        startApp(null);
        // After reporting, the app stores the version name, and a second initDownloadLog for that
        // version is expected to post nothing.
        await(() -> "1.0.0".equals(info().getString("downloadLog", null)));
        int before = records("/log_api/downloadAppLog").size();
        app.initDownloadLog();
        quiet();
        assertEquals(before, records("/log_api/downloadAppLog").size());
    }

    @Test
    public void usageLogPostedInBackground() throws Exception {
        startApp(null);
        toBackground();
        quiet();
        // No useLog is expected without a useLogByAppName call.
        assertEquals(0, records("/log_api/useLog").size());

        // restart().resume() brings the app back to the foreground, so the next toBackground posts
        // the named usage.
        controller.restart().resume();
        helper.useLogByAppName(app, "{\"app_name\":\"use-1\"}");
        toBackground();
        await(() -> count("/log_api/useLog", "app_name", "use-1") == 1);
        JSONObject record = records("/log_api/useLog").get(0);
        assertEquals("device-1", record.getString("device_uuid"));
        assertTrue(record.getLong("ft") > 0 && record.getLong("duration") >= 0);
    }
}

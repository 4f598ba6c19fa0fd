package com.nornevan.gaernews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.nornevan.gaernews.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start: launches the app under Robolectric as a tap on its icon would, with the server
 * replacement running and holding an advert, an app cloud list and a newer version; then lets
 * twelve seconds pass, sends the app to the background and starts it again. It prints the
 * screens that start, what the page is sent and the log records that the server receives.
 * Run by the README's start command; its name keeps it out of the test run.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        String appInfoId = RuntimeEnvironment.getApplication().getString(R.string.app_info_id);
        Files.write(new File(files, "advert.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Files.write(new File(files, "logo.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        server.put("/advert/selectAdvert", appInfoId, new JSONArray().put(new JSONObject()
                .put("advertName", "advert").put("advertUrl", "http://api.example:9001/advert.html")
                .put("imgPath", "http://api.example:9001/advert.png").put("residenceTime", 3)
                .put("startTime", "2020-01-01 00:00:00").put("endTime", "")));
        server.put("/appCloud/getAppCloudBySort", appInfoId, new JSONArray().put(new JSONObject()
                .put("cloudList", new JSONArray().put(new JSONObject().put("logoUrl", "http://api.example:9001/logo.png")))));
        server.put("/appVersion/getNewVersion", appInfoId, new JSONObject()
                .put("versionCode", 2).put("versionName", "2.0.0").put("downloadUrl", "http://api.example:9001/app.apk"));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Screens());

        startApp(null);
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        app.backSaveLog();
        printRecords("first run");

        System.out.println("-- second start");
        startApp(null);
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        for (String script : page()) {
            System.out.println("page was sent: " + script);
        }
        printRecords("second run");
    }

    private static void printRecords(String when) {
        for (StubServer.Record record : server.records()) {
            System.out.println("log server, " + when + ": " + record.path + " " + record.json);
        }
    }

    private static class Screens implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            System.out.println("screen started: " + activity.getClass().getName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

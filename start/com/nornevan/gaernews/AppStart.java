/*
 * A scripted run rather than a check: nothing is asserted. It uses the server, files, startApp,
 * toBackground, idle and page() of AppTest. Real sleeps give threads outside the main looper
 * wall-clock time, while idleFor only moves the simulated main-looper clock, so both are needed
 * for background work and delayed main-thread work to finish.
 */
package com.nornevan.gaernews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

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
 * twelve seconds pass, opens a news item, sends the app to the background and starts it again. It prints the
 * screens that start, what the page is sent and the log records that the server receives.
 * Run by the README's start command; its name keeps it out of the test run.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        // The server keys its answers by path and the appInfoId found in each request body, so
        // filing them under the app's own app_info_id lets the app's requests find them.
        String appInfoId = RuntimeEnvironment.getApplication().getString(R.string.app_info_id);
        // Only the first four bytes of the PNG signature are written, not a whole image; 0x89
        // needs the cast because it exceeds the byte range.
        Files.write(new File(files, "advert.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Files.write(new File(files, "logo.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The advert and cloud answers are arrays and the version answer is an object, matching
        // what the server wraps for each of these three paths.
        server.put("/advert/selectAdvert", appInfoId, new JSONArray().put(new JSONObject()
                .put("advertName", "advert").put("advertUrl", "http://api.example:9001/advert.html")
                .put("imgPath", "http://api.example:9001/advert.png").put("residenceTime", 3)
                .put("startTime", "2020-01-01 00:00:00").put("endTime", "")));
        server.put("/appCloud/getAppCloudBySort", appInfoId, new JSONArray().put(new JSONObject()
                .put("cloudList", new JSONArray().put(new JSONObject().put("logoUrl", "http://api.example:9001/logo.png")))));
        server.put("/appVersion/getNewVersion", appInfoId, new JSONObject()
                .put("versionCode", 2).put("versionName", "2.0.0").put("downloadUrl", "http://api.example:9001/app.apk"));
        // Every activity is printed when it reaches CREATED, in both runs; the callback is never
        // removed.
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((activity, stage) -> {
            if (stage == Stage.CREATED) {
                System.out.println("screen started: " + activity.getClass().getName());
            }
        });

        startApp(null);
        // Two real seconds let work on other threads reach the server before twelve simulated
        // seconds run on the main looper.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        Helper helper = new Helper();
        helper.startParam("{\"news_id\":\"1\",\"submit_url\":\"http://log.example:10018/log_api/newsLog\"}");
        helper.useLogByAppName(app, "{\"app_name\":\"news\"}");
        toBackground();
        // A real second and idle() after going to the background let anything sent on
        // backgrounding arrive before the first print.
        Thread.sleep(1000);
        idle();
        printRecords("first run");

        System.out.println("-- second start");
        startApp(null);
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // page() is iterated as the list of scripts the first page was sent, printed once after
        // the second start.
        for (String script : page()) {
            System.out.println("page was sent: " + script);
        }
        printRecords("second run");
    }

    /**
     * The number of records already shown; it is static and never reset, so the second run prints
     * only records that arrived after the first print.
     */
    private static int printed = 0;

    private static void printRecords(String when) {
        // Printing resumes at index printed and raises it once per record; for example, if three
        // records were shown after the first run, the second run starts at index 3.
        for (StubServer.Record record : server.records().subList(printed, server.records().size())) {
            printed++;
            System.out.println("log server, " + when + ": " + record.path + " " + record.json);
        }
    }
}

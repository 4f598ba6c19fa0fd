/*
 * Base for the app tests: it launches the app as the launcher would, with one stub server shared
 * by every test in the JVM. startApp builds the launcher activity, takes the intent it started and
 * builds MyPandoraEntryActivity from it, so extras reach the app through the launcher. The main
 * looper is paused under Robolectric, so the helpers either idle it directly or poll while
 * sleeping, giving network threads time to answer. Server records and the scripts logged under the
 * DCloudPage tag are how tests observe requests and page calls.
 */
package com.nornevan.gaernews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.nornevan.gaernews.activity.MyPandoraEntryActivity;
import com.nornevan.gaernews.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a tap on its icon would, with the server replacement of stubs/ running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so it is created once and kept across tests and classes, along with any responses
     * registered on it; subclasses reset what they set.
     */
    protected static StubServer server;
    /**
     * A temporary directory handed to the stub server; tests write the files they want fetched
     * into it.
     */
    protected static File files;
    protected MyPandoraEntry launcher;
    protected ActivityController<MyPandoraEntryActivity> controller;
    protected MyPandoraEntryActivity app;

    @Before
    public void startServer() throws Exception {
        // Null only before the first test in the JVM; later tests reuse the running server.
        if (server == null) {
            files = Files.createTempDirectory("stub-files").toFile();
            server = new StubServer(RuntimeEnvironment.getApplication().getString(R.string.des_key), files).start();
        }
    }

    @After
    public void clearEntry() {
        // context is a static field, so it is cleared after each test; otherwise the next test
        // would start holding the previous test's activity.
        MyPandoraEntryActivity.context = null;
    }

    protected MyPandoraEntryActivity startApp(Intent extras) throws Exception {
        // A device has an id, and an installed app is signed; Robolectric gives neither.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "device-1");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Gives the package a signature in the shadow package manager.
        shadowOf(pm).getInternalMutablePackageInfo("com.nornevan.gaernews").signatures = new Signature[]{new Signature("0102")};
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (extras != null) {
            launch.putExtras(extras);
        }
        ActivityController<MyPandoraEntry> launching = Robolectric.buildActivity(MyPandoraEntry.class, launch).setup();
        launcher = launching.get();
        // The app activity is built from the very intent the launcher started, so the path from
        // launcher to entry is the real one.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(MyPandoraEntryActivity.class, next).setup();
        app = controller.get();
        // onAppStart runs, and the launcher finishes after 20 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The launcher has finished by this point and is taken through the rest of its lifecycle.
        launching.pause().stop().destroy();
        // The storage permission that onCreate asks for is not what the tests look at.
        shadowOf(app).clearNextStartedActivities();
        return app;
    }

    /** The entry activity stops, and with it the app goes to the background. */
    protected void toBackground() {
        controller.pause().stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the network answers come in. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds. The sleep lets background threads
        // progress, and idle() runs what they posted to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The decrypted log records that the log server received on that path. */
    protected static List<JSONObject> records(String path) {
        List<JSONObject> found = new ArrayList<>();
        for (StubServer.Record record : server.records()) {
            if (record.path.equals(path)) {
                found.add(record.json);
            }
        }
        return found;
    }

    /** Gives requests that would be sent time to arrive, for checks that nothing was. */
    protected static void quiet() throws InterruptedException {
        // Ten rounds of 50 ms give about half a second for stray requests to show up.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The scripts that the first page was sent. */
    protected static List<String> page() {
        List<String> scripts = new ArrayList<>();
        // ShadowLog keeps every message logged under the tag, so the list holds all scripts sent
        // since the log was last cleared.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DCloudPage")) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}

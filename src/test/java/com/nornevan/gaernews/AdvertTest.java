/*
 * Tests the startup features that the stub server feeds. The advert list is fetched and kept in
 * the "info" preferences, and a stored advert appears as a dialog with a skip countdown whose
 * image opens a web page. Cloud logos are downloaded and handed to the page as local paths, a
 * timed clientImgData script runs, and a version check prompts for a download. Each test registers
 * responses by path and app id, starts the app through AppTest.startApp, then drives the main
 * looper or polls until the expected state appears.
 */
package com.nornevan.gaernews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.nornevan.gaernews.activity.WebviewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class AdvertTest extends AppTest {
    /**
     * URLs under this base name files that the tests write into the stub server's files directory,
     * as advert() and the logo test pair them.
     */
    private static final String API = "http://api.example:9001/";
    /**
     * Every response below is registered under the app's own app_info_id resource value.
     */
    private final String appInfoId = RuntimeEnvironment.getApplication().getString(R.string.app_info_id);

    /**
     * The server is static and shared, so the responses set here would leak into the next test
     * unless they are reset to null.
     */
    @After
    public void clearServerData() {
        server.put("/advert/selectAdvert", appInfoId, null);
        server.put("/appCloud/getAppCloudBySort", appInfoId, null);
        server.put("/appVersion/getNewVersion", appInfoId, null);
    }

    private SharedPreferences info() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    /**
     * Writes a three-byte image into the served directory so that imgPath resolves, then returns
     * the server form of one advert; endTime is the only field the callers vary.
     */
    private static JSONObject advert(String name, String endTime) throws Exception {
        Files.write(new File(files, name + ".png").toPath(), new byte[]{1, 2, 3});
        return new JSONObject().put("advertName", name).put("advertUrl", API + name + ".html")
                .put("imgPath", API + name + ".png").put("residenceTime", 3)
                .put("startTime", "2020-01-01 00:00:00").put("endTime", endTime);
    }

    @Test
    public void currentAdvertsStored() throws Exception {
        server.put("/advert/selectAdvert", appInfoId, new JSONArray()
                .put(advert("current", "")).put(advert("expired", "2021-01-01 00:00:00")));
        startApp(null);
        // The advert request is answered on another thread, so the test polls rather than idling
        // once.
        await(() -> info().contains("advertInfo"));
        // The stored form differs from the server form: each entry has "action" taken from
        // advertUrl and "image" pointing to a downloaded local file.
        JSONArray stored = new JSONObject(info().getString("advertInfo", null)).getJSONArray("data");
        // Of the two adverts only "current" survives: its empty endTime is kept, while the past
        // endTime drops "expired".
        assertEquals(1, stored.length());
        assertEquals(API + "current.html", stored.getJSONObject(0).getString("action"));
        assertTrue(new File(stored.getJSONObject(0).getString("image")).isFile());

        // An empty list from the server is expected to remove the key entirely, not to store an
        // empty "data" array.
        server.put("/advert/selectAdvert", appInfoId, new JSONArray());
        app.requestAdvert();
        await(() -> !info().contains("advertInfo"));
    }

    @Test
    public void storedAdvertShowsAtStart() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "stored.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The stored form uses numbers for the times, and with endTime 0 the record is still
        // expected to show.
        JSONObject stored = new JSONObject().put("action", API + "stored.html").put("residenceTime", 3)
                .put("startTime", 1).put("endTime", 0).put("image", image.getPath());
        String advertInfo = new JSONObject().put("data", new JSONArray().put(stored)).toString();
        info().edit().putString("advertInfo", advertInfo).commit();
        startApp(null);
        // With residenceTime 3, after about two seconds the skip label counts down to 1 (3 − 2).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView skip = dialog.findViewById(R.id.click_tv);
        assertEquals("跳过 1", skip.getText().toString());
        skip.performClick();
        assertFalse(dialog.isShowing());

        // The record is written again so that the second start finds it, whatever the first run
        // left in the preferences.
        info().edit().putString("advertInfo", advertInfo).commit();
        startApp(null);
        // One second in, the countdown has not ended, so the dialog is still up when its image is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowDialog.getLatestDialog().findViewById(R.id.advert_iv).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(API + "stored.html", opened.getStringExtra("url"));
        // Tapping the image both opens WebviewActivity with the stored action as "url" and closes
        // the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appCloudLogosReachThePage() throws Exception {
        Files.write(new File(files, "logo.png").toPath(), new byte[]{4, 5, 6});
        server.put("/appCloud/getAppCloudBySort", appInfoId, new JSONArray().put(new JSONObject()
                .put("cloudList", new JSONArray().put(new JSONObject().put("logoUrl", API + "logo.png")))));
        startApp(null);
        // The app is expected to copy the logo into pic/ under its external files directory.
        File logo = new File(app.getExternalFilesDir(null), "pic/logo.png");
        await(() -> logo.isFile());
        // The short sleep and the five seconds of looper time let the download finish and the page
        // call run after the file exists.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The page receives the server's list wrapped with success:true, with logoUrl rewritten to
        // the local path.
        String expected = new JSONObject().put("success", true).put("data", new JSONArray().put(new JSONObject()
                .put("cloudList", new JSONArray().put(new JSONObject().put("logoUrl", logo.getPath()))))).toString();
        assertTrue(page().contains("AndroidCitizencloud(" + expected + ")"));
    }

    @Test
    public void clientImgDataTenSecondsAfterStart() throws Exception {
        startApp(null);
        // Nine seconds must not be enough and ten must be, which brackets the clientImgData(4)
        // call at ten seconds after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(page().contains("clientImgData(4)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page().contains("clientImgData(4)"));
    }

    @Test
    public void versionCheck() throws Exception {
        startApp(null);
        // quiet() waits without a condition, because these checks expect nothing to appear.
        quiet();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.put("/appVersion/getNewVersion", appInfoId, new JSONObject()
                .put("versionCode", 1).put("versionName", "1.0.0").put("downloadUrl", API + "app.apk"));
        // A versionCode of 1 is expected to give no dialog, while 2 is.
        new Helper().VersionUpdate(app);
        quiet();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.put("/appVersion/getNewVersion", appInfoId, new JSONObject()
                .put("versionCode", 2).put("versionName", "2.0.0").put("downloadUrl", API + "app.apk"));
        new Helper().VersionUpdate(app);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button is expected to open the download URL with ACTION_VIEW.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(API + "app.apk", opened.getDataString());
    }
}

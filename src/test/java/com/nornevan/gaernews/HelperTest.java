/*
 * Drives Helper's bridge methods against Robolectric shadows: sharing to the mobileqq package,
 * WeChat payment and mini-program requests, push switching, device queries and the text editor.
 * Installed apps are faked through the shadow package manager. WeChat calls are observed only
 * through the SDK's log lines, and page callbacks through the logged scripts that page() returns.
 */
package com.nornevan.gaernews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.nornevan.gaernews.activity.EditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HelperTest extends AppTest {
    private final Helper helper = new Helper();

    /** What the WeChat SDK logged; without the WeChat app it refuses each request that reaches it. */
    private static String weChatLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every tag starting with MicroMsg is collected into one newline-joined text, so the
            // contains checks cover the whole log.
            if (item.tag.startsWith("MicroMsg")) {
                log.append(item.msg).append('\n');
            }
        }
        return log.toString();
    }

    @Test
    public void shareAimsAtQqOrQzone() throws Exception {
        startApp(null);
        // Registers an activity in that package with an ACTION_SEND text/plain filter, so an
        // installed target exists for the share.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        // With last argument 1, the test expects a send intent aimed at that package whose text
        // carries the link.
        helper.shareToQQ(app, "标题", "描述", "http://api.example:9001/p.png", "http://api.example:9001/n.html", 1);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://api.example:9001/n.html"));

        // With last argument 0 and an empty image URL, the test expects nothing to be started and
        // the app_missing toast to be shown instead.
        helper.shareToQQ(app, "标题", "描述", "", "http://api.example:9001/n.html", 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.app_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayAndMiniProgram() throws Exception {
        startApp(null);
        // The first order lacks "sign": the SDK logs its app id, but no request is sent until an
        // order with "sign" is passed.
        helper.wxPayMent(app, "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\"}");
        assertTrue(weChatLog().contains("appId = wx0000000000000000"));
        assertFalse(weChatLog().contains("sendReq"));
        helper.wxPayMent(app, "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        assertTrue(weChatLog().contains("sendReq"));

        // Cleared so that the earlier sendReq line cannot satisfy the mini-program checks.
        ShadowLog.clear();
        helper.openWeChatApplet(app, "{\"id\":\"gh_1\"}");
        assertFalse(weChatLog().contains("sendReq"));
        // Adding a "url" key, even an empty one, is what makes the mini-program request go out.
        helper.openWeChatApplet(app, "{\"id\":\"gh_1\",\"url\":\"\"}");
        assertTrue(weChatLog().contains("sendReq"));
    }

    @Test
    public void pushOnAndOff() throws Exception {
        startApp(null);
        // Closing first and then opening checks both transitions from the push state left by
        // startApp.
        helper.closePush(app);
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        helper.openPush(app);
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
    }

    @Test
    public void deviceQueries() throws Exception {
        startApp(null);
        assertTrue(helper.checkApkExist(app, app.getPackageName()));
        assertFalse(helper.checkApkExist(app, "com.example.absent"));
        // Empty and null names are expected to give false rather than throw.
        assertFalse(helper.checkApkExist(app, ""));
        assertFalse(helper.checkApkExist(app, null));

        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, helper.getScreenWidth(app));
        assertEquals(dm.heightPixels, helper.getScreenHeight(app));
        // A null context yields 0 instead of an exception.
        assertEquals(0, helper.getScreenWidth(null));
        assertEquals(0, helper.getScreenHeight(null));

        helper.appBack(app);
        // The task is expected to move to the back rather than the activity finishing.
        assertTrue(shadowOf(app).isTaskMovedToBack());
    }

    @Test
    public void editorHandsTextToThePage() throws Exception {
        startApp(null);
        // The editor is expected to be pre-filled from "content" and to keep "id" for the reply.
        helper.startEditor(app, "{\"id\":3,\"content\":\"旧\"}");
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText content = editor.findViewById(R.id.content_et);
        assertEquals("旧", content.getText().toString());
        content.setText("");
        editor.findViewById(R.id.done_btn).performClick();
        // Empty text is refused with a toast, and the editor stays open.
        assertEquals(app.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        content.setText("新");
        editor.findViewById(R.id.done_btn).performClick();
        assertTrue(editor.isFinishing());
        // The reply passes the same id with the new text to the page's appEditor.
        assertTrue(page().contains("appEditor({\"id\":3,\"content\":\"新\"})"));
    }
}

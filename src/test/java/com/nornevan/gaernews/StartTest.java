/*
 * Robolectric tests of app start-up: launching from the launcher, passing stream apps to the
 * runtime's web-app activity, delivering push data to the first page, redirecting the runtime's
 * own entry activity, finding a plug-in through the runtime's properties asset, and closing the
 * WeChat callback screens. Most tests start through startApp, launcher, app and page() inherited
 * from AppTest. They then check state held statically in MyPandoraEntryActivity and MyApp and in
 * the PushManager singleton.
 */
package com.nornevan.gaernews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Xml;

import com.igexin.sdk.PushManager;
import com.nornevan.gaernews.activity.MyPandoraEntryActivity;
import com.nornevan.gaernews.wxapi.WXEntryActivity;
import com.nornevan.gaernews.wxapi.WXPayEntryActivity;

import io.dcloud.WebAppActivity;
import io.dcloud.common.DHInterface.IFeature;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;

public class StartTest extends AppTest {

    /**
     * After a start with a null intent, the launcher must have finished itself and
     * MyPandoraEntryActivity.context must point at app. The page must refuse to save passwords and
     * the queue must exist. With the PushManager stub, isPushTurnedOn is true only after
     * initialize or turnOnPush has run.
     */
    @Test
    public void launcherStartsEntryActivityWithFirstPage() throws Exception {
        startApp(null);
        assertTrue(launcher.isFinishing());
        assertEquals(app, MyPandoraEntryActivity.context);
        assertFalse(app.web.getSettings().getSavePassword());
        assertTrue(MyApp.getQueue() != null);
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
    }

    @Test
    public void streamAppStartsWebAppActivity() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("is_stream_app", true);
        // setup() runs create, start and resume, so the forwarding must happen in one of those
        // callbacks; if nothing was started, getNextStartedActivity gives null and the next line
        // throws instead of failing an assertion.
        MyPandoraEntry entry = Robolectric.buildActivity(MyPandoraEntry.class, launch).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_stream_app", false));
    }

    /**
     * Push data reaches the page as appPush(data,1): JSON object text such as {"id":1} goes in as
     * a literal object, while plain text such as news arrives quoted as a JavaScript string.
     */
    @Test
    public void pushDataReachesThePage() throws Exception {
        startApp(new Intent().putExtra("pushData", "{\"id\":1}"));
        // The script is only expected after the main looper has run its posted and delayed tasks
        // over five simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(page().contains("appPush({\"id\":1},1)"));

        // A second launch while the page already exists must deliver its push data too, and by the
        // end of setup(), since no idling follows.
        Robolectric.buildActivity(MyPandoraEntry.class, new Intent().putExtra("pushData", "news")).setup();
        assertTrue(page().contains("appPush(\"news\",1)"));
    }

    @Test
    public void runtimeEntryIsRedirected() {
        // get() without setup() leaves the activity uncreated, so only the redirect inside
        // startActivity is exercised; the rewritten intent must name MyPandoraEntryActivity and
        // carry no flags, so NEW_TASK is dropped.
        MyPandoraEntry entry = Robolectric.buildActivity(MyPandoraEntry.class).get();
        entry.startActivity(new Intent().setComponent(new ComponentName(entry, "io.dcloud.PandoraEntryActivity"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MyPandoraEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getFlags());
    }

    /**
     * Takes the value attribute of the last start tag whose name attribute is WebViewMode, loads
     * that class by reflection and drives it as an IFeature: the test action must return a quoted
     * string and any other action null.
     */
    @Test
    public void webViewModeFeatureFoundThroughProperties() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(RuntimeEnvironment.getApplication().getAssets().open("data/dcloud_properties.xml"), "UTF-8");
        String className = null;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "WebViewMode".equals(parser.getAttributeValue(null, "name"))) {
                className = parser.getAttributeValue(null, "value");
            }
        }
        // If no tag matched, className is still null and Class.forName throws; the class also
        // needs an accessible constructor without arguments.
        IFeature feature = (IFeature) Class.forName(className).getDeclaredConstructor().newInstance();
        assertEquals("\"xxxxxxxxxx\"", feature.execute(null, "test", null));
        assertNull(feature.execute(null, "other", null));
    }

    @Test
    public void weChatCallbacksClose() {
        // The extras imitate a WeChat SDK message; both screens must finish during create, either
        // because the SDK rejects the intent or because it calls onReq or onResp, which both call
        // finish in the AbsWXCallbackActivity stub.
        Intent weChat = new Intent().putExtra("_wxapi_command_type", 1).putExtra("_mmessage_appPackage", "com.tencent.mm");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, weChat).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, weChat).create().get().isFinishing());
    }
}

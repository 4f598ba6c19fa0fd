/*
 * Robolectric tests of the in-app web screens. Helper.openVolunteer starts an intent from a caller
 * activity, and each test builds WebviewActivity from that intent. The tests then check the loaded
 * URL, the title bar colours and gradient, the cookie, the callback script, and the back and close
 * buttons. A last test opens RobotActivity through Helper.jump. JUnit creates a new instance per
 * test, so every test gets a fresh caller and Helper from the field initializers.
 */
package com.nornevan.gaernews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.nornevan.gaernews.activity.WebviewActivity;
import com.nornevan.gaernews.robot.RobotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * Nothing is fetched from this address: Robolectric's WebView shadow only records the URL it
     * is asked to load.
     */
    private static final String URL = "http://api.example:9001/volunteer.html";
    private final Helper helper = new Helper();
    /**
     * A plain, fully set-up activity serves as the caller so that its shadow records every intent
     * Helper starts.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call takes one recorded intent out of the caller's shadow, so every open() consumes one
     * start; with nothing started, the intent is null.
     */
    private Activity open() {
        return Robolectric.buildActivity(WebviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.web_view);
    }

    /**
     * Traced with seven comma-separated fields, the bar must get a radial GradientDrawable, the
     * title the fifth field's colour (#ffffff, white) and the close text the seventh (#00ff00,
     * green); the sixth field is not checked.
     */
    @Test
    public void barPaintedByColorList() {
        helper.openVolunteer(caller, URL, "#ff00ff,#ff0000,center,0.5|0.5,#ffffff,#000000,#00ff00", "志愿汇");
        Activity screen = open();
        assertEquals(URL, shadowOf(web(screen)).getLastLoadedUrl());
        TextView title = screen.findViewById(R.id.title_tv);
        assertEquals("志愿汇", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) screen.findViewById(R.id.close_tv)).getCurrentTextColor());
        GradientDrawable bar = (GradientDrawable) screen.findViewById(R.id.title_bar).getBackground();
        assertEquals(GradientDrawable.RADIAL_GRADIENT, bar.getGradientType());

        // With one colour field, #ff0000, the bar must get a plain ColorDrawable of Color.RED; the
        // cast throws if a gradient is built instead.
        helper.openVolunteer(caller, URL, "#ff0000", "plain");
        assertEquals(Color.RED, ((ColorDrawable) open().findViewById(R.id.title_bar).getBackground()).getColor());
    }

    @Test
    public void cookieAndCallback() {
        // A single JSON string also works: url is loaded, cookie is set for that URL, and callback
        // names the function called with userId and token once the page has finished.
        helper.openVolunteer(caller, "{\"url\":\"" + URL + "\",\"userId\":\"7\",\"callback\":\"done\",\"cookie\":\"sid=abc\",\"token\":\"t1\"}");
        Activity screen = open();
        assertEquals("sid=abc", CookieManager.getInstance().getCookie(URL));
        WebView web = web(screen);
        // Robolectric loads no pages, so onPageFinished is called by hand on the client the screen
        // installed; the expected script is done({"userId":"7","token":"t1"}).
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals("done({\"userId\":\"7\",\"token\":\"t1\"})", shadowOf(web).getLastEvaluatedJavascript());

        // A fifth argument picks the overload: the int 8 must arrive as the userId extra "8", and
        // a String as the callBack extra; these intents are only read off the caller, not opened.
        helper.openVolunteer(caller, URL, "#ffffff", "", 8);
        assertEquals("8", shadowOf(caller).getNextStartedActivity().getStringExtra("userId"));
        helper.openVolunteer(caller, URL, "#ffffff", "", "back");
        assertEquals("back", shadowOf(caller).getNextStartedActivity().getStringExtra("callBack"));

        // Every earlier start has already been consumed, so a null here shows that an empty string
        // starts nothing.
        helper.openVolunteer(caller, "");
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void barButtons() {
        helper.openVolunteer(caller, URL, "#ffffff", "");
        Activity screen = open();
        // setCanGoBack only sets what the shadow reports, and goBack is counted rather than
        // performed, so the history state is set by hand before each click.
        shadowOf(web(screen)).setCanGoBack(true);
        screen.findViewById(R.id.back_tv).performClick();
        assertEquals(1, shadowOf(web(screen)).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(web(screen)).setCanGoBack(false);
        screen.findViewById(R.id.back_tv).performClick();
        assertTrue(screen.isFinishing());

        // A second screen is needed because the first one is already finishing after the back
        // click.
        helper.openVolunteer(caller, URL, "#ffffff", "");
        screen = open();
        screen.findViewById(R.id.close_tv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void robotPage() {
        helper.jump(caller);
        Activity robot = Robolectric.buildActivity(RobotActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The WebView is expected as the first child of the content frame, and it must have loaded
        // the robot_url string resource.
        WebView web = (WebView) ((ViewGroup) robot.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(robot.getString(R.string.robot_url), shadowOf(web).getLastLoadedUrl());
    }
}

/*
 * Tests location features: the permission flow of getLocationState, how fixes reach the page and
 * the log fields, and the map screens that mark places or let the user tap one. Fixes are built by
 * hand and pushed into onLocationChanged, so no real location source runs. Map markers are read
 * back from the MapView, and page calls from the logged scripts.
 */
package com.nornevan.gaernews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.nornevan.gaernews.location.LocationActivity;
import com.nornevan.gaernews.location.Mark1Activity;
import com.nornevan.gaernews.location.MarkActivity;
import com.nornevan.gaernews.util.PostLog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LocationTest extends AppTest {
    private final Helper helper = new Helper();

    /**
     * Builds a fix with fixed country, province and city. An errorCode of 0 is what the tests
     * treat as a usable fix.
     */
    private static AMapLocation fix(double latitude, double longitude, int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setErrorCode(errorCode);
        location.setCountry("中国");
        location.setProvince("浙江省");
        location.setCity("杭州市");
        return location;
    }

    @Test
    public void locationStateAsksThenReports() throws Exception {
        startApp(null);
        // With the permission missing and no rationale to show, the test expects a dialog whose
        // positive button opens the app's details settings.
        helper.getLocationState(app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // When a rationale should be shown, the permission is requested directly with request code
        // 1.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        helper.getLocationState(app);
        assertEquals(1, shadowOf(app).getLastRequestedPermission().requestCode);

        // Once the permission is granted, a fix is reported to the page as getPosition with type
        // 0.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        helper.getLocationState(app);
        idle();
        app.onLocationChanged(fix(30.25, 120.16, 0));
        assertTrue(page().contains("getPosition({\"params\":{\"type\":0,\"latitude\":30.25,\"longitude\":120.16}})"));
    }

    @Test
    public void fixReachesTheLogs() throws Exception {
        startApp(null);
        // A fix with errorCode 12 and a fix with latitude 0 are both expected to leave the stored
        // latitude untouched.
        app.onLocationChanged(fix(31.5, 121.5, 12));
        app.onLocationChanged(fix(0, 121.5, 0));
        assertFalse("31.5".equals(PostLog.getInstance(app).getLat()) || "0.0".equals(PostLog.getInstance(app).getLat()));

        app.onLocationChanged(fix(31.25, 121.5, 0));
        PostLog postLog = PostLog.getInstance(app);
        // PostLog keeps coordinates as strings, so 31.25 is compared as "31.25".
        assertEquals("31.25", postLog.getLat());
        assertEquals("121.5", postLog.getLot());
        assertEquals("杭州市", postLog.getCity());
        // A reading started and ended here is expected to carry the last fix's latitude, province
        // and country into its log record.
        helper.startParam("{\"news_id\":\"loc-1\",\"submit_url\":\"http://log.example:10018/log_api/readLog\"}");
        helper.endParam("loc-1");
        await(() -> records("/log_api/readLog").stream().anyMatch(r -> "loc-1".equals(r.optString("news_id"))
                && "31.25".equals(r.optString("lat")) && "浙江省".equals(r.optString("province")) && "中国".equals(r.optString("country"))));
    }

    private static List<Marker> markers(LocationActivity map) {
        return ((MapView) map.findViewById(R.id.map_view)).getMap().getMapScreenMarkers();
    }

    @Test
    public void mapsMarkPlaces() throws Exception {
        startApp(null);
        // With a JSON place, one marker is expected at its coordinates.
        helper.locationActivity(app, "{\"latitude\":30.5,\"longitude\":120.5,\"name\":\"站\"}");
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<Marker> marked = markers(map);
        assertEquals(1, marked.size());
        assertEquals(30.5, marked.get(0).getPosition().latitude, 1e-6);

        // Without arguments the marker follows the device's fix, here 30.1.
        helper.locationActivity(app);
        map = Robolectric.buildActivity(LocationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        map.onLocationChanged(fix(30.1, 120.1, 0));
        assertEquals(30.1, markers(map).get(0).getPosition().latitude, 1e-6);

        // Two places in the array give two markers on Mark1Activity.
        helper.jfLocation(app, "[{\"latitude\":30.5,\"longitude\":120.5},{\"latitude\":31,\"longitude\":121}]");
        map = Robolectric.buildActivity(Mark1Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(2, markers(map).size());
    }

    @Test
    public void switchPlaceHandsTheTapToThePage() throws Exception {
        startApp(null);
        // Only types 1 and 2 open a map, so "3" starts nothing.
        helper.switchPlace(app, "3");
        assertNull(shadowOf(app).getNextStartedActivity());
        for (int type = 1; type <= 2; type++) {
            helper.switchPlace(app, String.valueOf(type));
            MarkActivity map = Robolectric.buildActivity(MarkActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            // Confirming before any tap shows the choose_place toast and keeps the screen open.
            map.findViewById(R.id.confirm_btn).performClick();
            assertEquals(app.getString(R.string.choose_place), ShadowToast.getTextOfLatestToast());
            assertFalse(map.isFinishing());
            // The tapped point becomes the reported position, with the chosen type carried into
            // getPosition.
            map.onMapClick(new LatLng(30.2, 120.2));
            map.findViewById(R.id.confirm_btn).performClick();
            assertTrue(map.isFinishing());
            assertTrue(page().contains("getPosition({\"params\":{\"type\":" + type + ",\"latitude\":30.2,\"longitude\":120.2}})"));
        }
    }
}

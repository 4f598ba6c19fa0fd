/*
 * Base map screen on the AMap 2D SDK: onCreate sets up the MapView and then calls showPlaces,
 * which subclasses override to decide what goes on the map. Here showPlaces either marks the place
 * from the "jsonData" extra or starts a one-shot location request whose callback marks the user's
 * position. Both paths end in mark(double, double, String), which adds a marker and centres the
 * camera there. Every lifecycle event is forwarded to the MapView, as that view requires.
 */
package com.nornevan.gaernews.location;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nornevan.gaernews.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A map with a marker on the place in "jsonData" (latitude, longitude, name), or without it on
 * the user's place.
 */
public class LocationActivity extends Activity implements AMapLocationListener {
    /**
     * Protected so subclasses can add listeners, clear markers or move the camera; valid only
     * after onCreate has set it.
     */
    protected AMap aMap;
    private MapView mapView;
    /**
     * Created only on the device-location path, so it may stay null; onDestroy checks for that.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapView = findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        try {
            // Malformed jsonData only logs, leaving the map without a marker.
            showPlaces();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void showPlaces() throws JSONException {
        String jsonData = getIntent().getStringExtra("jsonData");
        if (jsonData != null) {
            // Given data wins, and no location request is made in that case.
            mark(new JSONObject(jsonData));
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One fix only, so the listener fires once instead of on every update.
        option.setOnceLocation(true);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 means the fix succeeded; any other result is ignored and nothing is
        // marked.
        if (location != null && location.getErrorCode() == 0) {
            mark(location.getLatitude(), location.getLongitude(), location.getAddress());
        }
    }

    protected void mark(JSONObject place) throws JSONException {
        // latitude and longitude are required and throw when missing; name is optional and becomes
        // an empty string.
        mark(place.getDouble("latitude"), place.getDouble("longitude"), place.optString("name"));
    }

    protected void mark(double latitude, double longitude, String name) {
        LatLng latLng = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions().position(latLng).title(name));
        // The zoom is fixed at 15, and each call moves the camera to the newest marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is destroyed as well, so a pending request ends with the screen.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}

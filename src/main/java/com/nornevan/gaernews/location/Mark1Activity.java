/*
 * Overrides showPlaces to read a JSON array from "data", mark every entry through the inherited
 * mark, and collect the coordinates into bounds so the camera can frame all of them.
 */
package com.nornevan.gaernews.location;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map with a marker on each place of the JSON array in "data", all of them in view.
 */
public class Mark1Activity extends LocationActivity {

    @Override
    protected void showPlaces() throws JSONException {
        // Each entry needs latitude and longitude; a missing one throws and ends the loop, leaving
        // earlier markers on the map, and onCreate only logs it.
        JSONArray places = new JSONArray(getIntent().getStringExtra("data"));
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            mark(place);
            bounds.include(new LatLng(place.getDouble("latitude"), place.getDouble("longitude")));
        }
        // With zero or one place the bounds are never built and the camera keeps the zoom-15 view
        // that mark set; the 100 is padding in pixels around the bounds.
        if (places.length() > 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
        }
    }
}

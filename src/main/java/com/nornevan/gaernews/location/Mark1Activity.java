package com.nornevan.gaernews.location;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The map with a marker on each place of the JSON array in "data".
 */
public class Mark1Activity extends LocationActivity {

    @Override
    protected void showPlaces() throws JSONException {
        JSONArray places = new JSONArray(getIntent().getStringExtra("data"));
        for (int i = 0; i < places.length(); i++) {
            mark(places.getJSONObject(i));
        }
    }
}

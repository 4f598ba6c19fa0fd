/*
 * Replaces showPlaces with a tap-to-choose mode: the click listener keeps one chosen point with
 * one marker, and the confirm button, made visible here, passes that point with the "type" extra
 * to MyPandoraEntryActivity.context.upWebLocation.
 */
package com.nornevan.gaernews.location;

import android.view.View;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.nornevan.gaernews.R;
import com.nornevan.gaernews.activity.MyPandoraEntryActivity;

/**
 * The user taps the map to choose a place; confirm hands it to the page as getPosition with the
 * "type" given (1 or 2) and closes.
 */
public class MarkActivity extends LocationActivity implements AMap.OnMapClickListener {
    /**
     * Null until the first tap; confirm refuses to go on while it is null.
     */
    private LatLng chosen;

    @Override
    protected void showPlaces() {
        aMap.setOnMapClickListener(this);
        View confirm = findViewById(R.id.confirm_btn);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(v -> {
            if (chosen == null) {
                Toast.makeText(this, R.string.choose_place, Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing "type" extra defaults to 1.
            MyPandoraEntryActivity.context.upWebLocation(chosen.latitude, chosen.longitude, getIntent().getIntExtra("type", 1));
            finish();
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        chosen = latLng;
        // clear removes every marker first, so only the latest tap shows, and mark also moves the
        // camera to it at zoom 15.
        aMap.clear();
        mark(latLng.latitude, latLng.longitude, null);
    }
}

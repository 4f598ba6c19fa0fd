/*
 * Loads an optional cover image over a VideoView with Glide, attaches a standard MediaController,
 * and when the "videoUrl" source is prepared hides the cover and starts playback.
 */
package com.nornevan.gaernews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.nornevan.gaernews.R;

/**
 * Plays "videoUrl"; the optional cover image shows until playback starts.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        final VideoView videoView = findViewById(R.id.video_view);
        final ImageView coverIv = findViewById(R.id.cover_iv);
        String coverImgPath = getIntent().getStringExtra("coverImgPath");
        // An empty or absent cover path leaves the ImageView as the layout defines it.
        if (!TextUtils.isEmpty(coverImgPath)) {
            Glide.with(this).load(coverImgPath).into(coverIv);
        }
        videoView.setMediaController(new MediaController(this));
        // The listener is set before setVideoPath so it is in place when preparation finishes; the
        // cover stays visible until then.
        videoView.setOnPreparedListener(mp -> {
            coverIv.setVisibility(View.GONE);
            videoView.start();
        });
        videoView.setVideoPath(getIntent().getStringExtra("videoUrl"));
    }
}

/*
 * Streams audio from the radio_url resource with one MediaPlayer owned by the activity: onCreate
 * prepares it asynchronously, the prepared listener starts playback and sets the prepared flag,
 * and the button toggles pause and play only after that flag is set. onDestroy releases the
 * player, so nothing may touch it afterwards.
 */
package com.nornevan.gaernews.activity;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.nornevan.gaernews.R;

import java.io.IOException;

/**
 * Plays the radio stream; one button pauses and plays it again, a line tells the state.
 */
public class RadioBroadcastActivity extends Activity {
    private MediaPlayer player;
    /**
     * Set only in the prepared listener; it guards the button because MediaPlayer rejects start
     * and pause while it is still preparing.
     */
    private boolean prepared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        final TextView statusTv = findViewById(R.id.status_tv);
        final Button playBtn = findViewById(R.id.play_btn);
        player = new MediaPlayer();
        // Audio attributes go in before prepareAsync, which is when MediaPlayer takes them into
        // account.
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            statusTv.setText(R.string.playing);
        });
        playBtn.setOnClickListener(v -> {
            if (!prepared) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
                statusTv.setText(R.string.paused);
                playBtn.setText(R.string.play);
            } else {
                player.start();
                statusTv.setText(R.string.playing);
                playBtn.setText(R.string.pause);
            }
        });
        try {
            player.setDataSource(getString(R.string.radio_url));
            // prepareAsync returns at once; playback starts from the prepared listener, so the
            // network never blocks onCreate.
            player.prepareAsync();
        } catch (IOException e) {
            // If the data source is rejected, prepared stays false and the button does nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}

/*
 * Tests the media screens that Helper opens: video with a cover, the album picker, camera capture
 * with its permissions, the audio player and the radio stream. Each test calls Helper, takes the
 * intent the app started and builds that activity. It then feeds the screen's own started intent
 * back a result with receiveResult, and checks what reaches the page or the activity result. Video
 * and audio playback run on Robolectric's VideoView and MediaPlayer shadows.
 */
package com.nornevan.gaernews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.nornevan.gaernews.activity.PictureSelectActivity;
import com.nornevan.gaernews.activity.RadioBroadcastActivity;
import com.nornevan.gaernews.activity.ShotActivity;
import com.nornevan.gaernews.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

public class MediaTest extends AppTest {
    private static final String VIDEO = "http://api.example:9001/video.mp4";
    private final Helper helper = new Helper();

    /**
     * Takes the app's next started intent off the queue, so each call consumes one started
     * activity.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void videoPlaysWithCover() throws Exception {
        startApp(null);
        // With a cover, the cover is expected to stay visible until the player is prepared and
        // then hide while playback starts.
        helper.playVideo1(app, VIDEO, "http://api.example:9001/cover.png");
        VideoPlayActivity screen = open(VideoPlayActivity.class);
        VideoView video = screen.findViewById(R.id.video_view);
        ShadowVideoView shadow = Shadow.extract(video);
        assertEquals(VIDEO, shadow.getVideoPath());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cover_iv).getVisibility());
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, screen.findViewById(R.id.cover_iv).getVisibility());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        helper.playVideo(app, VIDEO);
        assertEquals(VIDEO, shadowOf(app).getNextStartedActivity().getStringExtra("videoUrl"));
        helper.playVideo1(app, "{\"url\":\"" + VIDEO + "\"}");
        assertEquals(VIDEO, shadowOf(app).getNextStartedActivity().getStringExtra("videoUrl"));
        // JSON without "url" is expected to start nothing.
        helper.playVideo1(app, "{}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void albumPicks() throws Exception {
        startApp(null);
        // The key is "numder" as the page sends it. With number 2, type 0 and selectType 1, an
        // image picker allowing multiple picks is expected.
        helper.jump2(app, "{\"numder\":2,\"type\":0,\"selectType\":1,\"recordVideoTime\":10,\"localVideoTime\":10,\"pagePath\":\"/news\"}");
        PictureSelectActivity picker = open(PictureSelectActivity.class);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/3")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(picker.isFinishing());
        // Three items come back but only two paths go to the page, capped by the number. org.json
        // escapes each "/" as "\/".
        assertTrue(page().contains("appMedia({\"pagePath\":\"\\/news\",\"type\":0,\"paths\":[\"content:\\/\\/media\\/1\",\"content:\\/\\/media\\/2\"]})"));

        helper.jump2(app, 5, 1, 2, 0, 0);
        // With these five ints the started intent carries number 1, and the picker asks for a
        // single video.
        assertEquals(1, shadowOf(app).peekNextStartedActivity().getIntExtra("number", 0));
        picker = open(PictureSelectActivity.class);
        pick = shadowOf(picker).getNextStartedActivity();
        assertEquals("video/*", pick.getType());
        assertFalse(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        int sent = page().size();
        shadowOf(picker).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        // A cancelled pick is expected to finish the picker without sending any script.
        assertEquals(sent, page().size());

        helper.jump2(app, 3, 2);
        assertEquals("audio/*", shadowOf(open(PictureSelectActivity.class)).getNextStartedActivity().getType());
        // JSON lacking localVideoTime and pagePath is expected to start nothing.
        helper.jump2(app, "{\"numder\":1,\"type\":0,\"selectType\":1,\"recordVideoTime\":10}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shootAsksPermissionsThenCamera() throws Exception {
        startApp(null);
        helper.jump2(app, 1, 0, 0, 15, 0);
        // Permissions are asked one at a time: camera first, then audio after the camera result.
        // Here 0 is PERMISSION_GRANTED.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(app).getLastRequestedPermission().requestedPermissions);
        app.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(app).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        helper.jump2(app, "{\"numder\":1,\"type\":1,\"selectType\":0,\"recordVideoTime\":15,\"localVideoTime\":10,\"pagePath\":\"/v\"}");
        // With both permissions granted, ShotActivity is started for a result with request code
        // 102.
        assertEquals(102, shadowOf(app).peekNextStartedActivityForResult().requestCode);
        ShotActivity shot = open(ShotActivity.class);
        Intent camera = shadowOf(shot).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // Type 1 is expected to record video limited to recordVideoTime, here 15 seconds.
        assertEquals(15, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        shadowOf(shot).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://video/9")));
        assertEquals(Activity.RESULT_OK, shadowOf(shot).getResultCode());
        // The captured URI comes back in a JSON "data" extra together with pagePath and type, with
        // slashes escaped.
        assertEquals("{\"pagePath\":\"\\/v\",\"type\":1,\"paths\":[\"content:\\/\\/video\\/9\"]}",
                shadowOf(shot).getResultIntent().getStringExtra("data"));

        helper.jump2(app, 1, 0, 0, 15, 0);
        // These five ints are expected to take a photo instead.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(open(ShotActivity.class)).getNextStartedActivity().getAction());
    }

    @Test
    public void audioPlayerStarts() throws Exception {
        startApp(null);
        helper.playAudio(app, "http://api.example:9001/a.mp3");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PicturePlayAudioActivity", player.getComponent().getClassName());
        assertEquals("http://api.example:9001/a.mp3", player.getStringExtra("audioPath"));
    }

    @Test
    public void radioPlaysAndPauses() throws Exception {
        startApp(null);
        helper.toFM(app);
        String stream = app.getString(R.string.radio_url);
        // The shadow player needs media info for a data source before the activity sets it. The
        // two values are a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RadioBroadcastActivity radio = open(RadioBroadcastActivity.class);
        // Idling runs the prepare callback, after which the status reads as playing.
        idle();
        TextView status = radio.findViewById(R.id.status_tv);
        assertEquals(radio.getString(R.string.playing), status.getText().toString());
        // The play button toggles between paused and playing.
        radio.findViewById(R.id.play_btn).performClick();
        assertEquals(radio.getString(R.string.paused), status.getText().toString());
        radio.findViewById(R.id.play_btn).performClick();
        assertEquals(radio.getString(R.string.playing), status.getText().toString());
    }
}

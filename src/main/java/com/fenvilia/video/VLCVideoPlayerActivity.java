/*
 * Full-screen libVLC playback of the URI in the starting intent. Each onStart builds a new libVLC
 * instance and player, and onStop tears both down. They exist only while the activity is visible,
 * and coming back to it starts the stream from the beginning.
 */
package com.fenvilia.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;

import com.brilelor.vlc.util.QueryConstants;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import renrato.vlcinternal.R;

/**
 * Plays the stream URI it is started with through libVLC, with QueryConstants.userAgent as the user
 * agent. Playback starts when the screen shows and is stopped and released when it leaves.
 */
public class VLCVideoPlayerActivity extends Activity {

    private SurfaceView surfaceView;
    LibVLC libVLC;
    MediaPlayer mediaPlayer;

    /**
     * Entry point for callers; the stream URI travels as the intent's data.
     */
    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, VLCVideoPlayerActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlc_player);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
    }

    @Override
    protected void onStart() {
        super.onStart();
        libVLC = new LibVLC(this);
        mediaPlayer = new MediaPlayer(libVLC);
        Media media = new Media(libVLC, getIntent().getData());
        // A libVLC media option in colon-prefixed form; it sets the HTTP user agent for this media
        // only.
        media.addOption(":http-user-agent=" + QueryConstants.userAgent);
        mediaPlayer.setMedia(media);
        // The player keeps its own reference after setMedia, so this reference can be released
        // right away.
        media.release();
        mediaPlayer.getVLCVout().setVideoView(surfaceView);
        // The views are attached before play so that video has a surface to render into.
        mediaPlayer.getVLCVout().attachViews();
        mediaPlayer.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and detaches first, then releases the player before libVLC, reversing the order of
        // setup.
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
        mediaPlayer.release();
        libVLC.release();
    }
}

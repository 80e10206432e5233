/*
 * Wraps an IjkMediaPlayer that plays a stream URL into a given SurfaceHolder. Start strips the
 * raw-RTMP prefix, creates a new player, registers this object for all five callbacks and prepares
 * asynchronously. onVideoSizeChanged records the size, and onPrepared applies it to the surface
 * and starts playback. Stop stops and releases the player and clears the field, so a repeated Stop
 * does nothing.
 */
package com.fenlato.manger;

import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class Player implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener {

    private IjkMediaPlayer ffmpegPlayer;
    private String streamUrl;
    private SurfaceHolder surfaceHolder;

    /**
     * Any exception during setup, including one from a null selectedPath or a bad data source, is
     * printed and swallowed.
     */
    public void Start(String selectedPath, SurfaceHolder surfaceHolder) {
        try {

            this.streamUrl = selectedPath;
            if (this.streamUrl.startsWith("rtmp://$OPT:rtmp-raw="))
                this.streamUrl = this.streamUrl.substring("rtmp://$OPT:rtmp-raw=".length());

            ffmpegPlayer = new IjkMediaPlayer();

            this.surfaceHolder = surfaceHolder;

            ffmpegPlayer.setDataSource(this.streamUrl);

            ffmpegPlayer.setDisplay(surfaceHolder);
            ffmpegPlayer.setOnBufferingUpdateListener(this);
            ffmpegPlayer.setOnCompletionListener(this);
            ffmpegPlayer.setOnPreparedListener(this);
            ffmpegPlayer.setOnVideoSizeChangedListener(this);
            ffmpegPlayer.setOnErrorListener(this);
            ffmpegPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // prepareAsync returns at once; playback begins only in onPrepared.
            ffmpegPlayer.prepareAsync();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void Stop() {
        if (ffmpegPlayer != null) {
            ffmpegPlayer.stop();
            ffmpegPlayer.release();
            ffmpegPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Stays false until a non-zero size is reported, so onPrepared leaves the surface size alone
     * for 0x0 reports.
     */
    boolean sizeKnown = false;
    int videoWidth;
    int videoHeight;

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        if (width != 0 && height != 0) {
            sizeKnown = true;
            videoWidth = width;
            videoHeight = height;
            // Width and height are joined with no separator, so 1280 and 720 log as "1280720".
            Log.d("dana", "" + videoWidth + videoHeight);

        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d("dana", "" + videoWidth + videoHeight);

            if (sizeKnown) {
                surfaceHolder.setFixedSize(videoWidth, videoHeight);
            }
            mp.start();
    }


}

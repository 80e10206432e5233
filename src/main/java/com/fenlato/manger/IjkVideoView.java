/*
 * Plays one stream at a time on this surface through IjkMediaPlayer and acts as the control target
 * of an attached IMediaController. setVideoPath discards any old player and prepares the new one
 * asynchronously. The inner Listener then marks it prepared, enables the controls and starts
 * playback if start was called in the meantime. mPrepared and mPlaying together decide whether
 * start, pause and isPlaying reach the player. Size callbacks and toggleAspectRatio both request a
 * layout, and onMeasure takes the size from MeasureHelper.
 */
package com.fenlato.manger;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.brilelor.vlc.util.QueryConstants;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a stream through IjkMediaPlayer on its own surface, with QueryConstants.userAgent as the
 * user agent, sized by the aspect ratio toggleAspectRatio picks. It is the MediaPlayerControl of its
 * media controller, which a touch shows or hides.
 */
public class IjkVideoView extends SurfaceView implements MediaController.MediaPlayerControl {

    private IjkMediaPlayer mMediaPlayer;
    private IMediaController mMediaController;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    /**
     * Set to true only by onPrepared; start and pause reach the player only while it is true.
     */
    private boolean mPrepared;
    // Playing, or to play as soon as prepared.
    private boolean mPlaying;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * One of MeasureHelper's AR_ values; toggleAspectRatio keeps it within 0 to AR_COUNT - 1.
     */
    private int mAspectRatio = MeasureHelper.AR_ASPECT_FIT_PARENT;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        // Passing false keeps mPlaying, so a start called earlier carries over and the new player
        // starts once it is prepared.
        release(false);
        Listener listener = new Listener();
        mMediaPlayer = new IjkMediaPlayer();
        // Set before prepareAsync, the call that opens the stream.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", QueryConstants.userAgent);
        mMediaPlayer.setOnPreparedListener(listener);
        mMediaPlayer.setOnVideoSizeChangedListener(listener);
        mMediaPlayer.setOnErrorListener(listener);
        mMediaPlayer.setOnInfoListener(listener);
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.setDisplay(getHolder());
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.prepareAsync();
    }

    public void setMediaController(IMediaController controller) {
        mMediaController = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
        // The controls stay disabled until onPrepared enables them; if the player is already
        // prepared they are enabled at once.
        controller.setEnabled(mPrepared);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /** Moves to the next aspect ratio and returns it. */
    public int toggleAspectRatio() {
        // Wraps after the last mode: from AR_4_3_FIT_PARENT (4), (4 + 1) % 5 gives 0, which is fit
        // parent.
        mAspectRatio = (mAspectRatio + 1) % MeasureHelper.AR_COUNT;
        requestLayout();
        return mAspectRatio;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
        // Also clears mPlaying, so after a later setVideoPath playback waits for a new start call.
        release(true);
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        if (clearTargetState)
            mPlaying = false;
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void stopBackgroundPlay() {
        // background play is never enabled, so there is none to stop
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes in the specs are read, not their modes. Until the first size callback the
        // video is 0 x 0, and the full view size comes back.
        int[] size = MeasureHelper.measure(mAspectRatio, mVideoWidth, mVideoHeight,
                MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the down event toggles the controls, and only once the player is prepared.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mPrepared && mMediaController != null) {
            if (mMediaController.isShowing())
                mMediaController.hide();
            else
                mMediaController.show();
        }
        // Returning false on the down event means this view receives no further events of that
        // gesture.
        return false;
    }

    @Override
    public void start() {
        if (mPrepared)
            mMediaPlayer.start();
        // Recorded even before preparation, so that onPrepared can act on it.
        mPlaying = true;
    }

    @Override
    public void pause() {
        if (mPrepared && mPlaying)
            mMediaPlayer.pause();
        // Cleared in every case, so a pause during preparation stops onPrepared from starting
        // playback.
        mPlaying = false;
    }

    @Override
    public int getDuration() {
        // a live stream has no duration
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        // a live stream cannot seek
    }

    @Override
    public boolean isPlaying() {
        // False while preparing, even after start, so the controls show the paused state until
        // playback actually begins.
        return mPrepared && mPlaying;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    private class Listener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener,
            IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Set before the start below, so that later start and pause calls go to this player.
            mPrepared = true;
            if (mMediaController != null)
                mMediaController.setEnabled(true);
            if (mPlaying) {
                mp.start();
                if (mMediaController != null)
                    mMediaController.show();
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            mVideoWidth = width;
            mVideoHeight = height;
            // onMeasure reads the new size on the next layout pass.
            requestLayout();
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The player is kept but counted as unprepared, so start and pause no longer reach it
            // until the next setVideoPath.
            mPrepared = false;
            mPlaying = false;
            // Returns false when no listener is set, which reports the error to the player as
            // unhandled.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    }
}

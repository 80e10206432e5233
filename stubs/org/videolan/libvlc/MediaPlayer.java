// Stand-in for libVLC's MediaPlayer (org.videolan.libvlc), which Maven does not serve. It decodes and
// draws nothing: play opens the media off the main thread and, on the main thread, is playing when
// the media could be opened.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class MediaPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Media media;
    private boolean playing;
    private boolean released;
    private SurfaceView videoView;

    private final IVLCVout vout = new IVLCVout() {
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            videoView = videoSurfaceView;
        }

        @Override
        public void attachViews() {
            // nothing is drawn on it
            if (videoView == null)
                throw new IllegalStateException("no video view set");
        }

        @Override
        public void detachViews() {
            videoView = null;
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        if (released)
            throw new IllegalStateException("released");
        final Media playMedia = media;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean opened = playMedia != null && playMedia.open();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!released && media == playMedia)
                            playing = opened;
                    }
                });
            }
        }).start();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        // A play that is still opening its media sets playing to true after this; in libVLC, stop
        // ends that playback.
        playing = false;
    }

    public void release() {
        released = true;
        playing = false;
    }

    public boolean isReleased() {
        return released;
    }
}

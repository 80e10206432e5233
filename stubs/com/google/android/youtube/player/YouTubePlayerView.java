// Stand-in for the YouTube Android Player API's YouTubePlayerView, which Maven does not serve. It plays
// nothing: initialize answers on the main thread, with a new player for a non-empty developer key and
// DEVELOPER_KEY_INVALID for an empty one. getCuedVideoId (stand-in only) tells what that player cued.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private String cuedVideoId;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        cuedVideoId = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(developerKey)) {
                    listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                    return;
                }
                // wasRestored is always false; the API passes true when it restores a player after
                // a restart.
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
                    @Override
                    public void cueVideo(String videoId) {
                        // This only records the id, while the API's player also loads the video's
                        // thumbnail.
                        cuedVideoId = videoId;
                    }
                }, false);
            }
        });
    }

    public String getCuedVideoId() {
        return cuedVideoId;
    }
}

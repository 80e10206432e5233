/*
 * Plays one YouTube video whose id comes from the launching intent's extras or from saved state,
 * and schedules an interstitial ad. onCreate reads the id and show name, then initializes the
 * player view with the developer key and passes itself as the listener. The library then calls
 * onInitializationSuccess, which keeps the player, cues the video and posts the ad with a
 * three-second delay. The id and name are saved across recreation, and the pending ad runnable is
 * removed on back press and on destroy.
 */
package com.belmevo.app;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.renrato.vlcinternal.ads.NativeMxAdsPopup;
import com.renrato.vlcinternal.utils.AdHelper;

import renrato.vlcinternal.R;

public class YoutubePlayerActivity extends YouTubeFailureRecoveryActivity {
	
	private YouTubePlayerView playerView;
	private String youtubeId;
	private String showName;
	private TextView nameTextView;
	private YouTubePlayer player;
	private boolean fullscreen;
	NativeMxAdsPopup nativeAdsPopup;

    Handler handler = new Handler();
    private boolean isAdLoaded = false;
    private Runnable runnable;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_demo);
        nativeAdsPopup = new NativeMxAdsPopup();
        nativeAdsPopup.initView(this);
        // Retrieve the video id and show name
        if (savedInstanceState == null) {
            // With no extras bundle, both the video id and the show name stay null.
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                youtubeId = null;
                showName  = null;
            } else {
                youtubeId = extras.getString("id");
                showName = extras.getString("showName");
            }
        } else {
            youtubeId = savedInstanceState.getString("id");
            showName = savedInstanceState.getString("showName");
        }

        // Initialize the YouTube player view
        playerView = (YouTubePlayerView) findViewById(R.id.player);
        nameTextView = (TextView) findViewById(R.id.card_textView);
        
        // The result arrives through this activity's listener callbacks, so the player field stays
        // null until onInitializationSuccess runs.
        playerView.initialize(DeveloperKey.DEVELOPER_KEY, this);
              
    }
	
	
    
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		// Show the interstitial ad once, three seconds after the player is ready
		if (!isAdLoaded) {

            runnable = new Runnable() {
                @Override
                public void run() {
                    AdHelper.showInterstitialAd(YoutubePlayerActivity.this);
                    isAdLoaded = true;

                }
            };
            if (runnable != null) {
                handler.postDelayed(runnable, 3000);
            }
            // The flag is set here, before the delay elapses, so a second initialization callback
            // does not post another runnable.
            isAdLoaded = true;

		}
        // Cue the video unless the player was restored
        if (!wasRestored) {
            // Cueing loads the video without starting playback; a restored player already holds
            // its video, so this step is skipped.
            player.cueVideo(youtubeId);
        }
       
        
	}

    @Override
    public void onBackPressed() {
        if (handler != null && runnable != null) {
            // Removing the pending runnable keeps the ad from showing after the user leaves.
            handler.removeCallbacks(runnable);
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putString("id", youtubeId);
        outState.putString("showName", showName);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending ad so it does not appear on a destroyed activity.
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return playerView;
	}

}

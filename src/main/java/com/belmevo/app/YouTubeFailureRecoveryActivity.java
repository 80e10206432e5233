/*
 * Base for activities that host a YouTube player; it handles only the failure path of
 * initialization. The subclass supplies the provider through getYouTubePlayerProvider, and a retry
 * re-initializes that provider with the same developer key and this activity as listener.
 */
package com.belmevo.app;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import renrato.vlcinternal.R;

/**
 * Handles a failed player initialization: the error's own dialog when the user can fix it, after
 * which the player is initialized again, else a toast.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code that ties the recovery dialog's result back to onActivityResult; results for
     * any other request code are ignored there.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, getString(R.string.youtube_error_player, errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries with this activity as listener, so a second failure comes back to
            // onInitializationFailure and may show the dialog again.
            getYouTubePlayerProvider().initialize(DeveloperKey.DEVELOPER_KEY, this);
        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}

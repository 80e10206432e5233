// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which Maven does not serve:
// the activity that hosts a YouTubePlayerView; a plain Activity here.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * A plain Activity; the API's YouTubeBaseActivity also drives the lifecycle of the players it
 * hosts.
 */
public class YouTubeBaseActivity extends Activity {
}

/*
 * Plays a stream URL taken from the "cat" intent extra in an IjkVideoView, with volume, brightness
 * and aspect-ratio overlays that appear and disappear with the media controller. onCreate loads
 * the native player libraries and then calls loadPlayer, which calls startPlayerFromOwnServer,
 * which runs initUI before it sets the path, starts playback and attaches the error and info
 * listeners. A playback error opens a Retry/Exit dialog. The first info event schedules an
 * interstitial ad three seconds later, held in runnable so that leaving the screen can cancel it.
 * onStop releases the player unless background play keeps it, and onRestart builds the screen and
 * starts the stream again.
 */
package com.fenlato.manger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renrato.vlcinternal.ads.NativeMxAdsPopup;
import com.renrato.vlcinternal.utils.AdHelper;

import java.util.List;

import renrato.vlcinternal.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKVideoPlayerActivity extends Activity implements SurfaceHolder.Callback, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener {
    ActionBar actionBar;
    AlertDialog alertDialog;
    private ImageView buttonScale;
    private Player ffmpegPlayer;
    private ImageView imageClose;
    private LinearLayout layoutBright;
    private LinearLayout layoutVolume;
    private boolean mBackPressed;
    private AndroidMediaController mMediaController;
    private TextView mToastTextView;
    NativeMxAdsPopup nativeAdsPopup;
    ProgressDialog progressDialog;
    /**
     * Pending interstitial task; onBackClick and onBackPressed remove it from handler so the ad
     * cannot appear after the screen is left.
     */
    private Runnable runnable;
    private SeekBar seekbarBright;
    private SeekBar seekbarVolume;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private IjkVideoView videoView;
    /**
     * Package names checked by startMx in this order, so the free package wins when both are
     * installed.
     */
    private String pknamefree = "com.mxtech.videoplayer.ad";
    private String pknamepro = "com.mxtech.videoplayer.pro";
    Handler handler = new Handler();
    /**
     * Guards onInfo so that only the first info event schedules the ad, and later events queue
     * nothing more.
     */
    private boolean isAdLoaded=false;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressLint({"ShowToast", "NewApi"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAdsPopup = new NativeMxAdsPopup();
        nativeAdsPopup.initView(this);
        // Window flags are set before setContentView in initUI, so the first layout is already
        // full-screen and keeps the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before any content is set, which holds because content is
        // only set later in initUI.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Ijk init code
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        loadPlayer();
    }

    /**
     * Reads the URL from the "cat" extra. If the extra is absent, the layout is never inflated and
     * nothing plays. Retry and onRestart also call this, which rebuilds the whole UI.
     */
    private void loadPlayer() {
        String url;
        url = getIntent().getStringExtra("cat");
        if (url != null)
            startPlayerFromOwnServer(url);
    }

    /**
     * Inflates the layout and wires the overlays. Retry and onRestart call it again, so each call
     * replaces every view field and creates a new AndroidMediaController rather than reusing the
     * previous ones.
     */
    private void initUI() {
        setContentView(R.layout.video_player);
        videoView=(IjkVideoView)findViewById(R.id.video_view);
        buttonScale=(ImageView) findViewById(R.id.buttonScale);
        layoutBright=(LinearLayout) findViewById(R.id.layoutBright);
        layoutVolume=(LinearLayout) findViewById(R.id.layoutVolume);
        mToastTextView=(TextView)findViewById(R.id.mToastTextView);
        seekbarBright=(SeekBar) findViewById(R.id.seekbarBright);
        seekbarVolume=(SeekBar) findViewById(R.id.seekbarVolume);
        final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The bar uses the music stream's own index range, so progress maps one to one onto
        // setStreamVolume; a maximum of 15, for example, gives positions 0 to 15.
        seekbarVolume.setMax(am.getStreamMaxVolume(am.STREAM_MUSIC));
        seekbarVolume.setProgress(am.getStreamVolume(am.STREAM_MUSIC));
        // setProgress runs before this listener is attached, so the initial sync does not write
        // the volume back.
        seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Flag 0 changes the volume without showing the system volume UI.
                am.setStreamVolume(am.STREAM_MUSIC, progress, 0);
            } });
        buttonScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleAspectRatio returns the new mode, which is turned into a label and shown
                // through the controller's showOnce.
                int aspectRatio = videoView.toggleAspectRatio();
                String aspectRatioText = MeasureHelper.getAspectRatioText(IJKVideoPlayerActivity.this, aspectRatio);
                mToastTextView.setText(aspectRatioText);
                mMediaController.showOnce(mToastTextView);
            }
        });
        // 0 to 255 is the range of the SCREEN_BRIGHTNESS system setting; if the setting is
        // missing, the bar starts at 0.
        seekbarBright.setMax(255);
        float curBrightnessValue=0;
        try {
            curBrightnessValue = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        int screen_brightness = (int) curBrightnessValue;
        seekbarBright.setProgress(screen_brightness);
        seekbarBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes the system-wide brightness setting rather than this window's, so the
                // change stays after the screen closes.
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, progress);
            }
        });


        mMediaController = new AndroidMediaController(this);
        videoView.setMediaController(mMediaController);
        // When the controller is shown, the volume bar and scale button appear while the
        // brightness layout stays hidden; the hidden listener below hides all three.
        mMediaController.setOnShownListener(new AndroidMediaController.OnShownListener() {
            @Override
            public void onShown() {
                layoutBright.setVisibility(View.GONE);
                layoutVolume.setVisibility(View.VISIBLE);
                buttonScale.setVisibility(View.VISIBLE);
            }
        });
        mMediaController.setOnHiddenListener(new AndroidMediaController.OnHiddenListener() {
            @Override
            public void onHidden() {
                layoutBright.setVisibility(View.GONE);
                layoutVolume.setVisibility(View.GONE);
                buttonScale.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one explicit ACTION_VIEW intent per external player package with the same data and
     * extras, then launches the first package found installed.
     */
    private void startMx(String url) {
        Intent urlIntentfree = new Intent(Intent.ACTION_VIEW);
        urlIntentfree.setComponent(new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen"));
        urlIntentfree.setData(Uri.parse(url));
        urlIntentfree.putExtra("decode_mode", (byte)2);
        urlIntentfree.putExtra("title", "WSS 2.0");
        Intent urlIntentpro = new Intent(Intent.ACTION_VIEW);
        urlIntentfree.putExtra("secure_uri", true);
        urlIntentpro.setComponent(new ComponentName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ActivityScreen"));
        urlIntentpro.setData(Uri.parse(url));
        urlIntentpro.putExtra("decode_mode", (byte)2);
        urlIntentpro.putExtra("title", "WSS 2.0");
        urlIntentpro.putExtra("secure_uri", true);
        if (isPackageExisted(pknamefree)) {
            startActivity(urlIntentfree);
        } else if (isPackageExisted(pknamepro)) {
            startActivity(urlIntentpro);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You Must Install MX player to view this Channel install it now");
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent myIntent = new Intent(
                                    Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse("market://details?id="+pknamefree));
                            startActivity(myIntent);
                        }
                    });

            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Scans every installed application and compares package names; the result is false for an
     * empty list, and further matches do not change a true result.
     */
    public boolean isPackageExisted(String targetPackage){
        boolean is=false;
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(targetPackage))
                is= true;
        }
        return is;
    }

    private void startPlayerFromOwnServer(String st) {
        initUI();
        String url=st;
        if (url.startsWith("rtmp://$OPT:rtmp-raw="))
            url = url.substring("rtmp://$OPT:rtmp-raw=".length());
        videoView.setMediaController(mMediaController);
        videoView.setVideoPath(url);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IJKVideoPlayerActivity.this);
                // Not cancelable, so the user has to choose Retry or Exit.
                builder.setCancelable(false);
                builder.setMessage("Seems link is offline now.You can exit or retry.")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Retry releases the failed player, then re-reads the intent extra
                                // and runs initUI and playback setup again from the start.
                                videoView.stopPlayback();
                                loadPlayer();
                            }
                        })
                        .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Leaves as the Back button does, cancelling a pending interstitial.
                                onBackClick(null);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                return false;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // isAdLoaded is set as soon as the task is queued, not only when it runs, so info
                // events that arrive during the 3000 ms delay queue nothing further.
                if(!isAdLoaded) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            AdHelper.showInterstitialAd(IJKVideoPlayerActivity.this);
                            isAdLoaded = true;
                        }
                    };
                    if (runnable != null)
                        handler.postDelayed(runnable, 3000);
                    isAdLoaded = true;
                }
                return false;
            }
        });
    }

    /**
     * The View parameter lets this method serve as a click handler; the error dialog calls it with
     * null. Removing the task before finish stops the delayed ad from showing after the screen is
     * gone.
     */
    public void onBackClick(View v) {
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        finish();
    }

    /**
     * Starts the Player path using the stored surfaceHolder field rather than the holder passed
     * in.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        String url;
        url = getIntent().getExtras().getString("cat");
        ffmpegPlayer.Start(url, surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("dana:", "onBufferingUpdate");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("dana:", "onBufferingUpdate");
        return false;
    }

    boolean sizeKnown = false;
    int videoWidth;
    int videoHeight;

    /**
     * Only non-zero sizes are recorded, so a 0x0 report leaves sizeKnown unchanged and onPrepared
     * does not resize the surface from it.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        if (width != 0 && height != 0) {
            sizeKnown = true;
            videoWidth = width;
            videoHeight = height;
            Log.e("dana:", "onBufferingUpdate");
        }
    }

    /**
     * Sizes the surface to the recorded video size, if one was reported before preparation
     * finished, and then starts playback.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.e("dana:", "onBufferingUpdate");
        if (sizeKnown) {
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
        }
        mp.start();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.e("dana:", "onBufferingUpdate");
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Log.e("dana:", "onBufferingUpdate");
    }

    @Override
    public void onBackPressed() {
        // Because mBackPressed is set here first, the release branch below runs on every back
        // press that has a video view. The flag also stays true, so the onStop that follows also
        // takes its release branch.
        mBackPressed = true;
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);

        // videoView is null when no "cat" extra was given, because initUI never ran.
        if(videoView == null){
            super.onBackPressed();
            return;
        }
        if(mBackPressed || !videoView.isBackgroundPlayEnabled()) {

            // Stops playback, releases the player and ends any background play, in that order.
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the player, so a return to this screen plays the stream again.
        loadPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Playback is stopped on onStop as well, so leaving by any route other than back also
        // releases the player; onRestart plays it again on return.
        if(videoView != null) {
            // Before any back press, this depends on isBackgroundPlayEnabled; when background play
            // is enabled, the player is left running while the screen is stopped.
            if (mBackPressed || !videoView.isBackgroundPlayEnabled()) {

                videoView.stopPlayback();
                videoView.release(true);
                videoView.stopBackgroundPlay();
            }
        }
    }
}

/*
 * Manages a non-cancelable dialog that holds a 280 by 250 native ad and, optionally, exit and
 * share buttons. initView(Activity) builds a fresh dialog with the exit layout and loads the ad at
 * once. initView(Activity, listener) builds the main layout only when no dialog exists yet. When
 * exit mode was enabled first, it shows and wires the exit and share buttons, which cancel the
 * dialog and then notify the listener. showAds displays whichever dialog was built, and cancelAds
 * closes it.
 */
package com.renrato.vlcinternal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import renrato.vlcinternal.R;

public class NativeExitAdsPopup {

    private Handler handler;
    private Activity mContext;
    private Dialog dialog;
    private DialogclickListener dialogclickListener;
    /**
     * Read only by the listener-based initView, so enableExit must be called before it.
     */
    boolean exitControl;
    /**
     * Set by refreshAd or the listener-based initView, and read by showAds when its delayed reveal
     * runs.
     */
    LinearLayout fl_adplaceholder;


    /**
     * Always builds a new exit-layout dialog and loads an ad into it. Both initView calls set
     * fl_adplaceholder, which showAds depends on.
     */
    public void initView(Activity context) {
        this.mContext = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.adsactivity_exit);
        dialog.setCancelable(false);
        dialog.setTitle("Are you sure want to exit?");
        refreshAd();

    }

    public void initView(Activity context, DialogclickListener listener) {
        this.mContext = context;
        this.dialogclickListener = listener;
        // An existing dialog is kept along with its layout, so calling this after
        // initView(Activity) keeps the exit layout.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.adsactivity_main);
            dialog.setCancelable(false);
            fl_adplaceholder = (LinearLayout) dialog.findViewById(R.id.fl_adplaceholder);
        }

        // Without exit mode, the buttons keep whatever visibility the layout gives them and
        // receive no listeners.
        if (exitControl && dialog != null) {
            Button btnExButton = (Button) dialog.findViewById(R.id.btn_close1);
            Button btn_closeShare = (Button) dialog.findViewById(R.id.btn_closeShare);
            btn_closeShare.setVisibility(View.VISIBLE);
            btnExButton.setVisibility(View.VISIBLE);

            btnExButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled before the callback, so the listener runs with the
                    // dialog already gone.
                    if (dialog != null)
                        dialog.cancel();
                    if (dialogclickListener != null)
                        dialogclickListener.onExitClick(true);
                }
            });

            btn_closeShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.cancel();
                    if (dialogclickListener != null)
                        dialogclickListener.onShareClick(true);

                }
            });

        }
    }

    public void enableExit(boolean exit) {
        exitControl = exit;
    }

    /**
     * Requires dialog to be set. It finds the placeholder, adds a new ad view sized in dp with the
     * unit id from resources, and starts loading.
     */
    private void refreshAd() {


        fl_adplaceholder = (LinearLayout) dialog.findViewById(R.id.fl_adplaceholder);
        NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(mContext);
        mNativeExpressAdView.setAdSize(new AdSize(280, 250));
        mNativeExpressAdView.setAdUnitId(mContext.getString(R.string.ad_unit_id));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        fl_adplaceholder.addView(mNativeExpressAdView);
        mNativeExpressAdView.loadAd(adRequestBuilder.build());
        // This button only cancels the dialog and notifies no listener.
        Button btnClose = (Button) dialog.findViewById(R.id.btn_cancel);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    /**
     * Does nothing before an initView call. new Handler() binds to the calling thread's looper, so
     * call this from the main thread.
     */
    public void showAds() {

        if (dialog != null) {

            handler = new Handler();
            // Reveal the ad container shortly after the dialog appears
            Runnable runnable = new Runnable() {
                public void run() {
                    fl_adplaceholder.setVisibility(View.VISIBLE);
                }
            };
            if (runnable != null)
                handler.postDelayed(runnable, 1000);
            dialog.show();
        }


    }

    /**
     * Safe to call before initView; it does nothing without a dialog.
     */
    public void cancelAds() {
        if (dialog != null) {
            dialog.cancel();

        }

    }
}

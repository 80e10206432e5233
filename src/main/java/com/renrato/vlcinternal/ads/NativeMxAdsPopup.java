/*
 * Manages the ad dialog shown before MX playback, using the main layout with its ad area hidden
 * until showAds reveals it. Both initView calls end in refreshAd, which clears the ad area first,
 * so calling initView again swaps the ad instead of stacking another. The listener-based initView
 * reuses any existing dialog. In exit mode it hides btn_close1 and relabels the share button
 * "Play", and that button calls onMxPlay before cancelling. The close image cancels the dialog
 * without calling the listener.
 */
package com.renrato.vlcinternal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import renrato.vlcinternal.R;

public class NativeMxAdsPopup {

    private Handler handler;
    private Activity mContext;
    private Dialog dialog;
    private DialogMxclickListener dialogclickListener;
    boolean exitControl;
    LinearLayout fl_adplaceholder;


    public void initView(Activity context) {
        this.mContext = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.adsactivity_main);
        dialog.setCancelable(false);
        fl_adplaceholder = (LinearLayout) dialog.findViewById(R.id.fl_adplaceholder);
        // Kept hidden so the ad appears only through showAds' one-second reveal.
        fl_adplaceholder.setVisibility(View.GONE);
        refreshAd();

    }

    public void initView(Activity context, DialogMxclickListener listener) {
        this.mContext = context;
        this.dialogclickListener = listener;
        // Reusing the dialog from the first initView keeps the ad that started loading then.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.adsactivity_main);
            dialog.setCancelable(false);
            fl_adplaceholder = (LinearLayout) dialog.findViewById(R.id.fl_adplaceholder);
            fl_adplaceholder.setVisibility(View.GONE);
        }

        if (exitControl && dialog != null) {
            // Hidden again so that every showAds call starts with the ad area hidden.
            fl_adplaceholder = (LinearLayout) dialog.findViewById(R.id.fl_adplaceholder);
            fl_adplaceholder.setVisibility(View.GONE);
            Button btnExButton = (Button) dialog.findViewById(R.id.btn_close1);
            Button btn_closeShare = (Button) dialog.findViewById(R.id.btn_closeShare);
            btn_closeShare.setVisibility(View.VISIBLE);
            // btn_close1 is hidden but still gets a listener, so both buttons share the same play
            // behaviour.
            btnExButton.setVisibility(View.GONE);
            btnExButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The callback runs before the dialog closes. With no listener set, the button
                    // does nothing and the dialog stays open.
                    if (dialogclickListener != null) {
                        dialogclickListener.onMxPlay(true);
                        dialog.cancel();
                    }
                }
            });

            btn_closeShare.setText("Play");
            btn_closeShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialogclickListener != null) {
                        dialogclickListener.onMxPlay(true);
                        dialog.cancel();
                    }

                }
            });


        }
        // Runs on every call, replacing the ad view and rewiring the close image.
        refreshAd();

    }

    public void enableExit(boolean exit) {
        exitControl = exit;
    }

    private void refreshAd() {

        NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(mContext);
        mNativeExpressAdView.setAdSize(new AdSize(280, 250));
        mNativeExpressAdView.setAdUnitId(mContext.getString(R.string.ad_unit_id));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Clearing first leaves exactly one ad view after repeated initView calls.
        fl_adplaceholder.removeAllViews();
        fl_adplaceholder.addView(mNativeExpressAdView);
        mNativeExpressAdView.loadAd(adRequestBuilder.build());

        // In this layout the close control is an ImageView. Closing through it calls neither
        // listener method.
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    public void showAds() {

        if (dialog != null) {

            // The Handler binds to the calling thread's looper, so call showAds from the main
            // thread.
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
     * Does nothing until an initView call has created the dialog.
     */
    public void cancelAds() {
        if (dialog != null) {
            dialog.cancel();

        }

    }
}

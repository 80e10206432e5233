/*
 * Wraps the platform media controller so a host can react when the controls appear or disappear.
 * It also adds showOnce, which shows an extra view next to the controls for three seconds. Each
 * listener fires after the platform call, once for every show or hide call.
 */
package com.fenlato.manger;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * The platform MediaController, telling its listeners when it shows and hides.
 */
public class AndroidMediaController extends MediaController implements IMediaController {

    private OnShownListener mOnShownListener;
    private OnHiddenListener mOnHiddenListener;
    /**
     * The view that showOnce last made visible; mHideOnce hides this view and no other.
     */
    private View mOnceView;
    private final Runnable mHideOnce = new Runnable() {
        @Override
        public void run() {
            mOnceView.setVisibility(View.GONE);
        }
    };

    public AndroidMediaController(Context context) {
        super(context);
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public void setOnShownListener(OnShownListener listener) {
        mOnShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        mOnHiddenListener = listener;
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (mOnShownListener != null)
            mOnShownListener.onShown();
    }

    @Override
    public void hide() {
        super.hide();
        if (mOnHiddenListener != null)
            mOnHiddenListener.onHidden();
    }

    @Override
    public void showOnce(View view) {
        // Drops the pending hide, so a repeated call on the same view restarts its three-second
        // window instead of hiding it early.
        if (mOnceView != null)
            mOnceView.removeCallbacks(mHideOnce);
        mOnceView = view;
        view.setVisibility(View.VISIBLE);
        show();
        // 3000 ms after this call the view is set to GONE, separately from the controls' own hide
        // timeout.
        view.postDelayed(mHideOnce, 3000);
    }
}

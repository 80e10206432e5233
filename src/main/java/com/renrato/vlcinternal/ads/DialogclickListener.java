/*
 * Callbacks for NativeExitAdsPopup's exit and share buttons, each called with true after the
 * dialog is cancelled.
 */
package com.renrato.vlcinternal.ads;

public interface DialogclickListener {
    void onExitClick(boolean isClicked);
    void onShareClick(boolean isClicked);

}

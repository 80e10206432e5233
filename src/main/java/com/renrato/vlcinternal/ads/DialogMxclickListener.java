/*
 * Callbacks from NativeMxAdsPopup; both buttons it wires call onMxPlay with true, and onCloseClick
 * is not called there.
 */
package com.renrato.vlcinternal.ads;

public interface DialogMxclickListener {
    void onMxPlay(boolean isClicked);
    void onCloseClick(boolean isClosed);

}

// Stand-in for Google Mobile Ads' AdListener (the SDK is not served by Maven): the outcome of a load.
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the real AdListener also has onAdOpened, onAdClosed and onAdClicked.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

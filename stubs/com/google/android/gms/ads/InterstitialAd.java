// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served by Maven): a full-screen ad.
// There is no ad network here: a load ends with no fill as a banner's does (see BaseAdView), and
// nothing is ever loaded to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private final AdView ad;

    public InterstitialAd(Context context) {
        ad = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        ad.loadAd(adRequest);
    }

    /**
     * The SDK's show displays an ad once it has loaded; here it only logs this warning.
     */
    public void show() {
        Log.w("Ads", "The interstitial has not loaded.");
    }
}

/*
 * A fire-and-forget interstitial: each call builds a new ad, and its listener shows the ad as soon
 * as loading finishes.
 */
package com.renrato.vlcinternal.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import renrato.vlcinternal.R;

public class AdHelper {

    /**
     * Loads an interstitial ad and shows it once it has loaded.
     */
    public static void showInterstitialAd(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        // The listener is set before loadAd so the load callback cannot be missed; if the load
        // fails, nothing is shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    /**
     * Ignores its arguments and always answers loaded, where the library may report a load
     * failure.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        answerLoaded(loadCallback, new AdManagerInterstitialAd());
    }
}

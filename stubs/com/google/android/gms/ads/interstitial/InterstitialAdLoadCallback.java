// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}

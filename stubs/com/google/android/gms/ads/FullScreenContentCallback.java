// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
package com.google.android.gms.ads;

/**
 * Lacks the library's onAdClicked and onAdImpression.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

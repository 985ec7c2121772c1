// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
// The banner is a plain blank view; with no network, loadAd answers loaded later on the main
// thread, so a listener set after loadAd still hears it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private AdRequest lastAdRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never reports a failure and checks no ad size or unit ID, which the library's AdView
     * requires before loading.
     */
    public void loadAd(AdRequest adRequest) {
        lastAdRequest = adRequest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** The request of the last loadAd, for tests. */
    public AdRequest getLastAdRequest() {
        return lastAdRequest;
    }
}

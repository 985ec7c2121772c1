// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
// With no network, a load answers loaded later on the main thread; show() over a screen in the
// foreground reports shown, then dismissed, and over one that is not, failed to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Ignores its arguments and always answers loaded, where the library fetches an ad and may
     * call onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        answerLoaded(loadCallback, new InterstitialAd());
    }

    protected static <AdT> void answerLoaded(AdLoadCallback<AdT> loadCallback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Needs an activity that is a LifecycleOwner, unlike the library's show; foreground is read at
     * call time, and dismissed follows shown at once, with no user action.
     */
    public void show(Activity activity) {
        boolean inForeground = ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback != null) {
                if (inForeground) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                } else {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError());
                }
            }
        });
    }
}

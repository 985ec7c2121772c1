// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdView;

public class AdManagerAdView extends AdView {
    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

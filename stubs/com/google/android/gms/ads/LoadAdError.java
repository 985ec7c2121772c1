// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

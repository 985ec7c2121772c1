// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
// Only its class is used, as the key of the network extras of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

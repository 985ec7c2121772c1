// Stand-in for Google Mobile Ads, which no registry here serves: an ad service, not rebuilt (see README).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;

public class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {
        super(new HashMap<>());
    }

    /**
     * Has no targeting setters, unlike the library's builder, and always builds a request with no
     * extras.
     */
    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}

// Stand-in for the consent library, which no registry here serves (see README).
// The form loads later on the main thread; shown, it is a dialog that offers the options that the
// builder enabled, in that order, and reports the one picked to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final List<ConsentStatus> options;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        options = builder.options;
    }

    public void load() {
        // This posts onConsentFormLoaded to the main looper and always succeeds, unlike the Google
        // consent library, whose load() fetches its form over the network and can report
        // onConsentFormError.
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormLoaded);
    }

    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i) == ConsentStatus.PERSONALIZED ? "Personalized ads" : "Non-personalized ads";
        }
        new AlertDialog.Builder(context)
                .setTitle("Ad consent")
                .setItems(labels, (dialog, which) -> listener.onConsentFormClosed(options.get(which), false))
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final List<ConsentStatus> options = new ArrayList<>();
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            options.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            options.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}

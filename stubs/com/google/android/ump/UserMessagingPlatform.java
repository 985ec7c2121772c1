// Stand-in for the User Messaging Platform, which no registry here serves (see README).
// The privacy options form is a plain dialog that answers dismissed, with no error, when closed.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Offers only showPrivacyOptionsForm; the library also has getConsentInformation and form loading.
 */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}

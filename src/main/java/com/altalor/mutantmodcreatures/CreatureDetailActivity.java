/*
 * Shows a screen with an image and three texts taken from the launching intent, plus two buttons:
 * one launches another installed app by package name and one moves on to MainActivity.
 * Interstitial and banner ads run through a shared personalizedAds flag that is read from
 * preferences on create and rewritten by the consent form. Each interstitial load attempt, whether
 * it succeeds or fails, then requests the banner. The continue button and finish() both route
 * through the interstitial, and its callbacks call proceedAfterAd. On first creation after a time
 * threshold, a one-time rating prompt may appear.
 */
package com.altalor.mutantmodcreatures;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class CreatureDetailActivity extends AppCompatActivity {

    /**
     * Preference file names: the consent file holds a flag meaning non-personalized ads, and the
     * rating file holds a flag recording that the rating prompt was already handled.
     */
    public static final String CONSENT_PREFS_FILE = "gcressoew";
    public static final String RATING_PREFS_FILE = "evli2mfwfhwu58rk3";
    private static final String NON_PERSONALIZED_KEY = "eyfei2vnelxlb";
    private static final String RATED_KEY = "Wi3kwuwoq5pjdsx";

    private InterstitialAd interstitialAd;
    private Button launchButton;
    private Button continueButton;
    private AdView bannerAdView;
    /**
     * Chooses what proceedAfterAd does: true starts MainActivity, false finishes this activity;
     * only the continue button sets it true, and finish() resets it to false.
     */
    private boolean openMainOnClose;
    /**
     * Decides whether ad requests carry the non-personalized extra; set in onCreate from
     * preferences and later by setPersonalizedConsent.
     */
    private boolean personalizedAds;

    private ConsentForm consentForm;

    private TextView titleView;
    private TextView subtitleView;
    private TextView footerView;

    /**
     * Filled from intent extras in onCreate; each is null when its extra is missing.
     */
    String imageKey;
    String titleText;
    String subtitleText;
    String footerText;
    String outputFileName;

    /**
     * The privacy URL comes from a string resource; if it is malformed, the exception is swallowed
     * and the builder receives null. The form is shown only from onConsentFormLoaded, so load() at
     * the end is what eventually displays it.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.Fktwfk0hhn));
        } catch (MalformedURLException e) {

        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {

                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }
                    @Override
                    public void onConsentFormOpened() {

                    }
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Every status other than PERSONALIZED, including an unknown one, is
                        // stored as non-personalized, as is a form error.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            setPersonalizedConsent(true);
                        } else {
                            setPersonalizedConsent(false);
                        }
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        setPersonalizedConsent(false);
                    }
                })
                .withNonPersonalizedAdsOption()
                .withPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    /**
     * commit() writes synchronously, so the choice is on disk before the interstitial reload that
     * follows; that reload also reloads the banner with the new setting.
     */
    private void setPersonalizedConsent(boolean isPersonalized) {
        // The stored value is true only for non-personalized consent.
        boolean shouldDoNpa = !isPersonalized;
        SharedPreferences settings = getSharedPreferences(CONSENT_PREFS_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(NON_PERSONALIZED_KEY, shouldDoNpa);
        editor.commit();
        personalizedAds = isPersonalized;
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.u62hu5ek, menu);
        return true;
    }

    /**
     * Non-personalized requests add the "npa" = "1" extra for the AdMob adapter. The banner
     * becomes visible only when a load succeeds, and a failure leaves its visibility unchanged.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
        }
        bannerAdView.loadAd(adRequest);
        // The listener is attached after loadAd, so it depends on the load not finishing before
        // this call returns.
        bannerAdView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        bannerAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                });
    }

    /**
     * Builds the same personalized or non-personalized request as the banner and then loads the
     * interstitial asynchronously; both outcomes chain into loadBannerAd.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
        }
        InterstitialAd.load(
                this,
                getString(R.string.n5vrg1lsjr2),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Showing the ad nulls the field, so neither showInterstitialAd nor
                        // finish() can show the same ad twice; the dismissal callback then
                        // continues through proceedAfterAd.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        proceedAfterAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                        proceedAfterAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        interstitialAd = null;
                                    }
                                });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    /**
     * The banner is hidden before the full-screen ad. With no loaded interstitial, the step after
     * the ad runs immediately.
     */
    private void showInterstitialAd() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }

    /**
     * The MainActivity branch starts the new screen without finishing this one; the other branch
     * re-enters the overridden finish().
     */
    private void proceedAfterAd() {
        if (openMainOnClose) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    /**
     * Trace with an ad loaded: finish() shows it, onAdShowedFullScreenContent nulls the field,
     * dismissal calls proceedAfterAd, which (openMainOnClose now false) calls finish() again, and
     * this time the null field leads to super.finish(). Resetting the flag first makes a closing
     * ad end the activity rather than open MainActivity.
     */
    @Override
    public void finish() {
        openMainOnClose = false;
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the interstitial after one has been shown, for example on returning from
        // MainActivity; each reload also re-requests the banner.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thxa7ux2spo);
        SharedPreferences settings = getSharedPreferences(CONSENT_PREFS_FILE, MODE_PRIVATE);
        // When no choice is stored yet, the default false means personalized ads.
        if (settings.getBoolean(NON_PERSONALIZED_KEY, false)) {
            personalizedAds = false;
        } else {
            personalizedAds = true;
        }
        bannerAdView = findViewById(R.id.bannerAdView);
        // Current time in epoch seconds is compared with a number parsed from a string resource;
        // parseLong throws if that resource is not a plain integer.
        long timeStamp = System.currentTimeMillis() / 1000;
        long minTime = Long.parseLong(getString(R.string.St2dfhhbsrc6));
        if (timeStamp > minTime) {
            SharedPreferences settingsRate =
                    getSharedPreferences(RATING_PREFS_FILE, MODE_PRIVATE);
            // The prompt appears only while the flag is unset, and the flag is written right after
            // this block whatever the user does or if building the dialog throws, so it is
            // attempted at most once.
            if (!settingsRate.getBoolean(RATED_KEY, false)) {
                try {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    LayoutInflater inflater =
                            (LayoutInflater)
                                    getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.jalejoxn3znh, null);
                    final RatingBar ratingBar = view.findViewById(R.id.R9xszdqtyldjlz6n);
                    alert.setTitle(getString(R.string.dbh5fdawcurag2iu));
                    alert.setMessage(getString(R.string.vbhasf6p7));
                    alert.setPositiveButton(
                            getString(R.string.bwsi1oui0qv),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Ratings of 4 stars or more open the store page, and lower
                                    // ones only show a toast; for example, 3.5 leads to the toast.
                                    if (ratingBar.getRating() >= 4f) {
                                        try {
                                            // The market: scheme needs an app that handles it; if
                                            // none exists, ActivityNotFoundException falls back to
                                            // the web URL for the same package name.
                                            startActivity(
                                                    new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse(
                                                                    "market://details?id="
                                                                            + getApplicationContext()
                                                                            .getPackageName())));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(
                                                    new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse(
                                                                    "http://play.google.com/store/apps/details?id="
                                                                            + getApplicationContext()
                                                                            .getPackageName())));
                                        }
                                    } else {
                                        Toast.makeText(CreatureDetailActivity.this, getString(R.string.Agn0309x6p),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    // Not cancelable, so the positive button is the only way to close it.
                    alert.setCancelable(false);
                    alert.setView(view);
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences preferences =
                        getSharedPreferences(RATING_PREFS_FILE, MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = preferences.edit();
                editor.putBoolean(RATED_KEY, true);
                editor.commit();
            }
        }

        imageKey = getIntent().getStringExtra("Xp7ldst0jq");
        titleText = getIntent().getStringExtra("d1gujxm");
        subtitleText = getIntent().getStringExtra("H9ytc5cih0ezqr");
        footerText = getIntent().getStringExtra("pftgmkgls");
        outputFileName = getIntent().getStringExtra("Ag2xwbio2nld0sruf");

        ImageView imageView = findViewById(R.id.Ayufvol8b);
        // The drawable name is a fixed prefix, the key, then "a"; a null key becomes the text
        // "null" through string concatenation. getIdentifier returns 0 when no drawable has that
        // name.
        String resourceNameString = "q6vgb8tjnqv" + imageKey + "a";
        imageView.setImageResource(getResources().getIdentifier(resourceNameString, "drawable", getPackageName()));

        titleView = findViewById(R.id.qzhgap4eyp90sm);
        subtitleView = findViewById(R.id.yjwxktrk8iddia);
        footerView = findViewById(R.id.kpoafqfxcmqzxsn3);
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
        footerView.setText(footerText);

        launchButton = findViewById(R.id.Infuxmzei4uv);
        continueButton = findViewById(R.id.Gv6htundp4gc3ybrq);
        launchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The target package name comes from a string resource. The launch intent is null
                // when that package is not installed or has no launcher entry, and the else branch
                // shows an informational dialog instead.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.Wl4dkavd));
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//null pointer check in case package name was not found
                    startActivity(launchIntent);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(CreatureDetailActivity.this);
                    alert.setTitle(getString(R.string.zjf3nuwuhqe))
                            .setMessage(getString(R.string.Qudwyzdjbhy1un6e))

                            .setPositiveButton(getString(R.string.t8ghhutca1ne0), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    Dialog d = alert.create();
                    d.show();
                }


            }
        });
        continueButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before showing the ad, so whether the ad is dismissed, fails to show
                        // or was never loaded, proceedAfterAd opens MainActivity.
                        openMainOnClose = true;
                        showInterstitialAd();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not listed. Exceptions from opening the
        // privacy link or the consent form are caught and dropped without feedback.
        switch (item.getItemId()) {
            case R.id.ojr6cyjybr:
                // The same resource supplies the privacy URL passed to the consent form.
                Uri privacyPolicyUri = Uri.parse(getString(R.string.Fktwfk0hhn));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, privacyPolicyUri);
                    startActivity(intent);
                } catch (Exception e) {

                }
                return true;

            case R.id.Vcpuyxtg:
                try {
                    showConsentForm();
                } catch (Exception e) {

                }
                return true;
        }
        return true;
    }
}

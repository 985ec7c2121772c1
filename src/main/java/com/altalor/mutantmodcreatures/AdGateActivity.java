/*
 * Shows a screen built from intent extras (an image, headline, body and footer), with one button
 * that launches another installed app and a continue button that goes through a full-screen
 * interstitial ad. onResume loads the interstitial when none is held, and a banner request follows
 * whether that load succeeds or fails. Continuing or finishing shows the interstitial if one is
 * loaded. Its dismissal or failure to show clears it and calls proceedAfterAd, which either opens
 * MainActivity or finishes, depending on openMainOnClose. That flag must be set before the ad is
 * shown. onCreate may also show a one-time rating dialog once a time stored as a string resource
 * has passed.
 */
package com.altalor.mutantmodcreatures;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class AdGateActivity extends AppCompatActivity
{


    /**
     * Filled from intent extras in onCreate; a missing extra leaves the field null.
     */
    String imageCode, headline, body, footer, outputFileName;
    /**
     * SharedPreferences keys: the rating flag is stored in the file named ratingPrefsName and the
     * other flag in menuPrefsName.
     */
    private static final String ratingShownKey = "Ce5wvxhnszum61nni";
    private static final String adRemovedKey = "q4gisj3iwcbsw";
    private Button launchButton, continueButton;
    public static final String menuPrefsName = "kdn4za9xa";
    public static final String ratingPrefsName = "wmpdshkys8kc";
    private TextView footerView, bodyView, headlineView;
    /**
     * Null until a load succeeds, and set back to null when the ad is dismissed or fails to show,
     * so a non-null value means a loaded ad that has not yet been dismissed.
     */
    private AdManagerInterstitialAd interstitialAd;
    private AdManagerAdView bannerAdView;
    /**
     * Chooses the path in proceedAfterAd: only the continue button sets it true, and finish()
     * resets it to false.
     */
    private boolean openMainOnClose = false;


    /**
     * Makes the view visible only once a banner loads; a failed load leaves the visibility
     * unchanged.
     */
    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Do nothing
            }
        });
    }

    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // On either outcome the banner load is chained, so each interstitial attempt also issues
        // one banner request.
        AdManagerInterstitialAd.load(this, getString(R.string.wixf2ib6fowlpjy73), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // Registered before the ad can be shown, so both dismissal and a failure
                        // to show lead to proceedAfterAd.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the field first matters: proceedAfterAd may call
                                // finish(), which would otherwise show this same ad again instead
                                // of closing.
                                interstitialAd = null;
                                proceedAfterAd();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                proceedAfterAd();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Ad is visible
                            }
                        });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    /**
     * With openMainOnClose true, MainActivity is started on top and this activity stays in the
     * back stack; otherwise finish() runs and closes directly, because the ad field is already
     * null by then.
     */
    private void proceedAfterAd() {
        if (openMainOnClose) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    private void showInterstitialThenContinue() {
        // Hides the banner so it is not left showing behind the full-screen ad; without a loaded
        // ad the flow continues at once.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri uri;
        int itemId = item.getItemId();
        if (itemId == R.id.Asfusaiv) {


                // Opens the URI held in a string resource; if no app can handle it, the exception
                // is caught and nothing further happens.
                uri = Uri.parse(getString(R.string.Pc6ivcakqfpkmzn09));
                try {

                    startActivity(new Intent(Intent.ACTION_VIEW, uri));


                } catch (Exception e) {

                }



                return true;

        } else if (itemId == R.id.Vdeoxhaikpr1pv) {


                try {
                    // Errors from the consent form are caught and ignored, so the menu still
                    // reports the item as handled.
                    showPrivacyOptions();
                } catch (Exception ex) {

                }


                return true;




        }

        // Every item id, known or not, is reported as handled.
        return true;
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.Vdeoxhaikpr1pv);

        SharedPreferences prefs =
                getSharedPreferences(menuPrefsName, MODE_PRIVATE);
        // The privacy item is hidden when this flag is true; the default of false keeps it shown.
        boolean adRemoved = prefs.getBoolean(adRemovedKey, false);

        if (adRemoved) {
            privacyItem.setVisible(false);
        }



        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sbtpimoynv4xqqw0, menu);

        return true;
    }



    @Override
    public void onResume()
    {
        super.onResume();

        // Skips loading while an ad is still held, so a new ad is requested only after the
        // previous one was shown, failed, or never loaded.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }


    }

    private void showPrivacyOptions()
    {

        // The dismissal callback ignores formError, so a form failure is not reported to the user.
        UserMessagingPlatform.showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener()
        {
            @Override
            public void onConsentFormDismissed(@Nullable FormError formError)
            {

            }

        });



    }

    /**
     * Resets openMainOnClose so the ad's dismissal ends in super.finish() instead of opening
     * MainActivity. For example, with an ad loaded, finish() shows it. Dismissal then nulls the
     * field and calls proceedAfterAd, which calls finish() again; this time the field is null and
     * super.finish() is reached.
     */
    @Override
    public void finish() {
        // Show the interstitial before closing if one is loaded
        openMainOnClose = false;
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // If for some reason the ad isn't ready, just close
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {



        super.onCreate(savedInstanceState);



        setContentView(R.layout.ju6jnrmk);
        bannerAdView = findViewById(R.id.bannerAdView);

        // Seconds since the epoch, compared with the threshold parsed from a string resource; a
        // non-numeric resource makes parseLong throw NumberFormatException here.
        long currentTime = System.currentTimeMillis() / 1000L;
        long long_date = Long.parseLong(getString(R.string.uxd4wf4nn3xc));

        boolean rating_shown = getSharedPreferences(ratingPrefsName, MODE_PRIVATE).getBoolean(ratingShownKey, false);
        // The prompt appears only after the threshold has passed and only if the stored flag is
        // still false.
        if (currentTime > long_date && (!rating_shown))
        {
            try{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
                final View li = inflater.inflate(R.layout.blmf9ufzpgf, null);
                final RatingBar ratingBar = li.findViewById(R.id.jtozcww6rozdut);
                builder.setTitle(this.getString(R.string.hcpuqnra2));
                builder.setMessage(this.getString(R.string.Qf3pytcilniq));
                builder.setPositiveButton(this.getString(R.string.Fqaaeniqp0), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // A rating of 4.0 or more opens the store listing; any lower rating only
                        // shows a toast.
                        if(ratingBar.getRating() >= 4.0) {
                            try{
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getApplicationContext().getPackageName())));
                            }
                            catch (ActivityNotFoundException anfe) {
                                // Falls back to the web listing when no app handles the market
                                // scheme.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName())));
                            }
                        }
                        else {
                            Toast.makeText(AdGateActivity.this, getString(R.string.Xaxfzx2), Toast.LENGTH_LONG).show();

                        }
                    }

                });


                // Not cancelable, so back presses and outside taps do not close it; only the
                // positive button does.
                builder.setCancelable(false);
                builder.setView(li);
                builder.show();
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // The flag is written even if building the dialog threw, so the prompt is tried at
            // most once; commit() writes synchronously.
            SharedPreferences prefs =
                    getSharedPreferences(ratingPrefsName, MODE_PRIVATE);
            prefs.edit().putBoolean(ratingShownKey, true).commit();
        }


        Intent intent = getIntent();

        imageCode = intent.getStringExtra("Xp7ldst0jq");
        headline = intent.getStringExtra("d1gujxm");
        body = intent.getStringExtra("H9ytc5cih0ezqr");
        footer = intent.getStringExtra("pftgmkgls");
        outputFileName = intent.getStringExtra("Ag2xwbio2nld0sruf");


        ImageView image = findViewById(R.id.odysk10u6agam5);
        // For example, imageCode "12" gives "dsiegaonrl12a"; getIdentifier returns 0 when no
        // drawable has that name.
        String imageNameAd = "dsiegaonrl" + imageCode + "a";
        int resImageAd = getResources().getIdentifier(imageNameAd, "drawable", getPackageName());
        image.setImageResource(resImageAd);
        headlineView = findViewById(R.id.x6lixplc9aiyw4d);
        bodyView = findViewById(R.id.Y31telxvmnxr8);
        footerView = findViewById(R.id.zra2smgk0lxidt0);
        headlineView.setText(headline);
        bodyView.setText(body);
        footerView.setText(footer);


        launchButton = findViewById(R.id.nigkahpsidvz2lr);
        continueButton = findViewById(R.id.za85tlhgydtr4fka);



        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launch activity, and in that case an alert is shown instead.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.Odio8vajho));
                if (launchIntent != null) {
                    // Starts the other app in its own task rather than on top of this one.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    AlertDialog.Builder alertBuilder;
                    AlertDialog alertDialog;

                    alertBuilder = new AlertDialog.Builder(AdGateActivity.this);

                    alertBuilder.setTitle(getString(R.string.Djihyuak4g))
                            .setMessage(getString(R.string.cnlbda9rt1qucqi))
                            .setPositiveButton(getString(R.string.Emzg8iravd), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    alertDialog = alertBuilder.create();
                    alertDialog.show();


                }
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before showing the ad, so the dismissal callback opens MainActivity rather
                // than finishing.
                openMainOnClose = true;
                showInterstitialThenContinue();
            }
        });
    }
}

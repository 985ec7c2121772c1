/*
 * Shows one creature's image, title, subtitle and description, all taken from intent extras, and
 * runs a timed two-stage progress display on a background thread when the start button is pressed.
 * When the next button is pressed, an interstitial ad is shown if one has loaded, and then
 * AdGateActivity is opened with the same five extras. The interstitial is requested in onResume
 * whenever none is held, and the banner is requested only after that request succeeds or fails.
 * The openAdGateOnClose flag decides where continueAfterAd goes, and the overridden finish clears
 * it, so closing the screen also passes through any pending interstitial first.
 */
package com.altalor.mutantmodcreatures;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Random;

public class CreatureLoadingActivity extends AppCompatActivity {
    /**
     * Preference key whose true value hides the privacy menu item in onPrepareOptionsMenu; it is
     * read from the prefsName file and defaults to false.
     */
    private static final String adFreeKey = "q4gisj3iwcbsw";
    public static final String prefsName = "kdn4za9xa";
    private TextView titleView;
    private TextView subtitleView;
    private TextView descriptionView;
    private Button startButton;
    private Button nextButton;
    private TextView statusView;
    private ProgressBar progressBar;
    private TextView percentView;
    private AdManagerAdView bannerAdView;
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Written by the loader thread and read inside runnables posted to the UI thread, so a posted
     * update shows whatever value the field holds when it runs, not the value it held when it was
     * posted.
     */
    private int progress = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so every runnable posted through it may touch views.
     */
    private Handler handler = new Handler();
    /**
     * True only after the next button is pressed; finish sets it back to false so that a dismissed
     * ad ends the activity instead of opening AdGateActivity.
     */
    private boolean openAdGateOnClose;
    /**
     * Filled in onCreate from the intent and forwarded unchanged to AdGateActivity in
     * continueAfterAd.
     */
    String imageKey;
    String title;
    String subtitle;
    String description;
    String outputFileName;

    private void showPrivacyOptions() {
        // Form errors are passed to an empty callback, so a failure to show the form has no
        // visible effect.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {

        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sbtpimoynv4xqqw0, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.Vdeoxhaikpr1pv);
        SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        // The item is only ever hidden here, never made visible again; a false or missing
        // preference leaves it at its state from the inflated menu.
        if (prefs.getBoolean(adFreeKey, false)) {
            privacyItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner becomes visible only on a successful load; a failed load leaves it in
                // whatever visibility it already had.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.wixf2ib6fowlpjy73), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(AdManagerInterstitialAd ad) {
                interstitialAd = ad;
                // Both dismissal and failure to show clear the field before continuing, so a shown
                // ad is never shown twice and onResume requests a fresh one.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        continueAfterAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        continueAfterAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
                // The banner is requested only once the interstitial request has finished, whether
                // it loaded or failed.
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }

    private void showInterstitialAd() {
        // The banner is hidden before the interstitial so it does not reappear behind or after the
        // full-screen ad.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // With no loaded ad, the flow moves on at once, exactly as if an ad had been
            // dismissed.
            continueAfterAd();
        }
    }

    private void continueAfterAd() {
        // True leads to AdGateActivity while this activity stays open; false closes it through the
        // overridden finish.
        if (openAdGateOnClose) {
            Intent intent = new Intent(CreatureLoadingActivity.this, AdGateActivity.class);
            intent.putExtra("Xp7ldst0jq", imageKey);
            intent.putExtra("d1gujxm", title);
            intent.putExtra("H9ytc5cih0ezqr", subtitle);
            intent.putExtra("pftgmkgls", description);
            intent.putExtra("Ag2xwbio2nld0sruf", outputFileName);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        openAdGateOnClose = false;
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            // The activity finishes once the ad is dismissed
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Avoids replacing an ad that has already loaded and not yet been shown each time the
        // activity resumes.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eleesjpdufk);

        bannerAdView = findViewById(R.id.bannerAdView);

        imageKey = getIntent().getStringExtra("Xp7ldst0jq");
        title = getIntent().getStringExtra("d1gujxm");
        subtitle = getIntent().getStringExtra("H9ytc5cih0ezqr");
        description = getIntent().getStringExtra("pftgmkgls");
        outputFileName = getIntent().getStringExtra("Ag2xwbio2nld0sruf");

        ImageView detailImage = findViewById(R.id.odysk10u6agam5);
        // The drawable name is a fixed prefix, the image key and a fixed suffix; getIdentifier
        // returns 0 when no drawable with that name exists.
        String imageIdString = "dsiegaonrl" + imageKey + "b";
        int imageResId = getResources().getIdentifier(imageIdString, "drawable", getPackageName());
        detailImage.setImageResource(imageResId);

        titleView = findViewById(R.id.x6lixplc9aiyw4d);
        subtitleView = findViewById(R.id.Y31telxvmnxr8);
        descriptionView = findViewById(R.id.zra2smgk0lxidt0);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        descriptionView.setText(description);

        startButton = findViewById(R.id.yv28zxfmh);
        nextButton = findViewById(R.id.Fmmviazwc);
        statusView = findViewById(R.id.Wopbr0xemvysz4);
        progressBar = findViewById(R.id.Gg1e5ljulupm);
        percentView = findViewById(R.id.Ebe8ckoq50yppdfr);
        nextButton.setVisibility(View.INVISIBLE);

        // Simulated two-stage progress with random delays per step
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                // The first stage takes an initial pause plus 100 steps of 5 to 469 ms each, since
                // nextInt(465) yields 0 to 464, so roughly 2 to 49 seconds in all.
                SystemClock.sleep(1681);
                while (progress < 100) {
                    int sleepTime = new Random().nextInt(465) + 5;
                    progress++;
                    SystemClock.sleep(sleepTime);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            percentView.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                // Forces the label to 100% after the loop, because an earlier posted update may
                // have read the field before its final increment.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        percentView.setText("100%");
                        statusView.setText(getString(R.string.aye0mssj1furx2ulf));
                    }
                });
                SystemClock.sleep(1781);
                // Reset on the loader thread so the second loop starts from zero; the bar itself
                // only drops back when the first posted update of that stage runs.
                progress = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusView.setText(getString(R.string.lbucait));
                    }
                });
                while (progress < 100) {
                    // Second stage steps are shorter, 5 to 349 ms each, so 100 steps take about
                    // 0.5 to 35 seconds.
                    int sleepTime = new Random().nextInt(345) + 5;
                    progress++;
                    SystemClock.sleep(sleepTime);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            percentView.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        percentView.setText("100%");
                        // The next button appears only after both stages finish, so the ad flow
                        // cannot start while the loader thread is still running.
                        progress = 0;
                        nextButton.setVisibility(View.VISIBLE);
                        statusView.setText(getString(R.string.tjqssjtlsgeparzod));
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling start keeps a second loader thread from running at the same time and
                // sharing the progress field; the next button enables it again.
                startButton.setEnabled(false);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                percentView.setVisibility(View.VISIBLE);
                statusView.setText(getString(R.string.xficegghaj0nj0k));
                statusView.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                Thread loadThread = new Thread(loadTask);
                loadThread.start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                percentView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progress = 0;
                percentView.setText("");
                // Set before showInterstitialAd so that both the dismissal path and the no-ad path
                // open AdGateActivity.
                openAdGateOnClose = true;
                showInterstitialAd();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.Asfusaiv) {
            // Any exception from starting the viewer, such as when no app handles the link, is
            // caught and ignored, and the item still counts as handled.
            Uri websiteUri = Uri.parse(getString(R.string.Pc6ivcakqfpkmzn09));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, websiteUri);
                startActivity(intent);
            } catch (Exception e) {

            }
            return true;
        } else if (itemId == R.id.Vdeoxhaikpr1pv) {
            try {
                showPrivacyOptions();
            } catch (Exception e) {

            }
            return true;
        }
        // Any other item also returns true without calling the superclass, so it is treated as
        // handled.
        return true;
    }
}

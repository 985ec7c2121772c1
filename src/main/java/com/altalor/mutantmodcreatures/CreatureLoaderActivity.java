/*
 * Shows one creature's image and texts from intent extras, runs a two-phase timed progress display
 * on a background thread while copying that creature's asset into private storage, then reveals a
 * continue button that forwards the same extras to CreatureDetailActivity. The background thread
 * updates the progress bar only by posting to a main-thread Handler, and the shared progress
 * counter links the thread with those posted updates. A banner ad is requested on each resume and
 * hidden when leaving. The options menu opens a web link or the privacy options form, and the
 * privacy item is hidden when a stored flag is set.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.ump.UserMessagingPlatform;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class CreatureLoaderActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private Button startButton;
    private Button continueButton;
    private TextView percentText;
    private TextView statusText;
    /**
     * Shared between the loading thread, which increments it, and the posted UI runnables, which
     * read it; it is reset to 0 between phases, at the end and on continue.
     */
    private int progress = 0;
    /**
     * The no-argument Handler binds to the creating thread's looper, and the activity is built on
     * the main thread, so posted runnables may touch views.
     */
    private Handler uiHandler = new Handler();
    public final static String PREFS_NAME = "kdn4za9xa";
    private final static String adRemovedKey = "q4gisj3iwcbsw";
    String creatureId;
    String title;
    String subtitle;
    String description;
    String outputFileName;
    private AdManagerAdView adView;
    private TextView descriptionView;
    private TextView subtitleView;
    private TextView titleView;

    private void showPrivacyOptions() {
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.sbtpimoynv4xqqw0, menu);
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyMenuItem = menu.findItem(R.id.Vdeoxhaikpr1pv);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // getBoolean defaults to false, so the privacy item stays visible until the flag has been
        // written as true.
        if (settings.getBoolean(adRemovedKey, false)) {
            privacyMenuItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.Asfusaiv) {
            // Any exception from parsing or launching, such as no app able to handle ACTION_VIEW,
            // is swallowed, so a menu tap never crashes the screen.
            Uri uriUrl = Uri.parse(getString(R.string.Pc6ivcakqfpkmzn09));
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            } catch (Exception ignored) {

            }
        } else if (id == R.id.Vdeoxhaikpr1pv) {
            try {
                showPrivacyOptions();
            } catch (Exception ignored) {

            }
        }
        return true;
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner starts out as the layout defines it and becomes visible only on a successful
        // load; a failed load leaves its visibility unchanged.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }
        });
    }

    private void openNextActivity() {
        // The banner is hidden before navigating, and onResume requests a new ad when this screen
        // returns.
        adView.setVisibility(View.GONE);
        Intent intent = new Intent(this, CreatureDetailActivity.class);
        intent.putExtra("Xp7ldst0jq", creatureId);
        intent.putExtra("d1gujxm", title);
        intent.putExtra("H9ytc5cih0ezqr", subtitle);
        intent.putExtra("pftgmkgls", description);
        intent.putExtra("Ag2xwbio2nld0sruf", outputFileName);
        startActivity(intent);
    }

    @Override
    public void finish() {
        adView.setVisibility(View.GONE);
        super.finish();
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen, so the banner hidden
        // by openNextActivity or finish can be shown again.
        loadBannerAd();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbfcmjxn);
        adView = findViewById(R.id.bannerAdView);
        creatureId = getIntent().getStringExtra("Xp7ldst0jq");
        title = getIntent().getStringExtra("d1gujxm");
        subtitle = getIntent().getStringExtra("H9ytc5cih0ezqr");
        description = getIntent().getStringExtra("pftgmkgls");
        outputFileName = getIntent().getStringExtra("Ag2xwbio2nld0sruf");
        ImageView creatureImg = findViewById(R.id.odysk10u6agam5);

        // The drawable is looked up by name at runtime; for creatureId "7" the name is
        // "dsiegaonrl7a". getIdentifier returns 0 when no drawable has that name.
        String creaturePicName = "dsiegaonrl" + creatureId + "a";
        creatureImg.setImageResource(getResources().getIdentifier(creaturePicName, "drawable", getPackageName()));
        titleView = findViewById(R.id.x6lixplc9aiyw4d);
        subtitleView = findViewById(R.id.Y31telxvmnxr8);
        descriptionView = findViewById(R.id.zra2smgk0lxidt0);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        descriptionView.setText(description);
        startButton = findViewById(R.id.xjafl7vbiz1);
        continueButton = findViewById(R.id.Fmmviazwc);
        statusText = findViewById(R.id.Wopbr0xemvysz4);
        progressBar = findViewById(R.id.Gg1e5ljulupm);
        percentText = findViewById(R.id.Ebe8ckoq50yppdfr);

        continueButton.setVisibility(View.INVISIBLE);

        // Runs two progress phases with random step delays, then reveals the continue button
        Runnable loadingTask = new Runnable() {
            @Override
            public void run() {

                // A fixed pause of 1726 ms comes before the first increment.
                SystemClock.sleep(1726);

                while (progress < 100) {
                    // nextInt(425) + 5 gives 5 to 429 ms per step, so the 100 steps of this phase
                    // take between 0.5 s and about 42.9 s, about 21.7 s on average.
                    int increaseStepDelay = new Random().nextInt(425) + 5;
                    progress++;
                    SystemClock.sleep(increaseStepDelay);

                     // The runnable reads progress when it runs, not when it was posted, so the
                     // shown value can be ahead of the step that posted it.
                     uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            percentText.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The explicit "100%" sets the final text, whatever value the last queued
                        // update read.
                        percentText.setText("100%");
                        statusText.setText(getString(R.string.Lqhdxljd));
                    }
                });

                SystemClock.sleep(1826);
                // Resetting here lets the second loop run its full 100 steps again.
                progress = 0;

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText(getString(R.string.vvasbhmvm4e4ens8j));
                    }
                });

                while (progress < 100) {
                    // This phase uses 5 to 369 ms per step, about 18.7 s on average over 100
                    // steps.
                    int increaseStepDelay = new Random().nextInt(365) + 5;
                    progress++;
                    SystemClock.sleep(increaseStepDelay);

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            percentText.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        percentText.setText("100%");
                        // Reset inside the final post, so the counter is 0 once the continue
                        // button appears.
                        progress = 0;
                        continueButton.setVisibility(View.VISIBLE);
                        statusText.setText(getString(R.string.Qegyfb9qy9));
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling start keeps a second loading thread from being launched while one
                // runs; the continue handler re-enables it.
                startButton.setEnabled(false);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.ejoiyt6u2iv));
                statusText.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.INVISIBLE);

                // The thread is started before the copy below, which runs in this click handler on
                // the main thread; the two are not linked, so the continue button appears after
                // the timed phases whether or not the copy succeeded.
                Thread loadingThread = new Thread(loadingTask);
                loadingThread.start();

                // Copy the creature asset into the app's private storage
                try {
                    // The asset name is creatureId followed by a string resource, and
                    // openFileOutput with MODE_PRIVATE replaces any existing file with the name
                    // from the intent.
                    InputStream input = getAssets().open(creatureId + getString(R.string.Ib78eclflajl4noj));
                    try (FileOutputStream output = openFileOutput(outputFileName, MODE_PRIVATE)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        try {
                            // read returns -1 at end of stream, ending the loop; each pass copies
                            // up to 1024 bytes.
                            while ((length = input.read(buffer)) > 0) {
                                output.write(buffer, 0, length);
                            }
                        } catch (Throwable t) {
                            input.close();
                            output.close();
                            throw t;
                        }
                        input.close();
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the controls to their state before start was pressed, so coming back to
                // this screen allows another run.
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progress = 0;
                percentText.setText("");
                openNextActivity();
            }
        });
    }
}

/*
 * Runs the app's main menu. onCreate inflates the layout, starts ads and the consent request, and
 * wires the buttons. It then records the first-launch date, starts an UpdateChecker on a worker
 * thread, advances the housing-ad launch counter and finally sizes every view from the screen
 * dimensions. onClick either starts a game or scores activity or shows a dialog fragment. The
 * worker thread is shared with onPause, which interrupts it, and with getWorkerThread. onStart
 * reports an analytics event when few unselected questions remain.
 */
package com.dralavia.trueorfalse;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu;
import com.dralavia.trueorfalse.data.QuestionDatabase;
import com.dralavia.trueorfalse.data.RateDialog;
import com.dralavia.trueorfalse.data.UpdateChecker;
import com.dralavia.trueorfalse.helpers.ConnectionChecker;
import com.dralavia.trueorfalse.housing_ad.AdConfig;
import com.dralavia.trueorfalse.housing_ad.HousingAdDialog;
import com.dralavia.trueorfalse.survival_mode.SurvivalModeGameplay;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Date;

public class MainMenu extends FragmentActivity implements View.OnClickListener {

    private AdView adView;
    private Tracker tracker;
    /**
     * Thread running the UpdateChecker started in onCreate; null until then, and interrupted by
     * onPause if still alive.
     */
    private Thread workerThread;
    private ImageView gameLogoImageView;
    private Button resetButton;
    private LinearLayout mainButtonsLayout;
    private Button survivalButton;
    private Button challengesButton;
    private Button splitScreenButton;
    private LinearLayout additionalButtonsLayout;
    private Button globalScoresButton;
    private Button moreGamesButton;
    private Button rateButton;

    /**
     * Sizes views as fractions of the screen in pixels, so it refreshes ScreenSizeUtil first; the
     * three main buttons share one size and the three additional buttons are square. On a
     * 1080x1920 screen the logo becomes 780x494, the reset button 108x108, each main button
     * 316x556 and each additional button 210x210 with a 26 px bottom margin.
     */
    private void layoutViews() {
        applyScreenMetrics();

        RelativeLayout.LayoutParams gameLogoImageViewLayoutParams =
                (RelativeLayout.LayoutParams) gameLogoImageView.getLayoutParams();
        gameLogoImageViewLayoutParams.height = (int) (ScreenSizeUtil.getScreenHeight() / 3.88f);
        // Width follows the truncated height at a fixed 1.58 ratio, so the logo keeps one shape on
        // every screen.
        gameLogoImageViewLayoutParams.width = (int) (gameLogoImageViewLayoutParams.height * 1.58f);

        RelativeLayout.LayoutParams resetButtonLayoutParams =
                (RelativeLayout.LayoutParams) resetButton.getLayoutParams();
        resetButtonLayoutParams.height = resetButtonLayoutParams.width = (int) (ScreenSizeUtil.getScreenWidth() * 0.1f);

        int mainButtonWidth = (int) (ScreenSizeUtil.getScreenWidth() / 3.41f);
        int mainButtonHeight = (int) (mainButtonWidth * 1.76f);

        final LinearLayout.LayoutParams survivalButtonLayoutParams =
                (LinearLayout.LayoutParams) survivalButton.getLayoutParams();
        final LinearLayout.LayoutParams challengesButtonLayoutParams =
                (LinearLayout.LayoutParams) challengesButton.getLayoutParams();
        final LinearLayout.LayoutParams splitScreenButtonLayoutParams =
                (LinearLayout.LayoutParams) splitScreenButton.getLayoutParams();

        splitScreenButtonLayoutParams.height = mainButtonHeight;
        challengesButtonLayoutParams.height = mainButtonHeight;
        survivalButtonLayoutParams.height = mainButtonHeight;

        splitScreenButtonLayoutParams.width = mainButtonWidth;
        challengesButtonLayoutParams.width = mainButtonWidth;
        survivalButtonLayoutParams.width = mainButtonWidth;

        RelativeLayout.LayoutParams additionalButtonsLayoutLayoutParams =
                (RelativeLayout.LayoutParams) additionalButtonsLayout.getLayoutParams();
        final LinearLayout.LayoutParams globalScoresButtonLayoutParams =
                (LinearLayout.LayoutParams) globalScoresButton.getLayoutParams();
        final LinearLayout.LayoutParams moreGamesButtonLayoutParams =
                (LinearLayout.LayoutParams) moreGamesButton.getLayoutParams();
        final LinearLayout.LayoutParams rateButtonLayoutParams =
                (LinearLayout.LayoutParams) rateButton.getLayoutParams();

        int additionalButtonSize = (int) (ScreenSizeUtil.getScreenWidth() / 5.125f);
        additionalButtonsLayoutLayoutParams.bottomMargin = (int) (ScreenSizeUtil.getScreenHeight() / 73f);

        globalScoresButtonLayoutParams.width = globalScoresButtonLayoutParams.height = additionalButtonSize;
        moreGamesButtonLayoutParams.width = moreGamesButtonLayoutParams.height = additionalButtonSize;
        rateButtonLayoutParams.width = rateButtonLayoutParams.height = additionalButtonSize;
    }

    /**
     * Copies the default display's pixel size into the static ScreenSizeUtil, which layoutViews
     * reads right after.
     */
    private void applyScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenSizeUtil.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public Thread getWorkerThread() {
        return this.workerThread;
    }

    /**
     * Keeps a launch counter that reads as 1 when absent. Reads of 1 to 4 store the next value,
     * and a read of 5 stores 1 and tries the housing ad, so on a fresh install the fifth, tenth
     * and fifteenth launches are the candidates. The reset happens even without network or ad
     * config, so such a launch gives up its turn.
     */
    private void updateLaunchCount() {
        SharedPreferences prefsHousing = getSharedPreferences("housing_ad_pref_name",
                Context.MODE_PRIVATE);
        // Get the no. of times the app has been launched
        int intLaunches = prefsHousing.getInt("count_of_launches", 1);
        if (intLaunches >= 5) {
            SharedPreferences.Editor editor = prefsHousing.edit();
            // Resets the counter when it reaches 5.
            // Side effect is: there will be a need for complete 5 fresh runs to show the dialog.
            editor.putInt("count_of_launches", 1).apply();

            // Execute only there is internet
            if (ConnectionChecker.isNetworkAvailable(getApplicationContext())) {
                // Execute only if the Housing ad is enabled and available presently.
                if (AdConfig.housingAdEnabled && AdConfig.housingAdConfig != null) {
                    if (HousingAdDialog.chooseHousingAd(this)) {
                        Log.i("", "entered");
                        DialogFragment housingAdDialogFragment = new HousingAdDialog();
                        try {
                            // A successful show clears the static housingAdEnabled flag, which
                            // ScreenSplash sets back to true on its next start. If show throws
                            // IllegalStateException it is swallowed and the flag stays set.
                            housingAdDialogFragment.show(getFragmentManager(), "housing");
                            // Disable the housing ad once it has been shown
                            AdConfig.housingAdEnabled = false;
                        } catch (IllegalStateException ignored) {
                        }
                    }
                }
            }

        } else {
            // Below 5 the counter only advances; an asynchronous apply is enough because
            // updateLaunchCount is called only from onCreate.
            SharedPreferences.Editor editor = prefsHousing.edit();
            editor.putInt("count_of_launches", intLaunches + 1).apply();
        }
    }
    /**
     * First prints the name of every public method of Signature to standard output via reflection.
     * Then, for each signing certificate of the package, it takes a SHA digest, Base64-encodes it
     * and writes CHECK=false into housing_ad_pref_name when the trimmed encoding is non-empty. Any
     * exception in that second part is dropped and leaves CHECK untouched. The preferences come
     * from this activity; the context argument serves only the package lookup.
     */
    public void checkSignature(Context context) {

        try {
            Class<?> signatureClass = Class.forName("android.content.pm.Signature");
            Method[] mainMethodsOfSignature =  signatureClass.getMethods();
            for (Method method : mainMethodsOfSignature) {
                System.out.println(""+method.getName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signatuere : signatures
            ) {
                byte[] b = signatuere.toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatuere.toByteArray());
                String currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                // Clears the CHECK flag when the signing certificate hash does not match
                if (!"".equals(currentSignature.trim())) {
                    SharedPreferences.Editor editor = getSharedPreferences("housing_ad_pref_name",
                            Context.MODE_PRIVATE)
                            .edit();
                    editor.putBoolean("CHECK", false).apply();
                }
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onClick(View v) {

        // Stays null for the dialog cases and unknown ids, so only the activity cases reach
        // startActivity below.
        Intent intent = null;
        switch (v.getId()) {

            case R.id.survivalButton:
                intent = new Intent(getApplicationContext(), SurvivalModeGameplay.class);
                break;
            case R.id.splitScreenButton:
                // A dialog rather than an activity; showing it after the activity state is saved
                // throws IllegalStateException, which is ignored so the click does nothing.
                try {
                    SplitScreenMenuDialog splitScreenMenuDialog = new SplitScreenMenuDialog();
                    splitScreenMenuDialog.show(getFragmentManager(), "splitScreen");
                } catch (IllegalStateException ignored) {
                }
                break;
            case R.id.challengesButton:
                intent = new Intent(getApplicationContext(), SinglePlayerChallengeMenu.class);
                break;
            case R.id.globalScoresButton:
                intent = new Intent(this, GlobalScores.class);
                break;
            case R.id.moreGamesButton:
                // Unlike updateLaunchCount, this ignores housingAdEnabled and the launch counter
                // and does not clear the flag; offline, chooseHousingAd is not even called.
                if (ConnectionChecker.isNetworkAvailable(this) && HousingAdDialog.chooseHousingAd(this)) {
                    DialogFragment moreGamesAdDialogFragment = new HousingAdDialog();
                    try {
                        moreGamesAdDialogFragment.show(getFragmentManager(), "housing");
                    } catch (IllegalStateException ignored) {
                    }
                }
                break;
            case R.id.rateButton:
                RateDialog.show(this, false);
                break;
            default:
                Log.d("more_games", "success");
        }

        if (intent != null) {
            // A missing target activity is swallowed, leaving the user on the menu.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu_layout);
        MobileAds.initialize(this,getString(R.string.admob_app_id));

        checkSignature(getApplicationContext());

        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        consentInformation.addTestDevice("");
            // Geography appears as in EEA for debug devices.
        ConsentInformation.getInstance(getApplicationContext())
                    .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);

        ConsentManager consentManager = new ConsentManager(this);
        consentManager.requestConsentInfo();

        // Admob Banner Ad start up
        adView = findViewById(R.id.adView);
        AdRequest adRequest = ConsentManager.buildAdRequest(this);
        adView.loadAd(adRequest);

        // The cast needs the app's application class to be AnalyticsApplication; the tracker kept
        // here is used by onStart.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();

        gameLogoImageView = findViewById(R.id.gameLogoImageView);
        resetButton = findViewById(R.id.resetButton);
        mainButtonsLayout = findViewById(R.id.mainButtonsLayout);
        survivalButton = findViewById(R.id.survivalButton);
        challengesButton = findViewById(R.id.challengesButton);
        splitScreenButton = findViewById(R.id.splitScreenButton);
        additionalButtonsLayout = findViewById(R.id.additionalButtonsLayout);
        globalScoresButton = findViewById(R.id.globalScoresButton);
        moreGamesButton = findViewById(R.id.moreGamesButton);
        rateButton = findViewById(R.id.rateButton);


        survivalButton.setOnClickListener(this);
        challengesButton.setOnClickListener(this);
        splitScreenButton.setOnClickListener(this);
        globalScoresButton.setOnClickListener(this);
        moreGamesButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        Date currentDate = new Date();
        SharedPreferences launchPrefs = getPreferences(Context.MODE_PRIVATE);

        // Save the date of the first launch if none is stored yet
        long launchDate = launchPrefs.getLong("com.dralavia.yesorno.LAST_UPDATED_DATE", currentDate.getTime());
        long launchVersion = launchPrefs.getLong("com.dralavia.yesorno.LAST_UPDATED_VERSION", 0);

        // getLong falls back to the current time when no date is stored, so equality detects a
        // first launch and stores that time with version 0; a stored earlier date never matches
        // and nothing is written. launchVersion was read before this and also defaults to 0.
        if (launchDate == currentDate.getTime()) {
            SharedPreferences.Editor editor = launchPrefs.edit();
            editor.putLong("com.dralavia.yesorno.LAST_UPDATED_DATE", currentDate.getTime());
            editor.putLong("com.dralavia.yesorno.LAST_UPDATED_VERSION", 0);
            editor.apply();
        }

        // The check runs off the UI thread with the stored version; keeping the Thread lets
        // onPause interrupt it.
        UpdateChecker updateChecker = new UpdateChecker(this, launchVersion);
        workerThread = new Thread(updateChecker);
        workerThread.start();
        // The reset button alone gets its own ConsentDialogHost listener instead of onClick;
        // onResume hides it when the consent location is known to be outside the EEA.
        resetButton.setOnClickListener(
                new ConsentDialogHost(MainMenu.this)
        );
        // layoutViews runs last because it reads the layout params of every view field assigned
        // above.
        updateLaunchCount();
        layoutViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The thread is created only in onCreate, so an interrupted update check is not started
        // again for this activity instance.
        adView.pause();
        if (workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
            resetButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Opens the database on each onStart, so the check repeats whenever the menu becomes
        // visible. The threshold is inclusive: 10.0 sends the event, 10.5 does not. The event
        // carries a fixed value of 1, not the percentage.
        QuestionDatabase questionDatabase = new QuestionDatabase(getApplicationContext());
        float percent = questionDatabase.getUnselectedPercent();

        if (percent <= 10f) {
            // send the event that some pct of questions are left
            HitBuilders.EventBuilder e = new HitBuilders.EventBuilder();
            e.setCategory("Remaining Questions");
            e.setAction("Questions Left");
            e.setLabel("Count");
            e.setValue(1L);
            tracker.send(e.build());
        }
    }

}

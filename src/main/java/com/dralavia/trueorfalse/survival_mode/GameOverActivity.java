/*
 * Survival-mode game-over screen. onCreate reads the final score and sound flag from the launching
 * intent and saves the score as the best when it beats the stored one. It also loads a banner ad,
 * offers the rate dialog, and writes the score into a row of letter and digit views that slide in
 * from the left. The menu, play-again and global-scores buttons start hidden and disabled;
 * showButtons later scales and fades them in. onStart reports the score's bucket in
 * INTERVAL_LIMITS to analytics, while the lifecycle methods pause, resume and destroy the ad view
 * and pause the sound.
 */
package com.dralavia.trueorfalse.survival_mode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.dralavia.trueorfalse.AnalyticsApplication;
import com.dralavia.trueorfalse.ConsentManager;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.helpers.ShareContent;
import com.dralavia.trueorfalse.data.RateDialog;
import com.dralavia.trueorfalse.data.SoundManager;

public class GameOverActivity extends Activity
{

    /**
     * Upper bounds of the analytics score buckets. getScoreInterval returns the first index whose
     * bound is at least the score, and onStart labels the bucket with that bound and the one
     * before it.
     */
    private static final int[] INTERVAL_LIMITS = new int[]
    { 0, 50, 100, 250, 500, 750, 1000, 1500, 2000, 3000, 4000, 5000, 6000 };
    /**
     * The final score comes from the intent in onCreate; getScoreInterval reads it later in
     * onStart.
     */
    int score;
    boolean paused = false;
    boolean stopped = false;

    private boolean backPressed = false;
    private boolean destroyed = false;
    private AdView adView;
    private boolean soundOn;
    private SoundManager soundPlayer;
    /**
     * Eleven views: six letter views for the points word, then digit views that showScore fills
     * from the ones place upward.
     */
    private TextView[] letterViews;

    Button mainMenuButton;
    Button globalScoresButton;
    Button playAgainButton;

    private Tracker tracker;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_over);

        SharedPreferences preferences = getSharedPreferences("com.dralavia.trueorfalse.survival_mode.RATE_NAME", MODE_PRIVATE);
        // The rate dialog appears on every game over until this flag, in its own preferences file,
        // reads true.
        if (!preferences.getBoolean("com.dralavia.trueorfalse.survival_mode.APP_RATED", false))
        {
            RateDialog.show(this, true);
        }

        tracker = ((AnalyticsApplication) getApplication()).getTracker();

        adView = (AdView) findViewById(R.id.adView);

        AdRequest ar = ConsentManager.buildAdRequest(this);
        adView.loadAd(ar);

        mainMenuButton = (Button) findViewById(R.id.mainMenuButton);
        globalScoresButton = (Button) findViewById(R.id.globalScoresButton);
        playAgainButton = (Button) findViewById(R.id.playAgainButton);

        letterViews = new TextView[]
                {
                        (TextView) findViewById(R.id.let1),
                        (TextView) findViewById(R.id.let2),
                        (TextView) findViewById(R.id.let3),
                        (TextView) findViewById(R.id.let4),
                        (TextView) findViewById(R.id.let5),
                        (TextView) findViewById(R.id.let6),
                        (TextView) findViewById(R.id.dig1),
                        (TextView) findViewById(R.id.dig10),
                        (TextView) findViewById(R.id.dig100),
                        (TextView) findViewById(R.id.dig1000),
                        (TextView) findViewById(R.id.dig10000),
                };

        // This must follow the lookups above, because it sizes exactly those buttons and letter
        // views.
        resizeViews();

        Intent intent = getIntent();

        // The score defaults to 0 when the extra is missing.
        score = intent.getIntExtra("com.dralavia.yesorno.utils.SCORE", 0);

        SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.app_preferences), MODE_PRIVATE);
        // With -1 as the default, any score, including 0, becomes the stored best on the first
        // game.
        int globalScore = sharedPrefs.getInt("com.dralavia.trueorfalse.survival_mode.GLOBAL_SCORE", -1);

        // Only a strictly higher score replaces the best; apply writes the change in the
        // background.
        if (score > globalScore)
        {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("com.dralavia.trueorfalse.survival_mode.GLOBAL_SCORE", score);
            editor.apply();
        }

        // soundPlayer is only obtained when this flag is true, which is why onPause and onStop
        // check soundOn before using it.
        soundOn = intent.getBooleanExtra("com.dralavia.yesorno.utils.EXTRA_SOUND_ON_FLAG", true);

        // Fills the letter and digit views and starts their slide-in, so letterViews must already
        // be found and sized.
        showScore(score);

        if (soundOn)
        {
            soundPlayer = SoundManager.getInstance(getApplicationContext());
            soundPlayer.playGameOver();
        }

        mainMenuButton.setOnClickListener(new MainMenuClickListener(this));
        globalScoresButton.setOnClickListener(new GlobalScoresClickListener(this));
        playAgainButton.setOnClickListener(new RestartClickListener(this));

        // The buttons stay hidden and disabled until showButtons animates them in.
        mainMenuButton.setVisibility(View.INVISIBLE);
        playAgainButton.setVisibility(View.INVISIBLE);
        globalScoresButton.setVisibility(View.INVISIBLE);

        mainMenuButton.setEnabled(false);
        playAgainButton.setEnabled(false);
        globalScoresButton.setEnabled(false);

        ShareContent content = new ShareContent();
        ShareButton fbButton = (ShareButton) findViewById(R.id.viewButtonShareFacebook);
        fbButton.setEnabled(true);
        fbButton.setOnClickListener(new FacebookShareClickListener(this, content));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        adView.destroy();
    }

    @Override
    protected void onPause()
    {
        // The sound is paused here, but onResume resumes only the ad.
        super.onPause();
        adView.pause();
        if (soundOn)
        {
            soundPlayer.pause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        adView.resume();
    }

    /**
     * This runs each time the activity becomes visible, so returning to it sends the analytics
     * event again.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        // Example: a score of 120 passes the bounds 0, 50 and 100 and stops at 250, which is index
        // 3 and gets the label [100-250]. Anything above 6000 returns -1 and gets the open-ended
        // label.
        int interval = getScoreInterval();
        if (interval == -1)
        {
            Log.d("Interval: [", "6000+]");

            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory("SinglePlayer");
            builder.setAction("Survival Played");
            builder.setLabel("Interval:[6000+]");
            builder.setValue(1L);

            tracker.send(builder.build());
        }
        else
        {
            // Index 0 means the score is 0 or less. Raising it to 1 files the score under [0-50]
            // and keeps INTERVAL_LIMITS[interval - 1] in range.
            if (interval == 0)
            {
                interval++;
            }
            Log.d("Interval: [", INTERVAL_LIMITS[interval - 1] + "-" + INTERVAL_LIMITS[interval] + "]");

            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory("SinglePlayer");
            builder.setAction("Survival Played");
            builder.setLabel("Interval:[" + INTERVAL_LIMITS[interval - 1] + "-" + INTERVAL_LIMITS[interval] + "]");
            builder.setValue(1L);

            tracker.send(builder.build());
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (soundOn)
        {
            soundPlayer.pause();
        }
    }

    final void showButtons()
    {
        mainMenuButton.setVisibility(View.VISIBLE);
        playAgainButton.setVisibility(View.VISIBLE);
        globalScoresButton.setVisibility(View.VISIBLE);

        // The pivot is in absolute pixels, taken from playAgainButton's current size, and it
        // applies to all three buttons because they share one AnimationSet.
        ScaleAnimation buttonScaleAnimation = new ScaleAnimation(0.5F, 1.0F,
                0.5F, 1.0F, playAgainButton.getWidth() / 2,
                playAgainButton.getHeight() / 2);
        buttonScaleAnimation.setDuration(1000L);
        // setFillBefore keeps the half-size, transparent start state applied until the animation
        // begins.
        buttonScaleAnimation.setFillBefore(true);
        buttonScaleAnimation.setInterpolator(new OvershootInterpolator(1.5F));

        AlphaAnimation buttonAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        // The fade lasts 1.5 s, so it is still running after the 1 s scale has settled.
        buttonAlphaAnimation.setDuration(1500L);
        buttonAlphaAnimation.setFillBefore(true);

        // false means the set does not share one interpolator, so the overshoot applies to the
        // scale only.
        AnimationSet buttonAnimationSet = new AnimationSet(false);
        buttonAnimationSet.addAnimation(buttonScaleAnimation);
        buttonAnimationSet.addAnimation(buttonAlphaAnimation);

        mainMenuButton.startAnimation(buttonAnimationSet);
        playAgainButton.startAnimation(buttonAnimationSet);
        globalScoresButton.startAnimation(buttonAnimationSet);

        buttonAnimationSet.setAnimationListener(new ButtonsEnableAnimationListener(this));
    }

    private void animateLetters()
    {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Each view starts one visible-frame width to the left, which is off screen, and slides to
        // its laid-out position.
        float initialX = -rect.width();

        int delay = 1700;

        for (int i = 0; i < letterViews.length; ++i)
        {
            TextView tv = letterViews[i];
            TranslateAnimation ana = new TranslateAnimation(initialX, 0, 0, 0);
            ana.setFillAfter(true);
            ana.setFillBefore(false);
            // delay is used as the duration here. View 0 takes 1700 ms and each next view 100 ms
            // more, so the eleventh takes 2700 ms and the views land one after another.
            ana.setDuration(delay);
            ana.setInterpolator(new OvershootInterpolator(2));
            tv.startAnimation(ana);
            delay += 100;

            if (i == 0)
            {
                // Only view 0 gets GameOverAnimationListener; its 1700 ms animation is the
                // shortest, so its end is the first to arrive.
                ana.setAnimationListener(new GameOverAnimationListener(this));
            }

        }
    }

    private void showScore(int score)
    {
        String points = getString(R.string.points);

        // Letters go in reverse order: character 0, with two leading spaces, goes to
        // letterViews[length - 1], and character i goes to letterViews[length - 1 - i]. For a
        // six-character string, character 0 lands in the sixth view and character 5 in the first.
        TextView tv = letterViews[points.length() - 1];
        tv.setText("  " + points.charAt(0));

        for (int i = 1; i < points.length(); ++i)
        {
            tv = letterViews[points.length() - i - 1];
            tv.setText(points.charAt(i) + "");
        }

        // Digits start right after the letters, least significant first. For example, 347 puts 7
        // at letterViews[length], 4 at length + 1 and 3 at length + 2. points.length() plus the
        // number of digits must fit in the 11 views.
        int index = 0;
        // The loop writes nothing for 0, so a zero score gets one explicit digit.
        if (score != 0)
        {
            while (score > 0)
            {
                int digit = score % 10;
                score /= 10;

                tv = letterViews[points.length() + index];
                tv.setText(digit + "");

                ++index;
            }
        }
        else
        {
            tv = letterViews[points.length() + index];
            tv.setText(0 + "");
        }
        animateLetters();
    }

    private int getScoreInterval()
    {
        int index = 0;

        // A linear scan; the first bound at or above the score wins.
        while (index < INTERVAL_LIMITS.length)
        {
            if (score <= INTERVAL_LIMITS[index])
            {
                return index;
            }

            ++index;
        }

        return -1;
    }

    /**
     * Sizes the views against a 480 x 800 baseline. With a 1080 x 1920 frame, widthRatio = 2.25, which
     * gives a margin of 67, a scores button 337 wide and button height 168. Text size is 32 scaled
     * by the diagonal in inches over 5.5, so a 5.5-inch diagonal gets 32.
     */
    private void resizeViews()
    {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        LinearLayout.LayoutParams globalButtonsParams = (LinearLayout.LayoutParams) globalScoresButton.getLayoutParams();
        LinearLayout.LayoutParams mainMenuParams = (LinearLayout.LayoutParams) mainMenuButton.getLayoutParams();
        LinearLayout.LayoutParams playAgainParams = (LinearLayout.LayoutParams) playAgainButton.getLayoutParams();
        LinearLayout.LayoutParams scoreParams = (LinearLayout.LayoutParams) findViewById(R.id.scoreLayout).getLayoutParams();

        int sw = rect.width();
        int sh = rect.height();

        float widthRatio = sw / 480f;
        int margin = (int) (30 * widthRatio);

        int buttonHeight = (int) (sh / 800f * 70f);

        globalButtonsParams.width = (int) (150 * widthRatio);
        globalButtonsParams.height = buttonHeight;

        mainMenuParams.height = buttonHeight;
        playAgainParams.height = buttonHeight;

        mainMenuParams.setMargins(margin, 0, margin, 0);
        playAgainParams.setMargins(margin, 0, margin, 0);

        scoreParams.width = (int) (300 * widthRatio);
        scoreParams.height = buttonHeight;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Diagonal in inches, from pixel size divided by dpi, over 5.5. For example, 1080 x 1920
        // at 440 dpi gives about 5.0 inches, a ratio of 0.91 and a size of 29.
        float diagonalRatio = (float) Math.sqrt(Math.pow(sw / dm.xdpi, 2)
                + Math.pow(sh / dm.ydpi, 2)) / 5.5f;

        int size = (int) (32 * diagonalRatio);

        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Helvetica Bold_0.Ttf");

        for (TextView tv : letterViews)
        {
            // The one-argument setTextSize takes scaled pixels, so the user's font-size setting
            // scales the value further.
            tv.setTextSize(size);
        }
    }
}

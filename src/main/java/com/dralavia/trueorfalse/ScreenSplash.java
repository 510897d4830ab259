/*
 * Shows the startup splash and makes sure the question database is filled before the main menu
 * opens. onCreate records the screen size and starts loading the housing ad config for the device
 * language. It also sizes the logo views and slides the front logo in from above the screen, with
 * a SplashFadeInListener attached. animateCompanyName fades and scales the company name in under a
 * SplashAnimationEndListener. proceedToMenu either opens MainMenu at once or runs
 * LoadQuestionsTask, which decrypts the bundled questions, inserts them shuffled in one
 * transaction and then opens MainMenu.
 */
package com.dralavia.trueorfalse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.data.QuestionDatabase;
import com.dralavia.trueorfalse.data.QuestionDatabaseHelper;
import com.dralavia.trueorfalse.data.RandomShuffler;
import com.dralavia.trueorfalse.data.SoundManager;
import com.dralavia.trueorfalse.housing_ad.AdConfig;
import com.dralavia.trueorfalse.housing_ad.HousingAdLoader;
import com.dralavia.trueorfalse.question.Question;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class ScreenSplash extends Activity {

    ImageView logoPointView;
    ImageView companyNameView;
    /**
     * Indicates whether the questions are loaded
     */
    private boolean questionsLoaded;
    private ImageView logoFrontView;
    private TranslateAnimation frontAnimation;
    /**
     * Logo height in pixels, set by resizeLogos and added to the slide-in start distance, so
     * resizeLogos must run before the animations are built.
     */
    private float logoOffset;
    TranslateAnimation pointAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen_animation_layout);

        applyScreenMetrics();
        startHousingAdCheck();

        logoFrontView = findViewById(R.id.logo_front);
        logoPointView = findViewById(R.id.logo_point);
        companyNameView = findViewById(R.id.companyName);
        resizeLogos();
        // The front logo starts half a screen plus its own height above its resting place; at 1920
        // px tall with logoOffset about 299 it starts about 1259 px up. The anticipate-overshoot
        // interpolator pulls it back first, then carries it past its spot before it settles.
        frontAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -1 * ScreenSizeUtil.getScreenHeight() / 2f - logoOffset,
                Animation.ABSOLUTE, 0
        );
        pointAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -1 * ScreenSizeUtil.getScreenHeight() / 2f - logoOffset / 2f,
                Animation.ABSOLUTE, 0
        );

        frontAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        frontAnimation.setDuration(750);
        pointAnimation.setDuration(750);
        frontAnimation.setFillAfter(true);
        pointAnimation.setFillAfter(true);
        frontAnimation.setAnimationListener(new SplashFadeInListener(this));
        logoFrontView.startAnimation(frontAnimation);

        // Called only to create the shared SoundManager early; the returned instance is discarded.
        SoundManager.getInstance(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyScreenMetrics();
    }

    /**
     * All sizes derive from a company name width of 80% of the screen. At 1080 px wide that is 864
     * wide and about 150 tall, a logo width of about 377, a logoOffset of about 299 used as both
     * logo heights, and a 211 px left margin. Both logo views get identical size and margin, so
     * they overlap exactly.
     */
    private void resizeLogos() {
        applyScreenMetrics();

        final RelativeLayout.LayoutParams logoFrontViewParams =
                (RelativeLayout.LayoutParams) logoFrontView.getLayoutParams();
        final RelativeLayout.LayoutParams logoPointViewParams =
                (RelativeLayout.LayoutParams) logoPointView.getLayoutParams();
        final RelativeLayout.LayoutParams companyNameParams =
                (RelativeLayout.LayoutParams) companyNameView.getLayoutParams();

        companyNameParams.width = (int) (ScreenSizeUtil.getScreenWidth() * 0.8f);
        companyNameParams.height = (int) (companyNameParams.width / 5.76f);
        float logoWidth = companyNameParams.width / 2.29f;
        logoOffset = logoWidth / 1.26f;
        int leftMargin = (int) (companyNameParams.width / 4.09f);
        logoFrontViewParams.width = logoPointViewParams.width = (int) logoWidth;
        logoFrontViewParams.height = logoPointViewParams.height = (int) logoOffset;
        logoPointViewParams.leftMargin = logoFrontViewParams.leftMargin = leftMargin;
    }

    /**
     * Takes the bare language code of the first configured locale on API 24 and later, or of the
     * older single locale before that. housingAdEnabled is set before the load starts; MainMenu
     * clears it again after showing the ad.
     */
    private void startHousingAdCheck() {
        // Load the housing ad config for the device language.
        String deviceLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceLocale = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {//noinspection deprecation
            deviceLocale = getResources().getConfiguration().locale.getLanguage();
        }
        AdConfig.housingAdEnabled = true;
        HousingAdLoader housingAdLoader = new HousingAdLoader(deviceLocale);
        housingAdLoader.load();
    }

    private void applyScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenSizeUtil.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Plays alpha 0→1 and scale 0.5→1 together for 1200 ms, scaling about the view's centre.
     * Attaching the listener after startAnimation still catches its callbacks, since the animation
     * begins only when the view next draws.
     */
    final void animateCompanyName() {

        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        animationSet.addAnimation(alphaAnimation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f,
                0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(true);
        animationSet.addAnimation(scaleAnimation);

        companyNameView.startAnimation(animationSet);
        animationSet.setAnimationListener(new SplashAnimationEndListener(this));
    }

    /**
     * The QUESTIONS_ARE_LOADED flag wins; otherwise an existing database with at least 2000
     * questions is accepted, so 1999 rows trigger a new import and 2000 do not. That path does not
     * set the flag, so later launches repeat the count check. A missing database file always leads
     * to an import.
     */
    public void proceedToMenu() {
        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_preferences), Context.MODE_PRIVATE);

        questionsLoaded = preferences.getBoolean("QUESTIONS_ARE_LOADED", false);

        if (questionsLoaded) {
            startActivity(new Intent(this, MainMenu.class));
            this.finish();
        } else {
            File questionDatabase = getDatabasePath("questionDatabase");
            if (questionDatabase.exists()) {
                QuestionDatabase database = new QuestionDatabase(getApplicationContext());
                if (database.getQuestionCount() < 2000) {
                    new LoadQuestionsTask().execute();
                } else {
                    startActivity(new Intent(this, MainMenu.class));
                    this.finish();
                }
            } else {
                new LoadQuestionsTask().execute();
            }
        }
    }

    /**
     * Imports the questions off the UI thread behind a horizontal, non-cancellable progress dialog
     * scaled 0–100; loaded records success for onPostExecute.
     */
    class LoadQuestionsTask extends AsyncTask<Void, Integer, Void> {

        private ProgressDialog progressDialog;
        private boolean loaded;
        // Constructor
        LoadQuestionsTask() {
            progressDialog = new ProgressDialog(ScreenSplash.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(ScreenSplash.this.getString(R.string.loading_question_title));
            progressDialog.setMessage(ScreenSplash.this.getString(R.string.loading_question_message));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Constructed only for its side effect; the helper below opens the questionDatabase
            // file for writing.
            new QuestionDatabase(getApplicationContext());
            QuestionDatabaseHelper questionDatabaseHelper =
                    new QuestionDatabaseHelper(getApplicationContext(), "questionDatabase");
            SQLiteDatabase database = questionDatabaseHelper.getWritableDatabase();
            ObjectInputStream in = null;
            InputStream cin = null;
            InputStream dataStream = null;

            try {

                progressDialog.setMax(100);

                byte[] bt = "".getBytes(Charset.forName("ISO-8859-1"));

                // The raw resource is read through a DESede-decrypting stream and deserialised as
                // one Java String that holds the whole question list as text.
                SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
                SecretKey key = factory.generateSecret(new DESedeKeySpec(bt));
                Cipher cipher = Cipher.getInstance("DESede");
                cipher.init(Cipher.DECRYPT_MODE, key);
                cin = getResources().openRawResource(R.raw.questions);
                InputStream cin2 = new CipherInputStream(cin, cipher);
                in = new ObjectInputStream(cin2);

                String dat = (String) in.readObject();
                dataStream = new ByteArrayInputStream(dat.getBytes(Charset.forName("UTF-8")));
                BufferedReader reader = new BufferedReader(new InputStreamReader(dataStream));
                String line;
                // The first line is the declared question count, used only to scale progress. The
                // rest is blocks of five lines: text, answer, explanation, category name and
                // number.
                int questionCount = Integer.parseInt(reader.readLine());
                SQLiteStatement statement;
                statement = database.compileStatement("INSERT INTO questiontable (question, answer, description, questioncategory, selected, questionnumber) VALUES (?, ?, ?, ?, ?, ?);");
                List<Question> dbQuestionList = new ArrayList<>();
                Question question;

                database.beginTransaction();
                // A block cut short yields null, and that, a bad number or an unknown Category
                // name throws, so the outer catch rolls back the import with loaded left false.
                // The answer is compared to true ignoring case; any other text becomes false.
                while ((line = reader.readLine()) != null) {
                    String questionText = line;
                    String questionAnswer = reader.readLine();
                    String questionDescription = reader.readLine();
                    String questionCategory = reader.readLine();
                    int questionNumber = Integer.parseInt(reader.readLine().trim());
                    question = new Question(questionText, questionDescription, null,
                            Boolean.parseBoolean(questionAnswer.toLowerCase()),
                            Category.valueOf(questionCategory),
                            questionNumber);
                    dbQuestionList.add(question);
                }
                //Shuffle the questions
                RandomShuffler shuffler = new RandomShuffler();
                // Shuffled before insertion, so rows go in in random order while each keeps its
                // own questionnumber.
                shuffler.shuffle(dbQuestionList);

                Log.w("", "dbQuestionList.size() = " + dbQuestionList.size());

                for (int questionNo = 0; questionNo < dbQuestionList.size(); questionNo++) {

                    statement.bindString(1, dbQuestionList.get(questionNo).getText());
                    // Answers are stored as the strings TRUE or FALSE, and every row starts with
                    // selected set to FALSE.
                    statement.bindString(2, Boolean.valueOf(dbQuestionList.get(questionNo).isCorrect()).toString().toUpperCase());
                    statement.bindString(3, dbQuestionList.get(questionNo).getExplanation());
                    statement.bindString(4, dbQuestionList.get(questionNo).getCategory().toString());
                    statement.bindString(5, "FALSE");
                    statement.bindLong(6, dbQuestionList.get(questionNo).getQuestionNumber());
                    statement.execute();
                    statement.clearBindings();
                    // Sent every tenth row and scaled by the header count, not the list size: with
                    // a header of 2500, row 1250 reports 50. A header of 0 makes the first
                    // division throw, which rolls the import back.
                    if (questionNo % 10 == 0) {
                        publishProgress(100 * questionNo / questionCount);
                    }
                }
                // Commits all rows at once. After this the finally block finds no open
                // transaction, whereas an earlier exception leaves one open that it ends without
                // success, discarding every insert.
                database.setTransactionSuccessful();
                database.endTransaction();
                loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                questionDatabaseHelper.close();
                try {
                    if (cin != null) {
                        cin.close();
                    }
                    if (dataStream != null) {
                        dataStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // import.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            SharedPreferences preferences =
                    ScreenSplash.this.getSharedPreferences(
                            ScreenSplash.this.getString(R.string.app_preferences),
                            Context.MODE_PRIVATE
                    );
            SharedPreferences.Editor preferencesEdit = preferences.edit();
            // The result is stored even when false, so a failed import is retried on the next
            // launch; either way the menu opens next.
            preferencesEdit.putBoolean("QUESTIONS_ARE_LOADED", loaded);
            preferencesEdit.apply();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ScreenSplash.this.startActivity(new Intent(ScreenSplash.this.getApplicationContext(), MainMenu.class));
            ScreenSplash.this.finish();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Left empty so Back does nothing on the splash, including during the import.
     */
    @Override
    public void onBackPressed() {
    }
}

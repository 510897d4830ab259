/*
 * Shows a full-screen dialog with a swipeable carousel of other apps, each page an icon and title,
 * with one radio button per page and install and next buttons. chooseHousingAd must run first: it
 * rebuilds the static lists and start index from AdConfig.housingAdConfig, keeping entries whose
 * package is not installed and whose market URL has a known icon, then picks the start page by
 * weighted random choice. onCreateDialog reads those statics, stores the screen size in
 * ScreenSizeUtil, builds the pages and radio buttons, attaches listeners that receive this
 * fragment, and then sizes every view in applyLayout. If the drawable list is null or empty, it
 * logs an analytics event and dismisses instead of showing anything.
 */
package com.dralavia.trueorfalse.housing_ad;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.trueorfalse.ScreenSizeUtil;
import com.dralavia.trueorfalse.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HousingAdDialog extends DialogFragment {

    /**
     * Assigned only on the empty-list path in onCreateDialog.
     */
    FirebaseAnalytics analytics;
    /**
     * Holds one button per page, in page order, so index i checks the radio for page i.
     */
    RadioButton[] radioButtons;
    ViewPager viewPager;
    Button installButton;
    private Button nextButton;
    private TextView titleTextView;
    private Dialog dialog;

    /**
     * candidates, drawableIds and titles are parallel: after chooseHousingAd, the same index
     * refers to the same ad in all three, in weight-sorted order.
     */
    static ArrayList<AdEntry> candidates;
    static ArrayList<Integer> drawableIds;
    private static ArrayList<String> titles;
    /**
     * The weighted-random start page, an index into the sorted lists; it is reset to 0 on every
     * chooseHousingAd call.
     */
    private static int selectedIndex;

    /**
     * Doubles as the whitelist: an ad is eligible only if its marketUrl string matches a key here
     * exactly.
     */
    private static Map<String, Integer> marketUrlToIcon = new HashMap<>();

    static {
        marketUrlToIcon.put("market://details?id=com.dralavia.waterpipespuzzle", R.drawable.housing_plumber);
        marketUrlToIcon.put("market://details?id=com.dralavia.guessthepicture", R.drawable.housing_guess_the_picture);
        marketUrlToIcon.put("market://details?id=com.dralavia.wordmixspanish", R.drawable.housing_make_words_esp);
        marketUrlToIcon.put("market://details?id=com.dralavia.wordmix", R.drawable.housing_make_words);
        marketUrlToIcon.put("market://details?id=com.dralavia.wordmixfrench", R.drawable.housing_make_words_fr);
        marketUrlToIcon.put("market://details?id=com.dralavia.wordmixrussian", R.drawable.housing_make_words_ru);
        marketUrlToIcon.put("market://details?id=com.dralavia.word.game.chef.diary", R.drawable.housing_word_cook);
        marketUrlToIcon.put("market://details?id=com.dralavia.carparking", R.drawable.housing_car_parking);
        marketUrlToIcon.put("market://details?id=com.dralavia.trueorfalse", R.drawable.housing_true_or_false);
        marketUrlToIcon.put("market://details?id=com.dralavia.trueorfalsebattle", R.drawable.housing_true_or_false_battle);

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.native_housing_dialog);

        View closeButton = dialog.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new CloseClickListener(this));

        installButton = dialog.findViewById(R.id.installButton);
        nextButton = dialog.findViewById(R.id.nextButton);
        titleTextView = dialog.findViewById(R.id.titleTextView);


        List<View> adViewList = new ArrayList<>();
        // Reached when chooseHousingAd returned false or was never called, so no pages can be
        // built.
        if (drawableIds == null || drawableIds.size() == 0) {
            String locale = null;
            // If any part of the configuration chain is null, the exception is swallowed and
            // locale stays null.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = getResources().getConfiguration().getLocales().get(0).getLanguage();
                } else {
                    locale = getResources().getConfiguration().locale.getLanguage();
                }
            } catch (NullPointerException ignored){
            }

            analytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
            Bundle eBundle = new Bundle();
            eBundle.putString("locale", locale);

            // This put replaces the locale value under the same key, so the logged event carries
            // either "arrayIsNull" or the list size, not the language.
            if (drawableIds == null) {
                eBundle.putString("locale", "arrayIsNull");
            } else {
                eBundle.putString("locale", String.valueOf(drawableIds.size()));
            }

            if (analytics != null) {
                analytics.logEvent("HOUSING_ERROR_LOG", eBundle);
            }
            // With showsDialog off the fragment does not try to display a dialog, so returning
            // null does not reach the window calls below.
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // The array is sized to the page count so that each page has exactly one radio slot.
        radioButtons = new RadioButton[drawableIds.size()];

        if (getActivity() != null) {
            // Records in private preferences that the dialog was shown; this is skipped when no
            // activity is attached.
            getActivity().getSharedPreferences("com.dralavia.yesorno.housingPref", Context.MODE_PRIVATE).edit().putBoolean("com.dralavia.yesorno.HOUSING_WAS_SHOWN", true).apply();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size must be stored before styleItem and applyLayout, because both size views
        // from ScreenSizeUtil's width and height.
        ScreenSizeUtil.setScreenSize(metrics.widthPixels, metrics.heightPixels);

        // Pages are built in list order, so page i shows drawableIds[i] and titles[i].
        for (int i = 0; i < drawableIds.size(); i++) {

            View adView = LayoutInflater.from(getActivity()).inflate(R.layout.housing_item, null);


            ImageView adImageView = adView.findViewById(R.id.housingImageView);
            TextView gameTitleTextView = adView.findViewById(R.id.housingGameTitle);
            gameTitleTextView.setTextColor(Color.WHITE);

            // Tapping the icon uses the same listener type as the install button.
            adImageView.setOnClickListener(new ItemClickListener(this));


            adImageView.setBackgroundResource(drawableIds.get(i));
            gameTitleTextView.setText(titles.get(i));
            // styleItem sizes from ScreenSizeUtil, which is why the size is stored before this
            // loop.
            styleItem(gameTitleTextView, adImageView);

            adViewList.add(adView);
        }


        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        for (int i = 0; i < drawableIds.size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity().getApplicationContext());
            radioButton.setId(View.generateViewId());
            radioGroup.addView(radioButton);
            radioButtons[i] = radioButton;
            // Each listener gets its page index i, so a tap can map to the matching page.
            radioButtons[i].setOnClickListener(new RadioClickListener(this, i));
        }

        HousingPagerAdapter adapter = new HousingPagerAdapter(adViewList);

        viewPager = dialog.findViewById(R.id.tutorialViewPager);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setAdapter(adapter);

        // selectedIndex is always below the list size, because chooseHousingAd picks it from the
        // same list that fills drawableIds.
        radioButtons[selectedIndex].setChecked(true);
        viewPager.setCurrentItem(selectedIndex);
        nextButton.setOnClickListener(new NextClickListener(this));

        installButton.setOnClickListener(new ItemClickListener(this));

        // Runs after the radio buttons exist, because applyLayout resizes every entry of
        // radioButtons.
        applyLayout();

        ColorDrawable transparent = new ColorDrawable(Color.WHITE);
        // An alpha of 25 out of 255 leaves the white backdrop about ten percent opaque.
        transparent.setAlpha(25);
        dialog.getWindow().setBackgroundDrawable(transparent);
        // The dialog window is given the full stored screen size.
        dialog.getWindow().setLayout(ScreenSizeUtil.getScreenWidth(), ScreenSizeUtil.getScreenHeight());

        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the stored size is refreshed here; views already sized by applyLayout and styleItem
        // keep their dimensions.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenSizeUtil.setScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Every size is derived from the main layout: for a 1080-pixel width the main layout is 1009
     * wide and 942 high, so the pager is 807 by 526 and the button row 877 by 159.
     */
    private void applyLayout() {
        if (getActivity() == null) {
            setShowsDialog(false);
            return;
        }

        View mainLayout = dialog.findViewById(R.id.mainLayout);
        RelativeLayout.LayoutParams mainLayoutParam = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

        View buttonsLayout = dialog.findViewById(R.id.buttonsLayout);
        RelativeLayout.LayoutParams buttonLayoutParam = (RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams();

        LinearLayout.LayoutParams nextParam = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
        LinearLayout.LayoutParams installParam = (LinearLayout.LayoutParams) installButton.getLayoutParams();

        mainLayoutParam.width = (int) (ScreenSizeUtil.getScreenWidth() / 1.07f);
        mainLayoutParam.height = (int) (mainLayoutParam.width / 1.07f);

        viewPager.getLayoutParams().height = (int) (mainLayoutParam.height / 1.79f);
        viewPager.getLayoutParams().width = (int) (mainLayoutParam.width * 0.8f);

        RelativeLayout.LayoutParams viewParam = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        viewParam.bottomMargin = (int) (mainLayoutParam.height * 0.02f);

        LinearLayout radioLayout = dialog.findViewById(R.id.radioGroup);
        radioLayout.getLayoutParams().height = (int) (mainLayoutParam.height / 15f);

        for (RadioButton radioBtn : radioButtons) {
            radioBtn.getLayoutParams().height = (int) (mainLayoutParam.height / 18f);
        }


        buttonLayoutParam.width = (int) (mainLayoutParam.width / 1.15f);
        buttonLayoutParam.height = (int) (mainLayoutParam.height / 5.9f);
        buttonLayoutParam.bottomMargin = (int) (mainLayoutParam.height / 37f);

        // Continuing the 1080 example, each button is 127 high and 369 wide.
        int height = (int) (buttonLayoutParam.height / 1.25f);
        int width = (int) (height * 2.91f);
        installParam.height = nextParam.height = height;
        installParam.width = nextParam.width = width;

        // Each button gets half of the row, and the space left over in that half is split evenly
        // on both sides: (438 - 369) / 2 gives 34.
        int margin = ((buttonLayoutParam.width / 2) - width) / 2;
        installParam.rightMargin = margin;
        nextParam.leftMargin = margin;
        nextParam.rightMargin = margin;
        installParam.leftMargin = margin;

        Typeface typeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Helvetica.ttf");
        // Text sizes come from the physical diagonal rather than from pixel counts.
        float buttonTextSize = ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), 20);


        installButton.setText(R.string.install_button_text);
        installButton.setTypeface(typeface);
        installButton.setTextSize(buttonTextSize);


        nextButton.setText(R.string.next_button_text);
        nextButton.setTypeface(typeface);
        nextButton.setTextSize(buttonTextSize);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/tahomabd.ttf");

        Locale locale = getCurrentLocale();
        int scaleValue = 20;
        // Locales with country RU get a smaller title size, 16 instead of 20; a null locale keeps
        // 20.
        if (locale != null && locale.getCountry().equals("RU")) {
            scaleValue = 16;
        }


        titleTextView.setTypeface(typeface);
        titleTextView.setText(getActivity().getString(R.string.housing_text));
        titleTextView.setTextSize(ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), scaleValue));

        RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        titleParam.width = (int) (mainLayoutParam.width / 1.05f);
        titleParam.height = (int) (mainLayoutParam.height / 5.9f);

        View closeButton = dialog.findViewById(R.id.closeButton);
        RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        // The close button is square, with its side set to a ninth-and-a-half of the main layout
        // width.
        imageParam.width = (int) (mainLayoutParam.width / 9.5f);
        imageParam.height = imageParam.width;
        imageParam.topMargin = (int) (mainLayoutParam.height / 59f);
        imageParam.rightMargin = (int) (mainLayoutParam.height / 35.4f);

    }

    /**
     * From API 24 the first entry of the locale list is used, and older versions read the single
     * locale field.
     */
    private Locale getCurrentLocale() {

        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getActivity().getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getActivity().getApplicationContext().getResources().getConfiguration().locale;
        }

        return locale;
    }

    private void styleItem(TextView titleTextView, ImageView imageView) {
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();

        // h ends up equal to the main layout height used in applyLayout: for 1080 it is 1009 and
        // then 942.
        Integer h = ScreenSizeUtil.getScreenWidth() / 1;
        int width = (int) (h / 1.13f);
        h = (int) (ScreenSizeUtil.getScreenWidth() / 1.07f);
        h = (int) (h / 1.07f);
        // For 1080 this gives resultWidth 584 and resultHeight 408, so the icon is 408 high and
        // 477 wide.
        float resultWidth = (int) (h * 0.62f);
        float resultHeight = resultWidth * 0.70f;

        imageParams.height = (int) resultHeight;
        imageParams.width = (int) (imageParams.height * 1.17f);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DimboRegular.ttf");

        titleTextView.setTypeface(typeface);
        if (getCurrentLocale().getCountry().equals("RU")) {
            // Titles for country RU use 18 instead of 24 to fit the fixed title box.
            titleTextView.setTextSize(ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), 18));
        } else {
            titleTextView.setTextSize(ScreenSizeUtil.getScaledSize(getActivity().getWindowManager(), 24));
        }
        // The title box has a fixed height, so this lets a long title scroll inside it.
        titleTextView.setMovementMethod(new ScrollingMovementMethod());

        // For 1080 the title is 849 wide and 87 high, with a top margin of 17.
        titleParams.width = (int) (width * 0.89f);
        titleParams.height = (int) (resultWidth * 0.15f);
        titleParams.topMargin = (int) (titleParams.height * 0.20f);



    }


    /**
     * Returns true only when at least one eligible ad has a positive total weight. It resets the
     * static lists on every call, so a false result leaves drawableIds empty, and onCreateDialog
     * then takes its error path.
     */
    public static boolean chooseHousingAd(Activity activity) {

        ArrayList<AdEntry> urls = new ArrayList<>();
        drawableIds = new ArrayList<>();

        titles = new ArrayList<>();

        candidates = null;
        selectedIndex = 0;

        int sumOfWeights = 0;

        if (AdConfig.housingAdConfig == null) {
            return false;
        }

        for (AdEntry url : AdConfig.housingAdConfig) {
            String marketUrl = url.marketUrl;
            String packageName = marketUrl.substring(marketUrl.indexOf('=') + 1).trim();

            PackageManager pm = activity.getPackageManager();
            try {
                // A successful lookup means the app is already installed, and that ad is skipped;
                // only the not-found branch adds it.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                System.out.println("HOUSING____ webUrl = " + url.marketUrl);
                if (marketUrlToIcon.containsKey(url.marketUrl)) {
                    sumOfWeights += url.weight;
                    urls.add(url);
                }
            }
        }

        // Zero means no eligible entries, or only entries whose weights add up to zero.
        if (sumOfWeights == 0) {
            return false;
        }

        double randonValue = Math.random();
        // raffled ranges from 0 to sumOfWeights - 1. Weights are accumulated after sorting, and the
        // first index whose running total is above raffled wins. For example, weights 5 and 3 with
        // a raffled value of 6 select index 1.
        randonValue *= sumOfWeights;

        int raffled = (int) randonValue;//This value is used to select the index of url based on custom weights
        int currentWeight;

        // Sorting happens before weights are accumulated, and the same sorted list becomes
        // candidates, so selectedIndex points at the right entry in every parallel list.
        Collections.sort(urls, new WeightComparator());
        currentWeight = 0;
        // With non-negative weights the final running total equals sumOfWeights, which is above
        // raffled, so some index is always chosen.
        for (int i = 0; i < urls.size(); i++) {
            currentWeight += urls.get(i).weight;
            if (currentWeight > raffled) {
                selectedIndex = i;
                break;
            }
        }


        candidates = urls;

        // Every entry passed the containsKey check, so each lookup finds an icon.
        for (AdEntry entry : urls) {
            drawableIds.add(marketUrlToIcon.get(entry.marketUrl));
            titles.add(entry.title);
        }
        return true;
    }

}

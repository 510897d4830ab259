/*
 * Runs the main menu under Robolectric through AppRunner and checks its dialogs and background
 * work: the rate dialog online and offline, the paged list of promoted apps, the housing dialog on
 * a counted start, the consent question, the remaining-questions analytics event and the question
 * update. Static helpers switch the emulated network, start a menu whose update has ended, count
 * logged analytics events, and run one UpdateChecker against a local HTTP server. Preferences and
 * the question database written in a test carry over to a second menu started in the same test.
 */
package com.dralavia.trueorfalse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.data.QuestionDatabase;
import com.dralavia.trueorfalse.data.UpdateChecker;
import com.dralavia.trueorfalse.housing_ad.HousingAdLoader;
import com.dralavia.trueorfalse.question.Question;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Preference key of the last applied question version. It is read through MainMenu's
     * getPreferences and, before a menu exists, written through the preferences file named
     * MainMenu.
     */
    private static final String VERSION = "com.dralavia.yesorno.LAST_UPDATED_VERSION";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Offline: neither wifi nor mobile connected and no active network; online: mobile, as Robolectric starts. */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, availability true and
        // the coarse state; both states follow on.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Going offline also clears the active network, which a getActiveNetworkInfo check sees as
        // no connection.
        shadowOf(cm).setActiveNetworkInfo(on ? mobile : null);
    }

    /** The main menu as the splash leaves it (questions loaded), once its question update has ended. */
    static AppRunner menu() throws Exception {
        // Opens the question database once before the menu starts, so the menu finds it already
        // created.
        new QuestionDatabase(RuntimeEnvironment.getApplication());
        AppRunner runner = new AppRunner("MainMenu");
        ((MainMenu) runner.top()).getWorkerThread().join(10000);
        // The join above waited up to 10 s for the menu's worker thread; this then runs on the
        // main looper whatever that thread posted.
        runner.pass(100);
        return runner;
    }

    /** The analytics events sent (the Tracker stand-in logs each). */
    static int events(String category) {
        int n = 0;
        // ShadowLog keeps entries for the whole test, so the count covers every menu started in
        // the test, not only the last one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.contains("category=" + category)) n++;
        }
        return n;
    }

    @Test
    public void rateDialogRatesOnlineAndStaysOffline() throws Exception {
        AppRunner runner = menu();
        // Accepts the consent dialog, opens the rate dialog and dismisses it with rateLater;
        // closeButton below dismisses it a second way.
        runner.steps("android:id/button1,+50,rateButton,rateLater");
        assertNull(runner.dialog());
        runner.steps("rateButton,closeButton");
        assertNull(runner.dialog());

        runner.step("rateButton");
        Dialog rate = runner.dialog();
        // The network goes offline only after the dialog is open. rateApp must then show the
        // no-connection toast, keep the dialog, start no store intent and log no Rate event.
        online(false);
        runner.step("rateApp");
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        assertTrue(runner.external.isEmpty());
        assertEquals(0, events("Rate"));

        online(true);
        runner.step("rateApp");
        assertFalse(rate.isShowing());
        // Once online, the rated flag is stored in its own preferences file, one Rate event is
        // logged, and this app's store page is the only intent started.
        assertTrue(app.getSharedPreferences("com.dralavia.trueorfalse.survival_mode.RATE_NAME", 0)
                .getBoolean("com.dralavia.trueorfalse.survival_mode.APP_RATED", false));
        assertEquals(1, events("Rate"));
        assertEquals(1, runner.external.size());
        assertEquals(Intent.ACTION_VIEW, runner.external.get(0).getAction());
        assertEquals("market://details?id=" + app.getPackageName(), runner.external.get(0).getDataString());
    }

    @Test
    public void moreGamesPagesThroughThePromotedAppsNotInstalled() throws Exception {
        AppRunner runner = menu();
        runner.steps("android:id/button1,+50");
        // run() is called on this thread instead of load(), so the list is set, or not, before the
        // next step. No resource exists for xx and AppRunner cleared the list, so no dialog opens.
        new HousingAdLoader("xx").run();
        runner.step("moreGamesButton");
        assertNull("no list for the language", runner.dialog());

        // expected pages: the English list but this app and an installed one
        PackageInfo carParking = new PackageInfo();
        carParking.packageName = "com.dralavia.carparking";
        shadowOf(app.getPackageManager()).installPackage(carParking);
        List<String> urls = new ArrayList<>();
        Set<String> titles = new HashSet<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/housing/en.txt"), "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits each line into weight, URL and title as the loader does; a URL ending in =
            // plus a package name points to that app.
            String[] f = line.split("\\|");
            if (!f[1].endsWith("=" + app.getPackageName()) && !f[1].endsWith("=com.dralavia.carparking")) {
                urls.add(f[1]);
                titles.add(f[2]);
            }
        }
        new HousingAdLoader("en").run();
        runner.steps("moreGamesButton,+100");
        ViewPager pager = (ViewPager) runner.find("tutorialViewPager");
        RadioGroup dots = (RadioGroup) runner.find("radioGroup");
        // There must be one page and one dot for each expected URL; for example, six lines less
        // two excluded give four.
        int pages = pager.getAdapter().getCount();
        assertEquals(urls.size(), pages);
        assertEquals(pages, dots.getChildCount());

        Set<String> opened = new HashSet<>();
        Set<String> seen = new HashSet<>();
        // The loop takes as many Next steps as there are pages, so starting from page p it visits
        // every page once and wraps back to p.
        for (int i = 0; i < pages; i++) {
            int page = pager.getCurrentItem();
            assertTrue(((RadioButton) dots.getChildAt(page)).isChecked());
            // The pager's children are the current page and the neighbours it keeps, so titles are
            // gathered from more than the page on screen.
            for (int c = 0; c < pager.getChildCount(); c++) {
                View item = pager.getChildAt(c);
                assertNotNull(((ImageView) item.findViewById(R.id.housingImageView)).getBackground());
                seen.add(((TextView) item.findViewById(R.id.housingGameTitle)).getText().toString());
            }
            // installButton and the image must start the same store intent, which is the last one
            // in external each time.
            runner.step("installButton");
            Intent store = runner.external.get(runner.external.size() - 1);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            opened.add(store.getDataString());
            runner.step("housingImageView");
            assertEquals(store.getDataString(), runner.external.get(runner.external.size() - 1).getDataString());
            runner.step("nextButton");
            // For example, with 4 pages, Next on page 3 returns to page 0.
            assertEquals((page + 1) % pages, pager.getCurrentItem());
        }
        // Every expected URL was opened and every expected title was seen, in any order.
        assertEquals(new HashSet<>(urls), opened);
        assertEquals(titles, seen);

        // performClick is called without a step, so no frame passes and the pager's item changes
        // at once.
        dots.getChildAt(pages - 1).performClick();
        assertEquals(pages - 1, pager.getCurrentItem());
        runner.step("closeButton");
        assertNull(runner.dialog());
    }

    @Test
    public void everyFifthStartOfTheMenuShowsTheHousingDialog() throws Exception {
        // The launch counter is preset to 5. The menu this start reaches must show the housing
        // dialog and leave the counter at 1.
        SharedPreferences launches = app.getSharedPreferences("housing_ad_pref_name", Context.MODE_PRIVATE);
        launches.edit().putInt("count_of_launches", 5).commit();
        // null starts the launcher activity, and 3000 ms of real and looper time let the splash
        // hand over to MainMenu.
        AppRunner runner = new AppRunner(null);
        runner.pass(3000);
        assertTrue(runner.top() instanceof MainMenu);
        ((MainMenu) runner.top()).getWorkerThread().join(10000);
        runner.pass(100);
        assertNotNull(runner.find("tutorialViewPager"));
        assertEquals(1, launches.getInt("count_of_launches", 0));
    }

    @Test
    public void consentIsAskedInTheEeaUntilChosenAndAgainOnReset() throws Exception {
        AppRunner runner = menu();
        // The consent question is on screen in the first menu. button1 answers it as PERSONALIZED,
        // and after a reset button2 answers NON_PERSONALIZED.
        assertTrue(runner.texts().contains(app.getString(R.string.consent_question)));
        runner.steps("android:id/button1,+50");
        assertNull(runner.dialog());
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        assertTrue(runner.find("resetButton").isShown());
        runner.steps("resetButton,android:id/button2,+50");
        assertNull(runner.dialog());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        // AppRunner clears the ConsentInformation singleton, so no dialog in this second menu
        // shows that the choice was stored somewhere that outlives it.
        runner = menu();
        assertNull("chosen already", runner.dialog());
    }

    @Test
    public void fewRemainingQuestionsSendTheirEvent() throws Exception {
        // a stored version above the server's: no update runs meanwhile
        app.getSharedPreferences("MainMenu", Context.MODE_PRIVATE).edit().putLong(VERSION, 1000)
                .putLong("com.dralavia.yesorno.LAST_UPDATED_DATE", 1).commit();
        new QuestionDatabase(app);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("questionDatabase").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // tenth is the integer tenth of the row count. The UPDATE marks every row selected except
        // the first N the subquery returns. With 1000 rows, N = 101 leaves more than a tenth
        // unselected and no event; N = 100 leaves exactly a tenth and one event.
        long tenth = DatabaseUtils.queryNumEntries(db, "questiontable") / 10;
        String leave = "UPDATE questiontable SET selected = 'TRUE' WHERE id NOT IN (SELECT id FROM questiontable LIMIT ?)";

        db.execSQL(leave, new Object[]{tenth + 1});
        menu();
        assertEquals("more than 10 % left", 0, events("Remaining Questions"));

        db.execSQL(leave, new Object[]{tenth});
        db.close();
        menu();
        assertEquals(1, events("Remaining Questions"));
    }

    @Test
    public void questionUpdateAppliesTheNewerRowsOnce() throws Exception {
        // Starts the question server process once per JVM; the menu's update then fetches from it.
        AppRunner.startServer();
        AppRunner runner = menu();
        MainMenu menu = (MainMenu) runner.top();

        QuestionDatabase db = new QuestionDatabase(app);
        List<Question> rows = db.getQuestionsByIds(Arrays.asList(8001, 2001, 7090));
        // Of the three ids, 7090 is gone after the update; the other two are read back, and their
        // texts, category and answer are checked below.
        assertEquals("7090 removed", 2, rows.size());
        assertEquals("Honey bees communicate the direction of flowers by dancing.", rows.get(0).getText());
        assertEquals(Category.NATURE, rows.get(0).getCategory());
        assertTrue(rows.get(0).isCorrect());
        assertEquals("At sea level, pure water boils at 100 degrees Celsius (212 degrees Fahrenheit).",
                rows.get(1).getText());
        // The update raised the stored version to 3 and showed a ProgressDialog that it dismissed
        // again; the loop below keeps the last ProgressDialog shown.
        assertEquals(3, menu.getPreferences(Context.MODE_PRIVATE).getLong(VERSION, 0));
        ProgressDialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) shown = (ProgressDialog) d;
        }
        assertNotNull("update dialog shown", shown);
        assertFalse("and dismissed", shown.isShowing());

        // nothing newer than version 3: 8001, removed here, stays removed
        db.updateQuestions(Collections.singletonList(new Question(null, null, null, false, null, 8001)),
                Collections.singletonList("REMOVE"));
        menu();
        assertEquals(1, db.getQuestionsByIds(Arrays.asList(8001, 2001)).size());
        assertEquals(3, menu.getPreferences(Context.MODE_PRIVATE).getLong(VERSION, 0));
    }

    @Test
    public void questionUpdateWithAnUnknownCategoryChangesNothingAndClosesItsDialog() throws Exception {
        AppRunner runner = menu();
        MainMenu menu = (MainMenu) runner.top();
        long version = menu.getPreferences(Context.MODE_PRIVATE).getLong(VERSION, 0);
        // The ADD row has category MUSIC. The worker must not throw, no ProgressDialog may stay
        // showing, and the stored version must not move to the reply's maximalVersion of 9.
        List<Throwable> crashes = update(menu, version, "{\"success\":1,\"update_tbl\":[{\"type\":\"ADD\","
                + "\"questionNumber\":9101,\"answer\":1,\"category\":\"MUSIC\",\"question\":\"Q\","
                + "\"description\":\"D\"}],\"countOfQuestions\":1,\"maximalVersion\":9}", null);
        runner.pass(100);

        assertEquals(Collections.emptyList(), crashes);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("update dialog dismissed", d instanceof ProgressDialog && d.isShowing());
        }
        assertEquals(version, menu.getPreferences(Context.MODE_PRIVATE).getLong(VERSION, 0));
    }

    @Test
    public void questionUpdateEndingAfterTheMenuIsGoneEndsQuietly() throws Exception {
        AppRunner runner = menu();
        MainMenu menu = (MainMenu) runner.top();
        long version = menu.getPreferences(Context.MODE_PRIVATE).getLong(VERSION, 0);
        // An empty update one version ahead, whose reply is held until the menu has been finished
        // and the looper run. The reply therefore arrives after the activity is destroyed, and the
        // worker must not crash.
        List<Throwable> crashes = update(menu, version, "{\"success\":1,\"update_tbl\":[],"
                + "\"countOfQuestions\":0,\"maximalVersion\":" + (version + 1) + "}", () -> {
            menu.finish();
            runner.pass(100);
            return null;
        });
        runner.pass(100);

        assertEquals(Collections.emptyList(), crashes);
        assertTrue(menu.isDestroyed());
    }

    /**
     * Runs an update of the menu against a server answering the body, and returns what crashed its
     * thread. The reply waits until meanwhile (if any) has run on this thread.
     */
    static List<Throwable> update(MainMenu menu, long version, String body, Callable<?> meanwhile) throws Exception {
        // With no meanwhile, reply starts at 0 and await returns at once; asked counts down when
        // the request arrives.
        CountDownLatch asked = new CountDownLatch(1), reply = new CountDownLatch(meanwhile == null ? 0 : 1);
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.countDown();
            try {
                reply.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The content length is the byte count of the UTF-8 body plus its newline.
            byte[] bytes = (body + "\n").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        UpdateChecker checker = new UpdateChecker(menu, version);
        // updateUrl is static, so it is set with a null target and also affects any UpdateChecker
        // that runs later in the same class loader. The worker started below reads it after it is
        // set.
        Field url = UpdateChecker.class.getDeclaredField("updateUrl");
        url.setAccessible(true);
        url.set(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/update");
        List<Throwable> crashes = new ArrayList<>();
        Thread worker = new Thread(checker);
        // Exceptions thrown on the worker thread are collected so the test can assert that none
        // occurred; on their own they would not fail the test.
        worker.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        worker.start();
        if (meanwhile != null) {
            // Waits until the request arrives, runs meanwhile on this thread while the handler is
            // blocked, then lets the handler answer.
            asked.await(10, TimeUnit.SECONDS);
            meanwhile.call();
            reply.countDown();
        }
        // Waits up to 10 s for the worker, then stops the server with no delay.
        worker.join(10000);
        server.stop(0);
        return crashes;
    }
}

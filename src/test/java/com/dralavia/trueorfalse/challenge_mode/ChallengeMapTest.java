/*
 * Drives the single-player challenge menu through AppRunner after writing a chosen progress into
 * shared preferences. It checks each map page by drawing it into a bitmap and comparing the pixel
 * at every point's centre with the centre pixel of the passed, open and locked icons. Point
 * centres come from the asset coord/map_path_<n>, scaled from an 800x1080 frame to the page's
 * size, and the taps use the same centres. The tests then tap points to see which ones show a
 * toast, which ones open the description screen and what ChallengeManager records as current, and
 * they page through the description pager before starting a game. Each test writes its progress
 * before it creates its runner.
 */
package com.dralavia.trueorfalse.challenge_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dralavia.trueorfalse.AppRunner;
import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.ChallengeMapFragment;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.ChallengeDescriber;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.WidthTable;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The challenge map (its points drawn and tapped) and the description screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeMapTest {
    /**
     * Fully qualified class name of the map menu activity, passed to AppRunner to launch it.
     */
    static final String MENU = "com.dralavia.trueorfalse.challenge_mode.challenge_map.SinglePlayerChallengeMenu";
    private AppRunner runner;

    /** Saves the progress as an earlier game would have, before ChallengeManager first reads it. */
    static void saveProgress(int maxMap, int currentMap, int maxChallenge, int currentChallenge) {
        Application app = RuntimeEnvironment.getApplication();
        // The prefix spells yesorno, not the trueorfalse package, and is used exactly as written;
        // each key is this prefix followed by the field name.
        String key = "com.dralavia.yesorno.challenge_mode.utils.";
        // commit() writes synchronously, so the four values are stored before the caller goes on
        // to start the app. Mode 0 is MODE_PRIVATE.
        app.getSharedPreferences(app.getString(R.string.app_preferences), 0).edit()
                .putInt(key + "MAXIMAL_OPENED_MAP_NUMBER", maxMap).putInt(key + "CURRENT_OPENED_MAP_NUMBER", currentMap)
                .putInt(key + "MAXIMAL_OPENED_CHALLENGE_NUMBER", maxChallenge)
                .putInt(key + "CURRENT_OPENED_CHALLENGE_NUMBER", currentChallenge).commit();
    }

    /** Shows the page of the map (1-based) and returns its map view. */
    private View page(int map) throws Exception {
        ((ViewPager) runner.find("challenge_map_fragment")).setCurrentItem(map - 1, false);
        // Letting 50 ms pass gives the pager time to create and lay out the fragment of the chosen
        // page before the fragment manager is searched.
        runner.pass(50);
        // The pager keeps neighbouring pages alive, so several ChallengeMapFragments can exist at
        // once. The loop picks the one whose MAP_NUMBER argument equals the 0-based index: for map
        // 2, it is the fragment with argument 1.
        for (Fragment f : ((FragmentActivity) runner.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChallengeMapFragment && f.getArguments()
                    .getInt("com.dralavia.yesorno.challenge_mode.challenge_map.MAP_NUMBER") == map - 1) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for map " + map);
    }

    /** Centre of each point of the map in the view, scaled from coord/map_path_<map> (800x1080). */
    private List<float[]> points(int map, View view) throws Exception {
        List<float[]> points = new ArrayList<>();
        // The asset lists x and y on alternating lines, and the loop stops at end of file or at a
        // blank line.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(runner.app.getAssets().open("coord/map_path_" + map)))) {
            for (String x; (x = in.readLine()) != null && !x.isEmpty(); ) {
                // Each value is scaled from the 800x1080 frame. On a view 1600 wide, x 400 becomes
                // 400 * 1600 / 800 = 800.
                points.add(new float[]{Integer.parseInt(x) * view.getWidth() / 800f,
                        Integer.parseInt(in.readLine()) * view.getHeight() / 1080f});
            }
        }
        return points;
    }

    /** Each point as drawn: P passed, O open, L locked, told by the icon's colour at its centre. */
    private String states(int map) throws Exception {
        View view = page(map);
        // NATIVE graphics mode makes this draw real pixels, so the colour at each point can be
        // read back.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        StringBuilder states = new StringBuilder();
        for (float[] p : points(map, view)) {
            // Colours are compared exactly. Any colour that matches none of the three icons gives
            // '?', which makes the string comparison in the test fail.
            int colour = drawn.getPixel((int) p[0], (int) p[1]);
            states.append(colour == centre(R.drawable.passed_challenge) ? 'P'
                    : colour == centre(R.drawable.opened_challenge) ? 'O'
                    : colour == centre(R.drawable.closed_challenge) ? 'L' : '?');
        }
        return states.toString();
    }

    private int centre(int icon) {
        // The reference colour is read from the icon resource itself, so the check follows
        // whatever the icon currently looks like.
        Bitmap b = BitmapFactory.decodeResource(runner.app.getResources(), icon);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Taps the point with a touch down and up at its centre, through the menu's window. */
    private void tap(int map, int point) throws Exception {
        View view = page(map);
        float[] p = points(map, view).get(point - 1);
        int[] at = new int[2];
        // Touch events are in window coordinates, so the page's offset in the window is added to
        // the point's position inside the view.
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // The down and up events share the down time t, and the up comes 50 ms later. The last
        // argument, 0, is the meta state.
        runner.top().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + p[0], at[1] + p[1], 0));
        runner.top().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + p[0], at[1] + p[1], 0));
        // Settling lets any toast or activity start caused by the tap finish before the caller
        // makes its assertions.
        runner.settle();
    }

    private static String times(char c, int n) {
        // new char[n] is filled with '\0', and each of those characters is replaced by c. So
        // times('L', 3) gives "LLL", and n = 0 gives "".
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void mapShowsStoredProgressAndOpensReachableChallenges() throws Exception {
        // The stored values are maximum map 2, current map 2, maximum challenge 3 and current
        // challenge 1. So map 1 shows 11 passed points, map 2 shows 2 passed, 1 open and 8 locked,
        // and maps 3 to 10 are fully locked. The pager opens at index 1, which is map 2.
        saveProgress(2, 2, 3, 1);
        runner = new AppRunner(MENU);
        ViewPager pager = (ViewPager) runner.find("challenge_map_fragment");
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(times('P', 11), states(1));
        assertEquals("PPO" + times('L', 8), states(2));
        for (int map = 3; map <= 10; map++) {
            assertEquals(times('L', WidthTable.getWidth(map - 1)), states(map));
        }

        // The toast count is taken before tapping. Each tap on a locked point (map 3 point 1, map
        // 2 point 4) must add exactly one toast and leave the menu on top.
        int toasts = ShadowToast.shownToastCount();
        tap(3, 1);
        tap(2, 4);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(runner.app.getString(R.string.challenge_not_passed), ShadowToast.getTextOfLatestToast());
        assertTrue(runner.top() instanceof SinglePlayerChallengeMenu);

        ChallengeManager manager = ChallengeManager.getInstance(runner.app);
        // Tapping the open point 3 on map 2 opens the description screen and sets
        // ChallengeManager's current map to 2 and current challenge to 3.
        tap(2, 3);
        assertTrue(runner.top() instanceof ChallengeDescriptionScreen);
        assertEquals(2, manager.getCurrentMapNumber());
        assertEquals(3, manager.getCurrentChallengeNumber());

        runner.step("buttonCancel");
        assertTrue(runner.top() instanceof SinglePlayerChallengeMenu);
        // A passed point opens the description as well. After tapping map 1 point 11, the
        // description pager holds one page for each of map 1's 11 challenges.
        tap(1, 11);
        assertTrue(runner.top() instanceof ChallengeDescriptionScreen);
        assertEquals(1, manager.getCurrentMapNumber());
        assertEquals(11, manager.getCurrentChallengeNumber());
        assertEquals(11, ((ViewPager) runner.find("pager")).getAdapter().getCount());
    }

    /** The text of the description page in view. */
    private String shownRule() {
        ViewPager pager = (ViewPager) runner.find("pager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in view is the child whose left edge equals the pager's scroll offset. If
            // no child lines up with it, for example in the middle of a scroll, the method returns
            // null.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return ((TextView) pager.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void descriptionStartsTheChallengeShownAndReturnsToTheMap() throws Exception {
        // The stored values are map 1, current map 1, maximum challenge 4 and current challenge 2.
        // The description opens directly with 4 pages and shows index 1, the second challenge.
        saveProgress(1, 1, 4, 2);
        runner = new AppRunner("com.dralavia.trueorfalse.challenge_mode.ChallengeDescriptionScreen");
        runner.pass(50);
        ChallengeManager manager = ChallengeManager.getInstance(runner.app);
        ViewPager pager = (ViewPager) runner.find("pager");
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ChallengeDescriber.describe(manager.getChallenges().get(1)), shownRule());

        // Back returns to the map. Tapping point 1 then reopens the description at page 0.
        runner.top().onBackPressed();
        runner.settle();
        assertTrue(runner.top() instanceof SinglePlayerChallengeMenu);
        tap(1, 1);
        pager = (ViewPager) runner.find("pager");
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // setCurrentItem(2) scrolls smoothly, so 400 ms are passed to let the page come to rest
        // and line up for shownRule.
        runner.pass(400);
        assertEquals(ChallengeDescriber.describe(manager.getChallenges().get(2)), shownRule());
        // Start is pressed while page index 2 is in view, which makes challenge 3 the current
        // challenge in the game screen.
        runner.step("buttonStart");
        assertTrue(runner.top() instanceof ChallengeGamePlayScreen);
        assertEquals(3, manager.getCurrentChallengeNumber());
        assertEquals("Answer 4 of 6", ((TextView) runner.find("challengeDescriptionTxt")).getText().toString());
    }
}

package com.dralavia.trueorfalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.android.gms.games.Games;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as Android does: starts activities in turn, clicks views, lets time pass. */
public class AppRunner {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in start order. The last one is the activity on top.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started that no activity of its own handles (store pages, Play Games screens). */
    public final List<Intent> external = new ArrayList<>();
    /**
     * Activities already stopped, so each is stopped only once and restarted when it comes back.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /**
     * Activities that already got window focus, so focus is given once.
     */
    private final Set<ActivityController<? extends Activity>> focused = new HashSet<>();
    /**
     * Activities started for a result, which hand their result back when they finish.
     */
    private final Set<ActivityController<? extends Activity>> forResult = new HashSet<>();

    /** Grants the manifest's permissions and starts the named activity, or the launcher when null. */
    public AppRunner(String activity) throws Exception {
        // a new process: the singletons of an earlier test in this sandbox are gone
        for (String field : new String[]{"com.dralavia.trueorfalse.question.QuestionManager.instance",
                "com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager.instance",
                "com.dralavia.trueorfalse.data.SoundManager.instance", "com.dralavia.trueorfalse.data.SoundManager.soundPool",
                "com.dralavia.trueorfalse.housing_ad.AdConfig.housingAdConfig",
                "com.google.ads.consent.ConsentInformation.instance", "com.google.android.gms.analytics.GoogleAnalytics.instance",
                "com.google.firebase.analytics.FirebaseAnalytics.instance"}) {
            // Each entry is a class name, then the field after the last dot: "a.b.C.f" gives class
            // a.b.C and field f. The field must be static, since set(null, …) has no instance.
            Field f = Class.forName(field.substring(0, field.lastIndexOf('.'))).getDeclaredField(field.substring(field.lastIndexOf('.') + 1));
            f.setAccessible(true);
            f.set(null, null);
        }
        // Cleared so unlocks and scores from an earlier test do not carry over.
        Games.Achievements.unlocked.clear();
        Games.Leaderboards.scores.clear();
        // view animations run on the looper's clock, as on a device, instead of ending at once
        ShadowChoreographer.setPaused(true);
        String pkg = app.getPackageName();
        // Every permission the manifest requests is granted up front, so no permission prompt
        // interrupts a test.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = activity == null ? app.getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, activity.startsWith(pkg + ".") ? activity : pkg + "." + activity);
        // Without a launcher intent, the splash screen is started directly.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(pkg, pkg + ".ScreenSplash");
        }
        launch(intent);
        settle();
    }

    /**
     * Shared by all tests in this JVM and started at most once.
     */
    private static Process server;

    /** Starts the game's server stand-in (stubs/server) once; it logs what it receives to target/server.log. */
    public static synchronized void startServer() throws Exception {
        // Retries for up to 120 seconds. A start counts only when the first output line contains
        // "listening".
        for (long end = System.currentTimeMillis() + 120_000; server == null; ) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("the server stand-in did not start");
            Process p = new ProcessBuilder("java", "stubs/server/QuestionServer.java").redirectErrorStream(true).start();
            String line = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream())).readLine();
            if (line != null && line.contains("listening")) {
                server = p;
                // The process is destroyed when the test JVM exits.
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            } else {
                p.destroy();
                // Waits half a second before the next try, so a port or process still closing can
                // clear.
                Thread.sleep(500);
            }
        }
    }

    public Activity top() {
        // Null once every activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog on top of the activity on top, if one shows. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest shown dialog first. A dialog counts if its context, once unwrapped, is the top
        // activity or no activity at all.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (owner == top() || !(owner instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    /**
     * A step: a view id name ("playButton", "android:id/button1") clicks it; "back" presses Back; "+N" lets
     * N ms pass. A click or Back takes a frame, so that what it posts behind the next layout runs.
     */
    public AppRunner step(String step) throws Exception {
        step = step.trim();
        if (step.startsWith("+")) {
            pass(Long.parseLong(step.substring(1)));
            return this;
        }
        if (step.equals("back")) {
            Dialog d = dialog();
            // Back goes to the dialog on top first, as on a device.
            if (d != null) d.onBackPressed(); else top().onBackPressed();
        } else {
            View view = find(step);
            if (view == null) throw new IllegalStateException("no view " + step + " on " + top());
            view.performClick();
        }
        // Settles before and after the frame: the click may start activities, and the frame may
        // post more work.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        settle();
        return this;
    }

    public AppRunner steps(String steps) throws Exception {
        for (String s : steps.split(",")) {
            // Empty pieces are skipped, so "a,,b" and a trailing comma are accepted.
            if (!s.trim().isEmpty()) step(s);
        }
        return this;
    }

    /** Lets ms pass in real time and on the main looper's clock, a frame at a time. */
    public void pass(long ms) throws Exception {
        run(ms, true);
    }

    /** Lets ms pass on the main looper's clock only, a frame at a time: enough for what runs on the looper. */
    public void advance(long ms) throws Exception {
        run(ms, false);
    }

    private void run(long ms, boolean realTime) throws Exception {
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        // The last step is cut to what remains: with 16 ms frames, 40 ms runs as 16, 16 and 8.
        for (long done = 0; done < ms; done += frame) {
            // Sleeping lets other threads make progress in wall time between frames.
            if (realTime) Thread.sleep(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame, ms - done)));
            settle();
        }
    }

    public View find(String name) {
        // A name with a colon picks its package: "android:id/button1" looks up button1 in package
        // android. A plain name uses the app package.
        String pkg = name.contains(":") ? name.substring(0, name.indexOf(':')) : app.getPackageName();
        int id = app.getResources().getIdentifier(name.substring(name.lastIndexOf('/') + 1), "id", pkg);
        Dialog d = dialog();
        View v = d != null && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
        // The dialog's views win over the activity's, so a step reaches what is on top.
        return v != null || top() == null ? v : top().getWindow().getDecorView().findViewById(id);
    }

    /** Texts of the visible TextViews and Buttons of the activity on top and of the dialog on top. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) collect(top().getWindow().getDecorView(), texts);
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) collect(d.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) return;
        // Buttons extend TextView, so their labels are collected too. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Runs the main looper, starts each activity the app started and closes each that finished. */
    public void settle() throws Exception {
        boolean changed = true;
        // Repeats until a pass starts, finishes or focuses nothing, since each of these may post
        // more work.
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Read off the top activity before the new one is pushed. A negative code marks a
                // plain start, and below is the index the new activity takes.
                int requestCode = shadowOf(top()).getNextStartedActivityForResult().requestCode, below = stack.size();
                launch(next);
                // The size check holds only when launch pushed an activity. External intents push
                // none.
                if (requestCode >= 0 && stack.size() > below) forResult.add(stack.get(below));
                changed = true;
            }
            // Scans from the top, so a removal does not shift the indices still to visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    // Only the top activity was resumed, so only it needs a pause.
                    if (i == stack.size()) done.pause();
                    // An activity already stopped by launch is not stopped twice.
                    if (!stopped.remove(done)) done.stop();
                    done.destroy();
                    // When the top activity finishes and another remains below it, that one is
                    // resumed, and restarted first if it was stopped.
                    if (i == stack.size() && i > 0) {
                        ActivityController<? extends Activity> back = stack.get(i - 1);
                        // as on a device, an activity started for a result hands it back to the one below
                        if (forResult.remove(done)) shadowOf(back.get()).receiveResult(done.getIntent(),
                                shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                        (stopped.remove(back) ? back.restart() : back).resume();
                    }
                    changed = true;
                }
            }
            // as on a device, the window on top gets focus once it has been laid out
            ActivityController<? extends Activity> shown = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // focused.add is false for an activity already focused, so each one gets focus once.
            if (shown != null && shown.get().getWindow().getDecorView().isLaidOut() && focused.add(shown)) {
                shown.windowFocusChanged(true);
                changed = true;
            }
        }
    }

    private void launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        Class<?> cls = null;
        ActivityInfo info = null;
        // Only components of the app's own package are built. Everything else is recorded in
        // external.
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            info = app.getPackageManager().getActivityInfo(component, 0);
            cls = Class.forName(component.getClassName());
        }
        if (cls == null) {
            external.add(intent);
            return;
        }
        // as on a device, CLEAR_TASK finishes the whole task, CLEAR_TOP the target's last instance and all above it
        int from = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : stack.size();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // The scan stops at the first match from the top: with stack A, B, C and CLEAR_TOP for
            // B, from is 1, so B and C finish.
            for (int i = stack.size() - 1; i >= 0 && from == stack.size(); i--) if (stack.get(i).get().getClass() == cls) from = i;
        }
        // finish only marks them. settle removes them afterwards.
        for (int i = from; i < stack.size(); i++) stack.get(i).get().finish();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.pause();
            // A translucent activity leaves the one below paused but not stopped, since it stays
            // visible.
            if (info.getThemeResource() != android.R.style.Theme_Translucent_NoTitleBar && stopped.add(below)) {
                below.stop();
            }
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        stack.add(c);
        // setup takes the activity through create, start, postCreate, resume and visible.
        c.setup();
    }
}

package com.zenlanix.freevpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part for the launcher and the tests: the backend replacement on 127.0.0.1, the
 * androidx.startup provider, a running main looper, and starting the activities the app asks for.
 */
public final class AppHost {
    public static BackendServer backend;
    public static boolean providerStarted;
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    static {
        // A device's VM names itself Dalvik; Retrofit reads this to deliver callbacks on the main
        // thread, as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static void startBackend() throws Exception {
        // The data directory is resolved against the working directory the tests run in.
        backend = new BackendServer(0, Paths.get("stubs/backend/data"));
        backend.start();
        // Set after start; from then on AppSettings builds every backend URL on this server,
        // because it reads the property on each call.
        System.setProperty("backend.url", backend.baseUrl());
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            // Cleared so that a later startBackend starts fresh and a second stop does nothing;
            // backend.url stays set.
            backend = null;
        }
    }

    /** ProcessLifecycleOwner starts from this provider; the system creates it once per process. */
    public static void startProcessLifecycle() {
        // The static flag keeps the provider to one setup per process across tests, as on a
        // device.
        if (!providerStarted) {
            providerStarted = true;
            Robolectric.setupContentProvider(InitializationProvider.class, "com.zenlanix.freevpn.androidx-startup");
        }
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    public void closeAll() {
        for (ActivityController<? extends Activity> controller : screens) {
            // Screens that followStartedActivity already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        screens.clear();
    }

    public Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /**
     * Runs the main looper for the given simulated time in small steps, giving background threads
     * real time to answer, and starts each activity the app starts as the system would.
     */
    public Activity run(long millis) throws InterruptedException {
        // Each step is 50 ms of looper time and 5 ms of real sleep: run(1000) advances 1 s of
        // main-thread time in 20 steps, about 100 ms of real time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            // Checked every step, so an activity started by a posted task is launched before the
            // next step.
            followStartedActivity();
        }
        return current();
    }

    /** Runs until the current screen is of the given type, or the real time is up. */
    public Activity runUntil(Class<? extends Activity> type, long millis) throws InterruptedException {
        await(() -> type.isInstance(current()), millis);
        return current();
    }

    /** Runs until the condition holds, or the real time is up; returns the condition. */
    public boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        // The limit is real time, not looper time; each check runs another 50 ms of the looper.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(50);
        }
        // Checked once more, so a condition that came true during the last step is reported.
        return condition.getAsBoolean();
    }

    public Activity followStartedActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents with no component, such as choosers or implicit ones, are taken from the queue
        // and ignored.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        ActivityController<? extends Activity> previous = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (previous != null) {
            // Paused before the new screen starts and stopped after it, in the order Android uses
            // when one activity starts another.
            previous.pause();
        }
        try {
            Activity started = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            if (previous != null) {
                previous.stop();
                // Only a finishing screen is destroyed; the others stay in screens as the back
                // stack.
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            return started;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a screen shows: its views', then those of the latest dialog when it is showing. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(":");
        texts(activity.getWindow().getDecorView(), out);
        // Only the latest dialog is described; earlier dialogs that are still showing are left
        // out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\n  dialog:");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    public static void texts(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

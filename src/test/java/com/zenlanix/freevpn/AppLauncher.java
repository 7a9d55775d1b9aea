package com.zenlanix.freevpn;

import android.app.Activity;

import com.zenlanix.freevpn.boostervpn.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would (README: mvn -q test -Dtest=AppLauncher): the backend
 * replacement, then the manifest's application and its launcher activity, following each screen
 * the app opens and printing its texts. Stops when the app waits for the user, or after a minute.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        AppHost.startBackend();
        try {
            System.out.println("backend replacement at " + AppHost.backend.baseUrl());
            AppHost.startProcessLifecycle();
            AppHost host = new AppHost();
            Activity shown = host.launch(SplashScreenActivity.class, null);
            System.out.println(AppHost.describe(shown));
            long quiet = 0;
            // The app is stepped half a second at a time. The loop ends after 60 s in all, or once
            // the same screen has stayed for 10 s, which counts as waiting for the user.
            for (long t = 0; t < 60_000 && quiet < 10_000; t += 500) {
                Activity now = host.run(500);
                // Any change of screen resets the quiet time to zero.
                quiet = now == shown ? quiet + 500 : 0;
                if (now != shown) {
                    shown = now;
                    System.out.println(AppHost.describe(shown));
                }
            }
            System.out.println("waiting for the user on " + shown.getClass().getSimpleName());
        } finally {
            // Runs even when a launch step throws, so the backend replacement never outlives the
            // run.
            AppHost.stopBackend();
        }
    }
}

// Stand-in for oopsnointernet: NoInternetDialogPendulum, a dialog shown while the device is offline.
// On each resume of the lifecycle it checks the network, tells the listener, and shows or dismisses
// a plain AlertDialog; its buttons open the wifi, mobile data and airplane mode settings.
package org.imaginativeworld.oopsnointernet.dialogs.pendulum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import z8.a_2;

public class NoInternetDialogPendulum {
    private final Activity activity;
    private final a_2 properties;
    private AlertDialog dialog;

    public NoInternetDialogPendulum(Activity activity, Lifecycle lifecycle, a_2 properties, Object unused) {
        this.activity = activity;
        this.properties = properties;
        // Checks only on each resume here, whereas the library also watches network changes while
        // the activity is running.
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                check();
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                dismiss();
            }
        });
    }

    private void check() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (properties.b != null) {
            properties.b.onResult(connected);
        }
        if (connected) {
            dismiss();
        } else if ((dialog == null || !dialog.isShowing()) && !activity.isFinishing()) {
            show();
        }
    }

    private void show() {
        boolean airplaneMode = Settings.Global.getInt(activity.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        String title = airplaneMode ? properties.i : properties.c;
        String message = airplaneMode ? join(properties.j, properties.k) : join(properties.d, properties.e ? properties.f : null);
        // A plain AlertDialog in this stub, unlike the library, which shows its own animated
        // pendulum layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(properties.a);
        if (properties.e) {
            builder.setPositiveButton(properties.g, (d, which) -> open(Settings.ACTION_WIFI_SETTINGS));
            builder.setNegativeButton(properties.h, (d, which) -> open(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
        if (properties.m) {
            builder.setNeutralButton(properties.l, (d, which) -> open(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        }
        dialog = builder.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void open(String action) {
        try {
            activity.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String join(String first, String second) {
        if (second == null || second.isEmpty()) {
            return first;
        }
        return first == null ? second : first + "\n\n" + second;
    }
}

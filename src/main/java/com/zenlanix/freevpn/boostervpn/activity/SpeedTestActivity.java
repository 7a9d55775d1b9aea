/*
 * Shows a full-screen dialog instead of a layout of its own and starts a no-internet watcher tied
 * to the activity's lifecycle. It measures download speed on a worker thread and posts the result
 * text back to the dialog on the UI thread. Closing the dialog by any means finishes the activity.
 */
package com.zenlanix.freevpn.boostervpn.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanix.freevpn.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import org.imaginativeworld.oopsnointernet.dialogs.pendulum.NoInternetDialogPendulum;

import app.vpn.AppSettings;
import ui.listeners.SpeedTestDismissListener;
import ui.listeners.SpeedTestNoOpListener;

/**
 * Times the download of the backend's speed-test payload and shows the speed in Mbit/s in
 * speedTestDialog.
 */
public class SpeedTestActivity extends AppCompatActivity {
    public Dialog speedTestDialog;
    public TextView speedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speedTestDialog = new Dialog(this, R.style.FullScreenTheme);
        speedTestDialog.setContentView(R.layout.dialog_speed_test);
        speedView = speedTestDialog.findViewById(R.id.tv_speed);
        speedView.setText("Testing...");
        speedTestDialog.findViewById(R.id.btn_close).setOnClickListener(new SpeedTestDismissListener(this));
        // The activity has no view of its own, so it ends together with the dialog instead of
        // staying blank behind it.
        speedTestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        speedTestDialog.show();

        // This object is filled from string resources and passed with the activity's lifecycle to
        // NoInternetDialogPendulum; the constructed watcher is not kept in a field.
        z8.a_2 noInternetConfig = new z8.a_2();
        noInternetConfig.b = new SpeedTestNoOpListener(this);
        noInternetConfig.c = getString(R.string.default_title);
        noInternetConfig.d = getString(R.string.default_message);
        noInternetConfig.e = true;
        noInternetConfig.f = getString(R.string.please_turn_on);
        noInternetConfig.g = getString(R.string.wifi);
        noInternetConfig.h = getString(R.string.mobile_data);
        noInternetConfig.i = getString(R.string.default_title);
        noInternetConfig.j = getString(R.string.default_airplane_mode_message);
        noInternetConfig.k = getString(R.string.please_turn_off);
        noInternetConfig.l = getString(R.string.airplane_mode);
        noInternetConfig.m = true;
        new NoInternetDialogPendulum(this, getLifecycle(), noInternetConfig, null);

        // Android refuses network reads on the main thread, so the measurement runs on a plain
        // thread and only the setText call is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = measure(AppSettings.speedTestUrl());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        speedView.setText(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Downloads the payload and returns the speed, e.g. "12.34 Mbit/s".
     */
    public static String measure(String url) {
        // Timing starts before the connection opens, so connection setup counts against the
        // measured speed.
        long start = System.nanoTime();
        long bytes = 0;
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes += n;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Speed test failed";
        }
        // Elapsed time is kept to at least 1 ns to avoid dividing by zero. For example, 2,000,000
        // bytes in 1.6 s is 16,000,000 bits, or 16 Mbit, which over 1.6 s gives 10.00 Mbit/s.
        double seconds = Math.max(System.nanoTime() - start, 1) / 1e9;
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.2f Mbit/s", bytes * 8 / 1e6 / seconds);
    }
}

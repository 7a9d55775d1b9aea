/*
 * Shows details of the device's public IP location: address, country, latitude, longitude, calling
 * code, time zone name and current time, all read from AppSettings.ipLocation. onCreate starts an
 * IpFetchTask with itself as listener and calls updateInfo straight away. Any previously cached
 * location appears at once, and onLocationFound repaints with the fetched one. An interstitial, a
 * native banner and analytics events surround the screen's lifecycle.
 */
package com.zenlanix.freevpn.boostervpn.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanix.freevpn.R;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;

import ads.InterstitialManager;
import ads.NativeBannerAds;

import ui.listeners.AnalyticsLogger;

import app.vpn.AppSettings;
import app.vpn.IpFetchTask;

import androidx.appcompat.app.AppCompatActivity;

public class MyIPInfoActivity extends AppCompatActivity implements IpFetchTask.Listener {
    /**
     * Looked up in onCreate before the fetch starts, so updateInfo can write to them from either
     * onCreate or the callback.
     */
    public TextView ipAddressView, locationView, latitudeView, longitudeView, callingCodeView, timezoneView, currentTimeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//draw behind the system bars
            getWindow().setStatusBarColor(0);//status bar color transparent
            getWindow().setNavigationBarColor(0);//navigation bar color transparent
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status_singal));//window background
        } catch (Resources.NotFoundException e) {
            // A missing drawable only skips the background; the other window settings stay
            // applied.
            e.printStackTrace();
        }
        setContentView(R.layout.activity_my_ipinfo);

        InterstitialManager.showInterstitial(this, "MyIPInfoAct");

        MyApplication.analytics.logEvent("MyIPInfoAct_onCreate", new Bundle());
        NativeBannerAds.loadNativeBannerAd(MyIPInfoActivity.this, findViewById(R.id.google_native_banner), findViewById(R.id.native_banner_lyt_hide_show), AppSettings.nativeBannerAdId);

        AnalyticsLogger.logEvent(this, "Open_my_ip_info");

        ipAddressView = findViewById(R.id.txt_ip_address);
        locationView = findViewById(R.id.txt_location);
        latitudeView = findViewById(R.id.txt_latitude);
        longitudeView = findViewById(R.id.txt_longitude);
        callingCodeView = findViewById(R.id.txt_calling_code);
        timezoneView = findViewById(R.id.txt_timezone);
        currentTimeView = findViewById(R.id.tv_current_time);

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The fetch runs on every open of this screen, unlike the connect screen, which fetches
        // only when nothing is cached. The updateInfo call right after shows cached values until
        // the callback arrives.
        new IpFetchTask(MyIPInfoActivity.this).execute();
        updateInfo();
    }

   @Override
    public void onBackPressed() {
       getOnBackPressedDispatcher().onBackPressed();
       InterstitialManager.showInterstitial(MyIPInfoActivity.this, "MyIPInfoAct_back");
       AnalyticsLogger.log(MyApplication.analytics, "MyIPInfoAct_onBackPressed");
    }

    @Override
    public void onLocationFound() {
        // Repaints every field from the location the fetch produced.
        updateInfo();
    }

    @Override
    public void onLocationFailed() {

    }

    /**
     * Does nothing while no location exists. String fields are written only when non-null and
     * non-empty, so a partial location keeps the layout text for its missing parts.
     */
    public final void updateInfo() {
        if (AppSettings.ipLocation != null) {
            String ip = AppSettings.ipLocation.ip;
            if (ip != null && !ip.isEmpty()) {
                ipAddressView.setText(ip);
            }

            String location = AppSettings.ipLocation.countryName;
            if (location != null && !location.isEmpty()) {
                locationView.setText(location);
            }
            // Latitude and longitude are read and converted inside separate try blocks, so a
            // failure on one is printed and every later field is still filled.
            try {
                double latitude = AppSettings.ipLocation.latitude;
                latitudeView.setText(String.valueOf(latitude));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                double longitude = AppSettings.ipLocation.longitude;
                longitudeView.setText(String.valueOf(longitude));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Calling code is shown as the stored string, with no formatting added.
            String callingCode = AppSettings.ipLocation.callingCode;
            if (callingCode != null && !callingCode.isEmpty()) {
                callingCodeView.setText(callingCode);
            }
            // A location without time zone data keeps the layout text for both time fields.
            String timezoneName = AppSettings.ipLocation.timeZone == null ? null : AppSettings.ipLocation.timeZone.name;
            if (timezoneName != null && !timezoneName.isEmpty()) {
                timezoneView.setText(timezoneName);
            }
            // currentTime is whatever string the location holds at fetch time; this screen does
            // not update it as time passes.
            String currentTime = AppSettings.ipLocation.timeZone == null ? null : AppSettings.ipLocation.timeZone.currentTime;
            if (currentTime != null && !currentTime.isEmpty()) {
                currentTimeView.setText(currentTime);
            }
        }
    }

    /**
     * Each lifecycle hook below only logs an analytics event named after this screen and the
     * stage.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.log(MyApplication.analytics, "MyIPInfoAct_onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsLogger.log(MyApplication.analytics, "MyIPInfoAct_onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsLogger.log(MyApplication.analytics, "MyIPInfoAct_onDestroy");
    }

}

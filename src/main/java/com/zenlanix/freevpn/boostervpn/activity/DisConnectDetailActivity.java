/*
 * Shows the summary after a VPN disconnects. It adds an interstitial, a medium banner and
 * analytics events, then shows the last server's country name, the IP and duration from the
 * launching Intent, and upload and download figures from the default preferences. Reading the
 * saved "DefaultServer" JSON also resets it to an empty string, so the connect screen and later
 * reads of that key find no server.
 */
package com.zenlanix.freevpn.boostervpn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanix.freevpn.R;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;

import ads.InterstitialManager;
import ads.MediumRectangleAds;

import ui.listeners.AnalyticsLogger;

import app.vpn.AppSettings;

import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

public class DisConnectDetailActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate from the Intent and preferences; nothing updates them afterwards.
     */
    public TextView connectionNameView, ipAddressView, durationView, downloadSpeedView, uploadSpeedView;
    public String uploadData, downloadData, remoteIp, duration;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//draw behind the system bars
            getWindow().setStatusBarColor(0);//status bar color transparent
            // Same transparent-bar window setup as the other detail screens.
            getWindow().setNavigationBarColor(0);//navigation bar color transparent
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status_singal));//window background
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_dis_connect_detail);

        InterstitialManager.showInterstitial(this, "DisConnectAct");

        MyApplication.analytics.logEvent("DisConnectAct_onCreate", new Bundle());
        MediumRectangleAds.loadMediumBanner(DisConnectDetailActivity.this, findViewById(R.id.google_adaptive_banner), AppSettings.bannerAdId);

        AnalyticsLogger.logEvent(this, "VPN_DisCon_Success");

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        prefs.getString("deviceid", "");
        prefs.getString("success_time", "");
        prefs.getString("country", "");
        prefs.getString("total_time", "");
        prefs.getString("total_data_usage", "");
        prefs.getString("status", "");
        // UploadData and DownloadData are stored display strings shown as they are; empty values
        // leave the speed views with their layout text.
        uploadData = prefs.getString("UploadData", "");
        downloadData = prefs.getString("DownloadData", "");

        Intent intent = getIntent();
        // Ip and duration come from Intent extras. A missing extra gives null, which setText shows
        // as empty text.
        remoteIp = intent.getStringExtra("Ip");
        duration = intent.getStringExtra("duration");

        connectionNameView = findViewById(R.id.txt_con_name);
        ipAddressView = findViewById(R.id.ip_address);
        durationView = findViewById(R.id.dur);
        uploadSpeedView = findViewById(R.id.tv_u_speed);
        downloadSpeedView = findViewById(R.id.tv_d_speed);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String savedServer = pref.getString("DefaultServer", "");
        // An empty saved string makes Gson return null, so a second visit shows no country name
        // and skips the reset.
        ServerModel serverModel = new Gson().fromJson(savedServer, ServerModel.class);

        if (serverModel != null) {
            connectionNameView.setText(serverModel.getCountryname());
            // Clears the server only after its name has been read. commit writes synchronously, so
            // the key is already empty before the views are filled.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("DefaultServer", "");
            editor.commit();
        }

        // Unlike the speed values, duration and IP are set without an empty check, so null or
        // empty extras blank the layout text.
        durationView.setText(duration);
        ipAddressView.setText(remoteIp);
        if (uploadData != null && !uploadData.isEmpty()) {
            uploadSpeedView.setText(uploadData);
        }
        if (downloadData != null && !downloadData.isEmpty()) {
            downloadSpeedView.setText(downloadData);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed; closing is left to the back dispatcher and the interstitial.
        getOnBackPressedDispatcher().onBackPressed();
        InterstitialManager.showInterstitial(DisConnectDetailActivity.this, "DisConnectAct_back");
        AnalyticsLogger.log(MyApplication.analytics, "DisConnectAct_onBackPressed");
    }

    /**
     * Each lifecycle hook below only logs an analytics event named after this screen and the
     * stage.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.log(MyApplication.analytics, "DisConnectAct_onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsLogger.log(MyApplication.analytics, "DisConnectAct_onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsLogger.log(MyApplication.analytics, "DisConnectAct_onDestroy");
    }

}

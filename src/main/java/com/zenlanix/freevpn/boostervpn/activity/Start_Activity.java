/*
 * Runs the start screen. When no interstitial load has started, onCreate begins one; otherwise it
 * may show an interstitial. It also loads a medium banner, creates an app-open ad manager when
 * none holds an ad, and prepares an exit dialog carrying a native ad. Back presses open that
 * dialog after 500 ms. Its yes, no and rate buttons, and the main button, delegate to listener
 * classes that each receive this activity.
 */
package com.zenlanix.freevpn.boostervpn.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.cardview.widget.CardView;

import com.zenlanix.freevpn.R;
import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;
import com.zenlanix.freevpn.boostervpn.ads.SplashOpenAds;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;

import ads.InterstitialManager;
import ads.MediumRectangleAds;
import ads.NativeAds;
import app.vpn.AppSettings;

import androidx.appcompat.app.AppCompatActivity;

import ui.listeners.AnalyticsLogger;
import ui.listeners.StartDialogDismissListener;
import ui.listeners.StartDismissClickListener;
import ui.listeners.StartRateClickListener;
import ui.listeners.StartDialogShowListener;
import ui.listeners.StartExitClickListener;
import ui.listeners.StartToMainClickListener;

public class Start_Activity extends AppCompatActivity {

    public LinearLayout vpnButton;
    /**
     * Built once in onCreate; not cancelable and not closed by outside taps, so back and stray
     * touches leave it open.
     */
    public Dialog exitDialog ;
    /**
     * Ad area inside the exit dialog, shown only when the network is up at the moment the dialog
     * opens.
     */
    public RelativeLayout exitAdLayout;

    @Override
    public void onBackPressed() {
        SplashOpenAds.appOpenAd = null;
        InterstitialManager.showInterstitial(this,"Start_Activity_back");
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                        public void run() {
                        if (exitDialog != null && !exitDialog.isShowing()) {
                            if (InterstitialManager.isNetworkAvailable(Start_Activity.this)) {
                                exitAdLayout.setVisibility(View.VISIBLE);
                                exitDialog.show();
                            } else {
                                exitAdLayout.setVisibility(View.GONE);
                                exitDialog.show();
                            }
                        }
                    }
                },500);
        AnalyticsLogger.log(MyApplication.analytics,"Start_Activity_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        AnalyticsLogger.log(MyApplication.analytics,"Start_Activity_onCreate");

        // When no interstitial load has started, one begins. Otherwise an interstitial is shown
        // only when splashInterShowFlag is exactly "yes", since matches needs the whole string to
        // fit the pattern.
        if (!AppSettings.interstitialLoadStarted) {
            InterstitialManager.loadInterstitial(this);
            AnalyticsLogger.log(MyApplication.analytics,"Start_Activity_GoogleIntrestial_Call");
        } else {
            if (AppSettings.splashInterShowFlag.matches("yes")) {
                InterstitialManager.showInterstitial(this, "Start_Activity");
                AnalyticsLogger.log(MyApplication.analytics,"Start_Activity_googleinter_show");
            }
        }


        FrameLayout googleAdaptiveBanner = findViewById(R.id.google_adaptive_banner);
        MediumRectangleAds.loadMediumBanner(this, googleAdaptiveBanner, AppSettings.bannerAdId);

        // Clears the flag the splash screen raised while it ran.
        AppOpenManagerNew.isShowingAd = false;

        // A new AppOpenManagerNew is made on the application instance only when no app-open ad is
        // held; the reference is not kept, so it is created only for what its constructor does.
        if (AppOpenManagerNew.appOpenAd == null){
            new AppOpenManagerNew(MyApplication.instance);
            AnalyticsLogger.log(MyApplication.analytics,"Start_Activity_Open_Ads_call");
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        vpnButton = findViewById(R.id.btn_vpn);
        vpnButton.setOnClickListener(new StartToMainClickListener(this));

        exitDialog = new Dialog(this, R.style.FullScreenTheme);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setOnShowListener(new StartDialogShowListener(this));
        exitDialog.setOnDismissListener(new StartDialogDismissListener(this));

        exitAdLayout = (RelativeLayout) exitDialog.findViewById(R.id.ad_layout);

        LinearLayout yes1 = (LinearLayout) exitDialog.findViewById(R.id.btn_yes1);
        yes1.setOnClickListener(new StartExitClickListener(this));

        LinearLayout no1 = (LinearLayout) exitDialog.findViewById(R.id.btn_no1);
        no1.setOnClickListener(new StartDismissClickListener(this));

        LinearLayout rate1 = (LinearLayout) exitDialog.findViewById(R.id.btn_rate1);
        rate1.setOnClickListener(new StartRateClickListener(this));

        // The native ad for the exit dialog is requested only if the device is online at creation;
        // the ad layout's visibility is decided again in onBackPressed.
        if (InterstitialManager.isNetworkAvailable(Start_Activity.this)) {
            NativeAds.loadNativeWithSpacer(this,
                    (FrameLayout) exitDialog.findViewById(R.id.google_native),
                    (Space) exitDialog.findViewById(R.id.native_space_for_ads),
                    (CardView) exitDialog.findViewById(R.id.native_lyt_hide_show));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsLogger.log(MyApplication.analytics,"Start_Activity_onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsLogger.log(MyApplication.analytics,"Start_Activity_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.log(MyApplication.analytics,"Start_Activity_onResume");
    }
}

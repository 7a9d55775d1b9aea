/*
 * Runs the launch screen. It resets the static interstitial pacing in InterstitialManager and
 * AppSettings, and when firsttime_load is set it replaces those values and the ad unit ids with
 * stored ones. It then either fetches the remote ad configuration or shows an offline dialog.
 * fetchConfig posts a CountdownTask and sends the package name as JSON through Retrofit, with
 * ConfigCallback handling the reply; it also shows a non-cancelable update dialog when
 * AppSettings.updateNowFlag is "yes". A delayed runnable in delayHandler is cancelled in onPause
 * and, through the static wasPaused flag, reposted or replaced by a new fetch in onResume.
 */
package com.zenlanix.freevpn.boostervpn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.zenlanix.freevpn.R;
import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;
import com.zenlanix.freevpn.boostervpn.ads.SplashOpenAds;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.InterstitialManager;
import app.vpn.AppSettings;
import app.vpn.ServerFetchTask;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import ads.splash.AdsConfigLoader;
import ads.splash.ConfigApi;
import ads.splash.ConfigCallback;
import ads.splash.CountdownTask;

import ui.listeners.ActivityClickListener;
import ui.listeners.AnalyticsLogger;
import ui.listeners.SplashContinueClickListener;
import ui.listeners.SplashDismissListener;
import ui.listeners.SplashRetryClickListener;

import retrofit2.converter.gson.GsonConverterFactory;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * wasPaused is set in onPause only when a delayed runnable was pending, and cleared on the
     * next onResume; adsShown is only read here. Both are static, so they outlive a single
     * activity instance.
     */
    public static boolean wasPaused, adsShown ; // Flag to track if the app was paused
    /**
     * delayHandler and delayRunnable are not assigned in this class; onPause cancels the runnable
     * and onResume reposts it when both are set.
     */
    public Handler delayHandler;
    public Runnable delayRunnable;
    public AlertDialog offlineDialog;
    /**
     * True only after dismissOfflineDialog closed a dialog that was showing; reset to false before
     * onResume shows the dialog again.
     */
    public boolean dialogDismissed;
    /**
     * Last result of isNetworkAvailable, returned unchanged when the check throws; false before
     * the first check.
     */
    public boolean isConnected = false;
    public Dialog updateDialog;
    public static SplashScreenActivity instance;


    @Override
    public void onBackPressed() {
        SplashOpenAds.appOpenAd = null;
        AnalyticsLogger.log(MyApplication.analytics,"SplashActi_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status_singal));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_splash);

        instance=SplashScreenActivity.this;

        // Held true while the splash runs; onDestroy resets it, and Start_Activity also sets it
        // back to false.
        AppOpenManagerNew.isShowingAd = true;

        // Default pacing values for interstitials and the counter, applied on every launch; when
        // firsttime_load is set, stored values below replace most of them.
        InterstitialManager.maxShowCount = 4;
        InterstitialManager.showCount = 0;
        InterstitialManager.requestCount =  0;
        InterstitialManager.showThreshold = 2;
        InterstitialManager.cooldownMs = 5000;
        InterstitialManager.cooldownActive = false;
        InterstitialManager.shownOnce = false;
        AppSettings.counter =  0;

        int[] array = {2,3};
        // Picks AppSettings.limit at random: nextInt(2) returns 0 or 1, giving a limit of 2 or 3.
        int random= new Random().nextInt(array.length);
        AppSettings.limit=array[random];

        SplashOpenAds.isAdShown = false;
        SplashOpenAds.appOpenAd= null;
        AnalyticsLogger.log(MyApplication.analytics,"SplashActi_onCreate");

        // With firsttime_load set, ad unit ids and pacing values read through AppSettings.instance
        // override the defaults; for example, a stored ginter_gapbetweentwointer replaces a
        // showThreshold of 2.
        if (AppSettings.instance.readBoolean(this,"firsttime_load")){
            AppSettings.appOpenAdIdAlt = AppSettings.instance.readString(this,"google_appopen");

            AppSettings.appOpenAdId = AppSettings.instance.readString(this,"SPLASH_APPOPENADS");

            AppSettings.interstitialAdId = AppSettings.instance.readString(this,"google_interstitial");

            AppSettings.bannerAdId = AppSettings.instance.readString(this,"google_banner");

            AppSettings.nativeAdId = AppSettings.instance.readString(this,"google_native");

            AppSettings.nativeBannerAdId = AppSettings.instance.readString(this,"google_native_banner");

            InterstitialManager.maxShowCount = AppSettings.instance.readInt(this,"ginter_max_inter_ads_show");

            InterstitialManager.showThreshold = AppSettings.instance.readInt(this,"ginter_gapbetweentwointer");
            InterstitialManager.cooldownMs = AppSettings.instance.readInt(this,"ginter_CountDownTimer");

            InterstitialManager.shownOnce = AppSettings.instance.readBoolean(this,"firsttime");

            AppSettings.interstitialAdIdAlt = AppSettings.instance.readString(this,"google_interstitial_extra");

            AppSettings.nativeAdIdSecondary = AppSettings.instance.readString(this,"google_native_extra");

            AppSettings.nativeBannerAdIdAlt = AppSettings.instance.readString(this,"google_native_banner_extra");

            AppSettings.bannerAdIdAlt = AppSettings.instance.readString(this,"google_banner_extra");
        }

        // Online, the config is fetched at once. Offline, the dialog is built here, so
        // offlineDialog stays null for a launch that started online, and later showOfflineDialog
        // calls do nothing.
        if (isNetworkAvailable()) {
            MyApplication.analytics.logEvent("SplashActi_Online" , new Bundle());
            fetchConfig();

        }else {
            AnalyticsLogger.log(MyApplication.analytics,"SplashActi_Offline");
            MyApplication.analytics.logEvent("SplashActi_showinternetdialog" , new Bundle());

            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(SplashScreenActivity.this).inflate(R.layout.my_dialog, viewGroup, false);

            AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this);
            builder.setView(dialogView);
            offlineDialog = builder.create();

            Button ok = (Button) dialogView.findViewById(R.id.buttonOk);
            ok.setOnClickListener(new SplashRetryClickListener(this));

            Button skip = (Button) dialogView.findViewById(R.id.skip);
            skip.setOnClickListener(new SplashContinueClickListener(this));

            offlineDialog.setOnDismissListener(new SplashDismissListener(this));

            showOfflineDialog();
        }

        // Fetches servers only when the list exists and is empty; a null list is left alone here.
        if (AppSettings.servers!=null && AppSettings.servers.isEmpty()){
            new ServerFetchTask(SplashScreenActivity.this).execute();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SplashOpenAds.appOpenAd = null;
        AppOpenManagerNew.isShowingAd = false;
        AnalyticsLogger.log(MyApplication.analytics,"SplashActi_onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a pending delayed runnable is cancelled and marked through wasPaused; a pause
        // before one exists leaves onResume with nothing extra to do.
        if (delayHandler!=null){
            if (delayRunnable!=null){
                wasPaused = true;
                delayHandler.removeCallbacks(delayRunnable);
            }
        }
        AnalyticsLogger.log(MyApplication.analytics,"SplashActi_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the config data has loaded, the delayed runnable is reposted, or the config is
        // fetched again if the runnable or handler is missing. Before that, an online device just
        // closes the offline dialog. An offline one shows the dialog again unless adsShown is set,
        // in which case the dialog closes and a fetch starts.
        if (wasPaused) {
            // Reset the flag and load data when the app resumes
            wasPaused = false;
            if (AdsConfigLoader.dataLoaded) {
                // Data has already been fetched, reschedule the delay
                if (delayHandler != null) {
                    if (delayRunnable != null) {
                        // The full 3000 ms starts over; time already waited before the pause is
                        // not counted.
                        delayHandler.postDelayed(delayRunnable, 3000); // Reschedule the 3-second delay
                    }else {
                        fetchConfig();
                    }
                }else {
                    fetchConfig();
                }
            } else {
                if (isNetworkAvailable()) {
                    dismissOfflineDialog();
                } else {
                    if (!adsShown){
                        dialogDismissed = false;
                        showOfflineDialog();
                    }else{
                        dismissOfflineDialog();
                        fetchConfig();
                    }
                }
            }
        }
        AnalyticsLogger.log(MyApplication.analytics,"SplashActi_onResume");
    }


    public void dismissOfflineDialog() {
        // No-op for a null or hidden dialog, so dialogDismissed marks only a real dismissal.
        if (offlineDialog != null && offlineDialog.isShowing()) {
            offlineDialog.dismiss();
            dialogDismissed = true;
        }
    }

    /**
     * Opens AppSettings.playStoreLink with ACTION_VIEW; if that start throws, for instance when no
     * app handles it, it retries through a selector intent for the browser category.
     */
    public void openUpdateUrl() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AppSettings.playStoreLink));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            String url = AppSettings.playStoreLink;
            Intent openUrlIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            openUrlIntent.setData(Uri.parse(url));
            startActivity(openUrlIntent);
        }
    }

    /**
     * Connected means an active network that reports itself both available and connected, read
     * through the NetworkInfo API.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected());
            return isConnected;
        } catch (Exception e) {
            e.getMessage();
        }
        return isConnected;
    }

    /**
     * Shows the offline dialog only if it exists and is not already on screen.
     */
    public void showOfflineDialog() {
        if (offlineDialog != null && !offlineDialog.isShowing()) {
            offlineDialog.show();
        }
    }

    public final void fetchConfig() {
        // Marks the loader as running and posts a new CountdownTask straight away on
        // AdsConfigLoader.tickHandler, before the request is even built.
        AdsConfigLoader.running = true;
        AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        AdsConfigLoader.analytics.logEvent("GETADSKEY_LOADDATA", bundle);

        AdsConfigLoader.pendingTimeout = new CountdownTask();
        AdsConfigLoader.tickHandler.post(AdsConfigLoader.pendingTimeout);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // All three timeouts are five minutes, so OkHttp gives up on a stalled request only after
        // that long.
        clientBuilder.connectTimeout(5L, TimeUnit.MINUTES);
        clientBuilder.writeTimeout(5L, TimeUnit.MINUTES);
        clientBuilder.readTimeout(5L, TimeUnit.MINUTES);


        OkHttpClient okHttpClient = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(AppSettings.configUrl());
        GsonConverterFactory jsonConverterFactory = GsonConverterFactory.create(new Gson());
        retrofitBuilder.addConverterFactory(jsonConverterFactory);
        retrofitBuilder.client(okHttpClient);


        AdsConfigLoader.api = retrofitBuilder.build().create(ConfigApi.class);

        // The activity is kept in AdsConfigLoader.currentActivity, and its package name is the
        // only field in the JSON body.
        AdsConfigLoader.currentActivity = this;
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("package_name", AdsConfigLoader.currentActivity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Charset resolution: "application/json" carries no charset, so charset(null) returns
        // null, the body stays UTF-8 and the type becomes "application/json; charset=utf-8".
        Charset charset = StandardCharsets.UTF_8;
        MediaType mediaType = MediaType.parse("application/json");
        String requestJson = requestObject.toString();
        if (mediaType != null) {
            Charset contentCharset = mediaType.charset(null);
            if (contentCharset != null) {
                    charset = contentCharset;
            } else {
                charset = StandardCharsets.UTF_8;
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            }
        }
        RequestBody body = RequestBody.create(mediaType, requestJson.getBytes(charset));

        // The request runs asynchronously, and ConfigCallback receives its result along with this
        // activity.
        AdsConfigLoader.api.requestConfig(body).enqueue(new ConfigCallback(this));
        // The update check uses the flag's current value and does not wait for the reply. The
        // dialog is not cancelable, so back and outside taps leave it open; its layout and update
        // button get ActivityClickListener with codes 0 and 1.
        if (AppSettings.updateNowFlag.equals("yes")) {
            SplashOpenAds.isAdShown = true;
            MyApplication.analytics.logEvent("SplashActi_openAppUpdateDialog" , new Bundle());
            updateDialog = new Dialog(SplashScreenActivity.this);
            updateDialog.setContentView(R.layout.dialog_common);
            updateDialog.getWindow().setGravity(Gravity.CENTER);
            updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            updateDialog.setCancelable(false);
            updateDialog.show();
            View lytDialog = updateDialog.findViewById(R.id.lytDialog);
            lytDialog.setOnClickListener(new ActivityClickListener(this, 0));
            View btnUpdate = updateDialog.findViewById(R.id.btnUpdateApp);
            btnUpdate.setOnClickListener(new ActivityClickListener(this, 1));

        }
    }

}

/*
 * Drives the VPN home screen: it picks a server, downloads or reuses that server's cached .ovpn
 * config, asks for VPN permission, starts or stops the tunnel, and mirrors tunnel state on screen.
 * Connection state comes in as "connectionState" local broadcasts, which statusReceiver passes to
 * onVpnStateChanged. That method sets the connected flag, the status text, the switch button and
 * the session timer. The connect path runs toggleVpn, then VpnService.prepare, then
 * onActivityResult, then startVpnConfig, then either the download listener or
 * connectFromCachedConfig, and ends in a CONNECTED broadcast. The static flags connectPending and
 * paused, and the fields of AppSettings, are shared with the timer, the detail-screen launchers
 * and the other listener classes.
 */
package com.zenlanix.freevpn.boostervpn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.zenlanix.freevpn.R;
import com.zenlanix.freevpn.boostervpn.api.IPLocation;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.material.navigation.NavigationView;

import app.vpn.AppSettings;
import app.vpn.DownloadTask;
import app.vpn.IpFetchTask;
import ads.InterstitialManager;
import ads.BannerAds;
import ads.NativeAds;
import com.google.gson.Gson;
import de.blinkt.openvpn.core.OpenVPNService;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import ui.listeners.ConfigDownloadListener;
import ui.listeners.MainDialogShowListener;
import ui.listeners.MainDialogDismissListener;
import ui.listeners.ExitDialogClickListener;
import ui.listeners.DismissDialogClickListener;
import ui.listeners.RateAppClickListener;
import ui.listeners.ServerFetchListener;
import ui.listeners.ActivityClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.imaginativeworld.oopsnointernet.dialogs.pendulum.NoInternetDialogPendulum;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, IpFetchTask.Listener {
    /**
     * Set by connectFromCachedConfig and cleared on the next CONNECTED state, so only a connection
     * started from this screen saves the start time and default server and opens the
     * connect-detail screen. It is static, so it is shared by every instance of this activity.
     */
    public static boolean connectPending;
    /**
     * True between onPause and onResume; ConnectDetailLauncher reads it so it does not open a
     * screen over an activity that has gone to the background.
     */
    public static boolean paused;
    /**
     * Set as soon as a connect is launched from the cached config, and again on CONNECTED; cleared
     * on DISCONNECTED and by a successful disconnectVpn. The timer, toggleVpn and onActivityResult
     * all branch on it.
     */
    public boolean connected = false;
    public TextView statusView;
    public TextView chronometerView;
    public ImageView switchButton;
    public TextView hintView;
    public TextView selectedServerView;
    public TextView ipAddressView;
    public TextView byteInView;
    public TextView byteOutView;
    public BroadcastReceiver statusReceiver;
    public ServerModel selectedServer;
    public LottieAnimationView connectingAnimation;
    public ImageView serverIconView;
    /**
     * Ticks are driven by message 100. Each tick posts the next one a second later, and only while
     * connected is true.
     */
    public Handler timerHandler = new Handler(new TimerHandlerCallback());
    /**
     * Chooses the path toggleVpn takes when connected: with it set, a confirmation dialog and the
     * disconnect summary screen; without it, a direct disconnect. The CONNECTED state and the
     * dialog's positive button clear it.
     */
    public boolean disconnectRequested = false;
    /**
     * Guards startVpnConfig so a second tap while a config download is running does not start
     * another DownloadTask.
     */
    public boolean configDownloading = false;
    /**
     * Latest cumulative traffic counts from the service broadcast; saveSessionStats formats and
     * stores them.
     */
    public long downloadBytes;
    public long uploadBytes;
    /**
     * Timer text captured at the moment the user confirms a disconnect; it is passed to the
     * disconnect summary and saved in preferences.
     */
    public String totalTime;
    public Dialog deleteDialog;
    public LinearLayout navMyIp, navSpeedTest, navShareApp, navRateUs, navAboutUs, navPrivacyPolicy;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navView;
    public Dialog exitDialog;

    /**
     * The receiver is built here rather than in onCreate, so the field is ready before onResume
     * registers it.
     */
    public MainActivity() {
        OpenVPNService openVPNService = new OpenVPNService();

        this.statusReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Handling the state and reading the byte counters sit in separate try blocks, so
                // an exception while updating state cannot stop the traffic counters from
                // refreshing, and the reverse.
                try {
                    onVpnStateChanged(intent.getStringExtra("state"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String duration = intent.getStringExtra("duration");
                    String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                    String byteIn = intent.getStringExtra("byteIn");
                    String byteOut = intent.getStringExtra("byteOut");
                    // Missing counters read as 0, which formatBytes shows as "0.00 Bytes".
                    long myDown = intent.getLongExtra("myDown", 0);
                    long myUpload = intent.getLongExtra("myUpload", 0);
                    byteInView.setText(formatBytes(myDown));
                    byteOutView.setText(formatBytes(myUpload));
                    downloadBytes = myDown;
                    uploadBytes = myUpload;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Scales a byte count to the largest unit whose value is strictly above 1, with two decimals.
     * For example, 1536 gives k = 1.5 and shows "1.50 KB", and 5,242,880 gives m = 5 and shows
     * "5.00 MB". The decimal mark follows the default locale.
     */
    public static String formatBytes(long number) {
        double k = (double) number / 1024;
        double m = k / 1024;
        double g = m / 1024;
        double t = g / 1024;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Because each test is strictly greater than 1, exactly 1024 bytes gives k = 1.0 and falls
        // through to "1024.00 Bytes" rather than "1.00 KB".
        if (t > 1) {
            return decimalFormat.format(t).concat(" TB");
        } else if (g > 1) {
            return decimalFormat.format(g).concat(" GB");
        } else if (m > 1) {
            return decimalFormat.format(m).concat(" MB");
        } else if (k > 1) {
            return decimalFormat.format(k).concat(" KB");
        }
        // Reached for counts of 1024 or less; the raw count is printed with the same two-decimal
        // pattern.
        return decimalFormat.format(number).concat(" Bytes");

    }

     public class DisconnectDetailLauncher implements Runnable {
        public void run() {
            Intent disconnectIntent = new Intent(MainActivity.this, DisConnectDetailActivity.class);
            disconnectIntent.putExtra("duration", totalTime);
            IPLocation ipLoc = AppSettings.ipLocation;
            if (ipLoc != null) {
                String ipAddess = ipLoc.ip;
                if (ipAddess != null && !ipAddess.isEmpty()) {
                    disconnectIntent.putExtra("Ip", ipAddess);
                } else {
                    disconnectIntent.putExtra("Ip", "0.0.0.0");
                }
            }
            startActivity(new Intent(disconnectIntent));
        }
    }
    /**
     * Saves the session's device id, duration and formatted traffic to default SharedPreferences.
     * The total is the sum of the raw download and upload counts, formatted once; it is not the
     * sum of the two formatted strings. commit() writes synchronously before the disconnect that
     * follows.
     */
    public void saveSessionStats() {
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        String formatTotalData = MainActivity.formatBytes(downloadBytes + uploadBytes);
        String formatDownloadData = MainActivity.formatBytes(downloadBytes);
        String formatUploadData = MainActivity.formatBytes(uploadBytes);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("deviceid", androidId);
        editor.putString("total_time", totalTime);
        editor.putString("total_data_usage", formatTotalData);
        editor.putString("UploadData", formatUploadData);
        editor.putString("DownloadData", formatDownloadData);
        editor.commit();
    }

    /**
     * Returns true and clears connected only when both teardown calls finish without throwing. On
     * any exception it returns false and connected keeps its old value, which toggleVpn uses to
     * decide whether to show its toast.
     */
    public boolean disconnectVpn() {
        try {
            n7.g_2.A.K2();
            n7.g_2.z.destroy();
            connected = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Glide loads the flag image asynchronously into serverIconView and ties the request to this
     * activity's lifecycle.
     */
    public void loadServerIcon(String imageUrl) {
        Glide.with(this).load(imageUrl).into(this.serverIconView);
    }

    /**
     * Callback from IpFetchTask when the lookup succeeds; the view changes only when a non-blank
     * IP is present, so an empty result leaves the old text in place.
     */
    @Override
    public void onLocationFound() {
        IPLocation ipLoc = AppSettings.ipLocation;
        if (ipLoc != null) {
            String ipAddess = ipLoc.ip;
            if (ipAddess != null && !ipAddess.isEmpty()) {
                ipAddressView.setText(ipAddess);
            }
        }
    }

    @Override
    public void onLocationFailed() {
        IPLocation ipLoc = AppSettings.ipLocation;
        if (ipLoc != null) {
            String ipAddess = ipLoc.ip;
            if (ipAddess != null && !ipAddess.isEmpty()) {
                ipAddressView.setText(ipAddess);

            } else {
                ipAddressView.setText("0.0.0.0");
            }

        } else {
            ipAddressView.setText("0.0.0.0");
        }
    }

    /**
     * Posted with a delay after CONNECTED, so it checks the static paused flag at run time, not at
     * post time.
     */
    public class ConnectDetailLauncher implements Runnable {
        public void run() {
            if (!MainActivity.paused) {//to check if this activity is pause then it should't start ConnectDetailActivity
                startActivity(new Intent(MainActivity.this, ConnectDetailActivity.class));
            }
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled server pick or a refused VPN permission
     * leaves everything as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 2 is the server picker started from the server button. It returns the
            // chosen server as a JSON "server" extra, which replaces selectedServer and refreshes
            // the icon and name.
            if (requestCode == 2) {
                this.selectedServer = new Gson().fromJson(data.getStringExtra("server"), ServerModel.class);
                loadServerIcon(this.selectedServer.getImage());
                selectedServerView.setText(selectedServer.getCountryname());
                // An open tunnel is torn down first; when that succeeds connected is false, so
                // toggleVpn below takes its connect path with the new server.
                if (this.connected) {
                    disconnectVpn();
                }
                // A cached config for the new country goes through toggleVpn, which rechecks
                // network and permission. Without one, the permission check happens here and
                // startVpnConfig downloads the file.
                if (new File(getCacheDir() + "/" + selectedServer.getCountryname() + ".ovpn").exists()) {
                    toggleVpn();
                } else {
                    Intent agreement = VpnService.prepare(this);
                    if (agreement != null) {
                        startActivityForResult(agreement, 1);
                    } else {
                        if (selectedServer != null) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    startVpnConfig(MainActivity.this);
                                }
                            });
                        }
                    }
                }
            } else if (requestCode == 1) {
                // Request code 1 is the system VPN consent screen from VpnService.prepare; once it
                // is granted, the config step continues on the UI thread.
                if (this.selectedServer != null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            startVpnConfig(MainActivity.this);
                        }
                    });
                }
            } else if (requestCode == -1) {
                // Repeats the permission check followed by the config start, for this request
                // code.
                Intent agreement = VpnService.prepare(this);
                if (agreement != null) {
                    startActivityForResult(agreement, 1);
                } else {
                    if (selectedServer != null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                startVpnConfig(MainActivity.this);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * An open drawer absorbs the first back press; only a press with the drawer closed reaches the
     * normal back handling.
     */
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        }
        else {
            // The interstitial is requested after super.onBackPressed, so it runs while this
            // activity is finishing.
            super.onBackPressed();
            InterstitialManager.showInterstitial(this, "MainActivity_back");
            MyApplication.analytics.logEvent("MainActi_onBackPressed", new Bundle());
        }
    }

    /**
     * Builds the screen, picks the initial server, restores the UI from the service's last state
     * and wires the drawer, exit dialog, ads and no-internet dialog. The network IP lookup also
     * starts here.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {

            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the transparent bar colours below
            // to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status_singal));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.home_activity);
        InterstitialManager.showInterstitial(this, "MainActivity");

        MyApplication.analytics.logEvent("MainActi_onCreate", new Bundle());
        FrameLayout adaptiveBanner = findViewById(R.id.google_adaptive_banner);
        FrameLayout hide_show_google_banner = findViewById(R.id.banner_lyt_hide_show);
        BannerAds.loadBanner(this, adaptiveBanner, hide_show_google_banner, AppSettings.bannerAdId);

        this.connectingAnimation = (LottieAnimationView) findViewById(R.id.connecting_view);
        this.chronometerView = (TextView) findViewById(R.id.simpleChronometer);
        this.serverIconView = (ImageView) findViewById(R.id.selectedServerIcon);
        this.selectedServerView = (TextView) findViewById(R.id.selected_server);
        this.hintView = (TextView) findViewById(R.id.mtv_hint);
        this.switchButton = (ImageView) findViewById(R.id.sWidgetSwitchBtn);
        this.switchButton.setOnClickListener(new ActivityClickListener(this));
        this.ipAddressView = (TextView) findViewById(R.id.tv_ip_address);
        this.statusView = (TextView) findViewById(R.id.logTv);
        this.byteInView = (TextView) findViewById(R.id.byteInTv);
        this.byteOutView = (TextView) findViewById(R.id.byteOutTv);
        // Server choice order: the server saved on the last successful connect, then a random
        // entry from AppSettings.servers, otherwise none. An empty or missing preference skips
        // JSON parsing.
        String defaultServerString = PreferenceManager.getDefaultSharedPreferences(this).getString("DefaultServer", "");
        if (!(defaultServerString == null || defaultServerString.isEmpty())) {
            ServerModel defaultServer = new Gson().fromJson(defaultServerString, ServerModel.class);
            if (defaultServer != null) {
                this.selectedServer = defaultServer;
            }
        }
        if (this.selectedServer == null) {
            if (!(AppSettings.servers == null || AppSettings.servers.isEmpty())) {
                // nextInt(size) returns 0 to size - 1, so with 3 servers any of indices 0, 1 or 2
                // can be picked; the empty check above keeps nextInt(0) from being called.
                int random = new Random().nextInt(AppSettings.servers.size());// Get Random Server

                this.selectedServer = AppSettings.servers.get(random);
            }
        }
        if (this.selectedServer != null) {
            // Not connected here, so any leftover config for this country is deleted; the next
            // connect then downloads a fresh copy through startVpnConfig. The media-scanner
            // broadcast reports the removed path.
            if (!connected) {
                File file = new File(getCacheDir() + "/" + selectedServer.getCountryname() + ".ovpn");
                if (file.exists()) {
                    file.delete();
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                }
            }
            loadServerIcon(this.selectedServer.getImage());
            this.selectedServerView.setText(this.selectedServer.getCountryname());
        }
        // Replays the last state string held in OpenVPNService.W, so reopening the screen while a
        // tunnel is up shows it as connected; connectPending is normally false then, so no detail
        // screen opens.
        onVpnStateChanged(OpenVPNService.W);

        toolbar = findViewById(R.id.toolbar);
        setTitle("");

        setSupportActionBar(toolbar);
        //tint the toolbar collapse icon black
        try {
            // The collapse icon has no public setter, so it is read by reflection and tinted. Only
            // a missing or inaccessible field is caught.
            Field f = toolbar.getClass().getDeclaredField("mCollapseIcon");
            f.setAccessible(true);
            Drawable d = (Drawable) f.get(toolbar);
            d.setTint(getResources().getColor(R.color.black));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        drawerLayout = findViewById(R.id.drawer_layout);

        // Links the toolbar's hamburger icon to the drawer; its arrow is tinted black to match the
        // collapse icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
        // register the toggle as a drawer listener
        drawerLayout.addDrawerListener(toggle);
        // sets the toggle's starting position and description to match whether the drawer is
        // already open.
        toggle.syncState();

        navView = findViewById(R.id.nav_view);
        View navHeaderLayout = navView.getHeaderView(0);
        final LinearLayout serverBtn = findViewById(R.id.server_btnClick);
        serverBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SelectCountryActivity.class);
                // Request code 2 routes the picker's result to the server branch of
                // onActivityResult.
                startActivityForResult(intent, 2);
                MyApplication.analytics.logEvent("MainActi_To_SelectCountryAct_intent", new Bundle());
            }
        });
        navMyIp = navHeaderLayout.findViewById(R.id.nav_my_ip);
        navSpeedTest = navHeaderLayout.findViewById(R.id.nav_speed_test);
        navShareApp = navHeaderLayout.findViewById(R.id.nav_share_app);
        navRateUs = navHeaderLayout.findViewById(R.id.nav_rate_us);
        navAboutUs = navHeaderLayout.findViewById(R.id.nav_about_us);
        navPrivacyPolicy = navHeaderLayout.findViewById(R.id.nav_privacy_policy);

       navMyIp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(MainActivity.this, MyIPInfoActivity.class);
                startActivity(intent);
                MyApplication.analytics.logEvent("MainActi_To_MyIPInfoActivity_intent", new Bundle());
            }
        });
        navSpeedTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(MainActivity.this, SpeedTestActivity.class);
                startActivity(intent);
                MyApplication.analytics.logEvent("MainActi_To_SpeedTestActivity_intent", new Bundle());
            }
        });
        navShareApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // The share text names the app and appends a store link built from this package
                // name.
                intent.putExtra("android.intent.extra.TEXT", "I am " + getResources().getString(R.string.app_name) + " New Fast & Secure VPN With Unlimited Proxy Servers.. So What are you waiting for ? Download Now for Free: \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, "Share Using"));
                MyApplication.analytics.logEvent("MainActi_Click_share_app", new Bundle());
            }
        });
        navRateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                Activity activity = MainActivity.this;
                // Tries the store app's market scheme first and falls back to the web listing when
                // no app can handle it.
                try {
                    Uri market = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, market);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
                MyApplication.analytics.logEvent("MainActi_Click_rate_us", new Bundle());
            }
        });
        navAboutUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only closes the drawer; no screen is opened.
                drawerLayout.closeDrawers();

            }
        });
        navPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                // When no app can open the page, the exception is swallowed and the tap only
                // closes the drawer.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vpnapp.example/privacy-policy.html"));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException ignored) {
                }
                MyApplication.analytics.logEvent("MainActi_privacy_policy", new Bundle());
            }
        });
        navView.setNavigationItemSelectedListener(this);

        // Fetches the public IP; the result arrives in onLocationFound or onLocationFailed.
        new IpFetchTask(this).execute();

        // Built once here and reused. setCancelable(false) and setCanceledOnTouchOutside(false)
        // mean it closes only through its buttons, whose listeners get this activity.
        exitDialog = new Dialog(this, R.style.FullScreenTheme);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.setCancelable(false);

        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setOnShowListener(new MainDialogShowListener(this));
        exitDialog.setOnDismissListener(new MainDialogDismissListener(this));

        final RelativeLayout ad_layout = exitDialog.findViewById(R.id.ad_layout);
        LinearLayout exit_btn_yes = exitDialog.findViewById(R.id.btn_yes1);
        exit_btn_yes.setOnClickListener(new ExitDialogClickListener(this));

        LinearLayout exit_btn_no = exitDialog.findViewById(R.id.btn_no1);
        exit_btn_no.setOnClickListener(new DismissDialogClickListener(this));

        LinearLayout exit_btn_rate = exitDialog.findViewById(R.id.btn_rate1);
        exit_btn_rate.setOnClickListener(new RateAppClickListener(this));


        // The native ad is requested only if the network is up at creation; otherwise the exit
        // dialog keeps its empty ad slot for this instance.
        if (InterstitialManager.isNetworkAvailable(this)) {
            final FrameLayout adContainerView = exitDialog.findViewById(R.id.google_native);
            final Space spaceBetweenAd = exitDialog.findViewById(R.id.native_space_for_ads);
            final CardView cardViewNative = exitDialog.findViewById(R.id.native_lyt_hide_show);
            NativeAds.loadNativeWithSpacer(MainActivity.this, adContainerView, spaceBetweenAd, cardViewNative);
        }


        // The no-internet dialog is bound to this lifecycle, so it follows the activity's
        // lifecycle events instead of needing explicit show or cleanup calls.
        Lifecycle lifecycle = getLifecycle();
        z8.a_2 noInternetConfig = new z8.a_2();
        noInternetConfig.a = false;
        noInternetConfig.b = null;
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

    MyApplication.analytics.logEvent("MainActi_checkIfOnline", new Bundle());
        // This second block of assignments runs after the first and overwrites every field it
        // sets, so the literal English strings and the ServerFetchListener are what the dialog
        // receives; the resource strings above are replaced.
        noInternetConfig.b = new ServerFetchListener(this);
        noInternetConfig.a = false;
        noInternetConfig.c = "No Internet";
        noInternetConfig.d = "Check your Internet connection and try again";
        noInternetConfig.e = true;
        noInternetConfig.f = "Please turn on";
        noInternetConfig.g = "Wifi";
        noInternetConfig.h = "Mobile data";
        noInternetConfig.i = "No Internet";
        noInternetConfig.j = "You have turned on the airplane mode.";
        noInternetConfig.k = "Please turn off";
        noInternetConfig.l = "Airplane mode";
        noInternetConfig.m = true;

        NoInternetDialogPendulum noInternetDialogPendulum = new NoInternetDialogPendulum(this, lifecycle, noInternetConfig, null);
    }

    /**
     * Registers for "connectionState" broadcasts, so the screen hears state and traffic updates
     * while visible and afterwards until onDestroy unregisters it.
     */
    public void onResume() {
        super.onResume();
        // register the state receiver with the local broadcast manager
        LocalBroadcastManager.getInstance(this).registerReceiver(this.statusReceiver, new IntentFilter("connectionState"));
        // Gives a screen with no server a random one, for example when the list only arrived after
        // onCreate; a stale config for it is deleted as in onCreate.
        if (this.selectedServer == null) {
            if (!(AppSettings.servers == null || AppSettings.servers.isEmpty())) {
                int random = new Random().nextInt(AppSettings.servers.size());// Get Random Server
                this.selectedServer = AppSettings.servers.get(random);
                if (this.selectedServer != null && !connected) {
                    File file = new File(getCacheDir() + "/" + selectedServer.getCountryname() + ".ovpn");
                    if (file.exists()) {
                        file.delete();
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                    }
                }
            }
        }
        // Cleared last, after the server is picked and the receiver registered, so a pending
        // ConnectDetailLauncher may open its screen again.
        paused = false;
        MyApplication.analytics.logEvent("MainActi_onResume", new Bundle());
    }

    /**
     * Sets the static paused flag so delayed launchers skip starting activities while this screen
     * is hidden.
     */
    public void onPause() {
        super.onPause();
        paused = true;
        MyApplication.analytics.logEvent("MainActi_onPause", new Bundle());
    }

    /**
     * Removes pending timer ticks so no callback touches the views after destruction, and
     * unregisters the receiver registered in onResume.
     */
    public void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacksAndMessages(null);
        // unregister the state receiver from the local broadcast manager
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.statusReceiver);
        MyApplication.analytics.logEvent("MainActi_onDestroy", new Bundle());
    }

    /**
     * Starts the timer loop; if not connected, the first tick returns at once and the loop stops
     * until CONNECTED sends message 100 again.
     */
    public void onStart() {
        super.onStart();
        timerHandler.sendEmptyMessage(100);
        MyApplication.analytics.logEvent("MainActi_onStart", new Bundle());
    }

    /**
     * Stops the once-a-second ticks while the screen is not visible; onStart restarts them.
     */
    public void onStop() {
        super.onStop();
        timerHandler.removeCallbacksAndMessages(null);
        MyApplication.analytics.logEvent("MainActi_onStop", new Bundle());
    }

    /**
     * The toolbar's home button opens the drawer from the start edge; other items go to the
     * default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Menu items only close the drawer; returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Needs a non-null selectedServer; every caller checks that first. A missing cache file starts
     * a download whose listener takes over, and an existing one connects at once.
     */
    public static void startVpnConfig(MainActivity mainActivity) {
        if (!new File(mainActivity.getCacheDir() + "/" + mainActivity.selectedServer.getCountryname() + ".ovpn").exists()) {

            String cfgLocalPath = mainActivity.getCacheDir() + File.separator + mainActivity.selectedServer.getCountryname() + ".ovpn";

            File cfgFile = new File(cfgLocalPath);
            // A directory at the config path, or a download already running, makes this call do
            // nothing.
            if (!cfgFile.isDirectory() && !mainActivity.configDownloading) {
                mainActivity.configDownloading = true;

                // The config URL comes from the server entry; ConfigDownloadListener receives the
                // outcome of writing the file to cfgLocalPath.
                final String url = mainActivity.selectedServer.getConUrl();
                DownloadTask task = new DownloadTask(mainActivity, url, cfgLocalPath, new ConfigDownloadListener(mainActivity));
                task.execute();
            }
        } else {
            // The config is already cached, so the tunnel starts without a network fetch.
            mainActivity.connectFromCachedConfig();
        }
    }

    /**
     * One switch handler for both directions. When connected, it disconnects, through a
     * confirmation dialog if disconnectRequested is set. When not connected, it needs the network,
     * then VPN consent, then a server, before startVpnConfig runs.
     */
    public final void toggleVpn() {
        Intent agreement;
        if (this.connected) {
            if (this.disconnectRequested) {
                // A new dialog is built on every call and kept in deleteDialog; the full-screen
                // theme and transparent window show only the layout's own card.
                final Dialog confirmDialog = new Dialog(this, R.style.FullScreenTheme);
                confirmDialog.setContentView(R.layout.dialog_delete);
                this.deleteDialog = confirmDialog;

                this.deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.deleteDialog.setCanceledOnTouchOutside(false);
                ((TextView) this.deleteDialog.findViewById(R.id.tv_neutral)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                ((TextView) this.deleteDialog.findViewById(R.id.tv_positive)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        confirmDialog.dismiss();

                        try {
                            // The timer text is captured before connectStartTime is reset, so the summary
                            // screen shows the real duration.
                            totalTime = chronometerView.getText().toString();
                            AppSettings.connectStartTime = 0L;
                            Toast.makeText(MainActivity.this, "VPN Disconnect Successfully", Toast.LENGTH_SHORT).show();
                            saveSessionStats();
                            disconnectVpn();

                            // Opens the disconnect summary only for a confirmed disconnect; the
                            // flag is cleared first, so a later direct disconnect does not reuse
                            // this path.
                            if (disconnectRequested) {
                                disconnectRequested = false;
                                // The 500 ms delay gives the teardown time to start before the
                                // summary opens.
                                new Handler().postDelayed(new DisconnectDetailLauncher(), 500);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            e.printStackTrace();
                        }
                    }
                });
                this.deleteDialog.setCancelable(false);
                Dialog dialog = this.deleteDialog;
                // deleteDialog was just assigned, so this only stops a second show() of a dialog
                // that is already visible.
                if (dialog == null || !dialog.isShowing()) {
                    this.deleteDialog.show();
                }
            } else if (disconnectVpn()) {
                // The toast appears only when disconnectVpn reports that both teardown calls
                // succeeded.
                Toast.makeText(this, "Disconnect Successfully", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without a network nothing is prepared; the user gets a toast and the switch stays
            // off.
            if (InterstitialManager.isNetworkAvailable(this)) {
                agreement = VpnService.prepare(this);
                if (agreement != null) {
                    startActivityForResult(agreement, 1);
                } else {
                    if (this.selectedServer != null) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                startVpnConfig(MainActivity.this);
                            }
                        });
                    } else if (this.selectedServer == null && !(AppSettings.servers == null || AppSettings.servers.isEmpty())) {
                        // With no server chosen, one is picked at random but no connection starts;
                        // the next tap connects with it.
                        int random = new Random().nextInt(AppSettings.servers.size());// Get Random Server
                        this.selectedServer = AppSettings.servers.get(random);
                    }
                }
            } else {
                Toast.makeText(this, "you have no internet connection !!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps service state strings onto the UI. Null and unknown states are ignored. Only CONNECTED
     * and DISCONNECTED change connected, the switch and the animation; the other states only
     * update the status text.
     */
    public void onVpnStateChanged(String state) {
        if (state != null) {
            switch (state) {
                case "AUTH":
                    statusView.setText("Authenticating..");
                    MyApplication.analytics.logEvent("MainActi_Authenticating__", new Bundle());
                    break;
                // The switch is re-enabled here after connectFromCachedConfig disabled it.
                // Selected state and hint show the tunnel as on.
                case "CONNECTED":
                    switchButton.setClickable(true);
                    switchButton.setSelected(true);
                    hintView.setText("Swipe Down to OFF");
                    connected = true;
                    statusView.setText("Connected");
                    connectingAnimation.cancelAnimation();
                    connectingAnimation.setVisibility(View.INVISIBLE);
                    // Refreshes the public IP, which should now be the VPN's address.
                    new IpFetchTask(this).execute();
                    // Restarts the timer loop, which stopped while not connected.
                    timerHandler.sendEmptyMessage(100);
                    // The extra work below runs only for a connection this screen started;
                    // replaying a saved CONNECTED state in onCreate only updates the UI.
                    if (connectPending) {
                        Toast.makeText(this, "VPN connect successfully..", Toast.LENGTH_SHORT).show();

                        MyApplication.analytics.logEvent("MainActi_VPN_connect_successfully", new Bundle());

                        if (selectedServer != null) {
                            loadServerIcon(selectedServer.getImage());
                            selectedServerView.setText(selectedServer.getCountryname());

                            final SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                            preferences.putString("DefaultServer", new Gson().toJson(selectedServer));
                            preferences.commit();
                        }

                        // Both flags are rechecked here, though connected was set to true just
                        // above.
                        if (connectPending && connected) {
                            disconnectRequested = false;
                            long timeInMillis = System.currentTimeMillis();
                            AppSettings.connectStartTime = timeInMillis;
                            if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this) != null) {
                                // Stored so the timer can rebuild the start time after the process
                                // restarts, when connectStartTime is back to 0.
                                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putLong("vpn_start_connect_time", timeInMillis).apply();
                            }
                            connectPending = false;
                            // AppSettings.connectInProgress is cleared 200 ms later instead of
                            // right away.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    AppSettings.connectInProgress = false;
                                }
                            }, 200);
                            SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                            preferences.putString("status", "Success");
                            preferences.putString("country", selectedServer.getCountryname());
                            preferences.commit();
                            // The 300 ms delay lets the success toast and preference writes happen
                            // before the connect-detail screen opens; the launcher skips it if the
                            // activity is paused by then.
                            new Handler().postDelayed(new ConnectDetailLauncher(), 300);
                        }
                    }
                    MyApplication.analytics.logEvent("MainActi_CONNECTED", new Bundle());
                    break;
                case "NONETWORK":
                    statusView.setText("No Network");
                    MyApplication.analytics.logEvent("MainActi_No_Network__", new Bundle());
                    break;
                case "RECONNECTING":
                    statusView.setText("Reconnecting..");
                    MyApplication.analytics.logEvent("MainActi_Reconnecting__", new Bundle());
                    break;
                case "WAIT":
                    statusView.setText("Connecting..");
                    MyApplication.analytics.logEvent("MainActi_Connecting__", new Bundle());
                    break;
                // Resets the switch, status and animation, and clears connected, so the next timer
                // tick ends the loop.
                case "DISCONNECTED":
                    switchButton.setClickable(true);
                    switchButton.setSelected(false);
                    hintView.setText("Swipe Up to ON");
                    this.connected = false;
                    // Clearing the stored state string keeps a later onCreate from replaying an
                    // old CONNECTED or DISCONNECTED state.
                    OpenVPNService.W = "";
                    this.statusView.setText("Disconnected");
                    this.connectingAnimation.cancelAnimation();
                    this.connectingAnimation.setVisibility(View.INVISIBLE);
                    // AppSettings.connectInProgress is cleared 500 ms after the disconnect instead
                    // of right away.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AppSettings.connectInProgress = false;
                        }
                    }, 500);
                    if (selectedServer != null) {
                        if (connected) {
                            return;
                        }
                        // The cached config is deleted after every disconnect, so the next connect
                        // to this country downloads it again through startVpnConfig.
                        final File file = new File(getCacheDir() + "/" + selectedServer.getCountryname() + ".ovpn");
                        if (file.exists()) {
                            file.delete();
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        }
                    }
                    MyApplication.analytics.logEvent("MainActi_DISCONNECTED", new Bundle());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Once the config is handed off, the UI moves to connecting. connected is set to true before
     * any CONNECTED state, and the switch stays disabled until a CONNECTED or DISCONNECTED state
     * re-enables it. A read or start failure is only logged, and the UI stays as it was.
     */
    public final void connectFromCachedConfig() {
        try {
            // Reads the whole config into one string, keeping the line breaks, and hands it to the
            // VPN starter with the server's credentials.
            String path = getCacheDir() + "/" + selectedServer.getCountryname() + ".ovpn";
            File f = new File(path);

            FileInputStream fis = new FileInputStream(f);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String config = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Each line gets a trailing newline; a file with the lines "client" and "dev tun"
                // becomes "client\ndev tun\n".
                config = config + readLine + "\n";
            }
            bufferedReader.readLine();
            bufferedReader.close();
            // Passes the config text together with the server's country name, username and
            // password.
            l7.a_2.a(this, config, this.selectedServer.getCountryname(), this.selectedServer.getUsername(), this.selectedServer.getPassword());
            statusView.setText("Connecting...");
            // connectPending marks this as a connection started from this screen, so the CONNECTED
            // handler saves the server, records the start time and opens the detail screen.
            connected = true;
            connectingAnimation.setVisibility(View.VISIBLE);
            connectingAnimation.playAnimation();
            connectPending = true;
            AppSettings.connectInProgress = true;
            // Disabling the switch stops repeated taps from starting a second connect while this
            // one is in progress.
            switchButton.setClickable(false);

        } catch (IOException | RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the chronometer once a second as HH:MM:SS from connectStartTime; for example 3,723,000 ms
     * shows "01:02:03". Ticks end when connected is false or when the handler's messages are
     * removed.
     */
    public class TimerHandlerCallback implements Handler.Callback {
        /**
         * Returning false while not connected ends the loop, because no next tick is posted; a
         * later message 100 starts it again.
         */
        public boolean handleMessage(Message message) {
            if (!connected) {
                return false;
            }
            // A connectStartTime of 0 means it was reset or lost; the saved start time is used instead, or
            // now if none was saved.
            if (AppSettings.connectStartTime == 0) {
                AppSettings.connectStartTime = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getLong("vpn_start_connect_time", System.currentTimeMillis());
            }
            // Hours are not capped; 90,061,000 ms shows "25:01:01". Fractions are truncated, so
            // 59,999 ms still shows "00:00:59".
            long millis = System.currentTimeMillis() - AppSettings.connectStartTime;
            if (chronometerView != null) {
                chronometerView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
            }
            // The next tick is queued only after the text is set, which gives about one update a
            // second until connected goes false or onStop or onDestroy removes the messages.
            timerHandler.sendEmptyMessageDelayed(100, 1000);
            return false;
        }
    }
}

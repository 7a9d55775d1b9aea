/*
 * Process-wide state plus a small typed settings store. The static fields are shared directly by
 * other classes: the server list is replaced by ServerFetchTask, the IP lookup is set by
 * IpFetchTask, and the handler is notified after each server fetch. The instance methods on the
 * single instance read and write one SharedPreferences file. Every backend address is built by
 * appending a path to baseUrl, so changing the base moves all of them.
 */
package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zenlanix.freevpn.boostervpn.api.IPLocation;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;

import java.util.ArrayList;

/**
 * Shared app state: the config's ad unit ids and flags, the server list, the last IP lookup, and
 * the backend addresses. Stored settings live in one SharedPreferences file.
 */
public class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public static String appOpenAdId = "", appOpenAdIdAlt = "", interstitialAdId = "", interstitialAdIdAlt = "";
    public static String bannerAdId = "", bannerAdIdAlt = "", nativeAdId = "", nativeBannerAdId = "";
    public static String nativeAdIdSecondary = "", nativeBannerAdIdAlt = "";
    public static String onlineSplashAppOpenFlag = "", splashAppOpenShowFlag = "", splashInterShowFlag = "", updateNowFlag = "", playStoreLink = "";

    /**
     * ServerFetchTask replaces these entries in place on the main thread, so anyone holding this
     * list sees the new entries.
     */
    public static ArrayList<ServerModel> servers = new ArrayList<>();
    /**
     * Null until IpFetchTask succeeds; a failed lookup leaves the previous value in place.
     */
    public static IPLocation ipLocation;
    public static boolean connectInProgress, interstitialLoadStarted;
    public static int counter, limit, screenHeightPx;
    public static long connectStartTime;
    public static final String ratedKey = "rated";
    /**
     * ServerFetchTask sends message 1 here after each fetch, whether it succeeded or not, and
     * skips the send while this is null.
     */
    public static Handler handler;

    public static final String geoApiKey = "free";

    /**
     * The backend's base address: the system property backend.url when set, else the app's own.
     */
    public static String baseUrl() {
        // The property is read on every call, so a backend.url set later (as the test host does)
        // takes effect at once; callers append paths directly, so the value must end with a slash.
        return System.getProperty("backend.url", "http://203.0.113.10/");
    }

    public static String configUrl() {
        return baseUrl() + "firebase/api/";
    }

    public static String serverListUrl() {
        return baseUrl() + "servers/";
    }

    public static String ipUrl() {
        return baseUrl() + "ip/";
    }

    public static String geoUrl() {
        return baseUrl() + "geo/";
    }

    public static String speedTestUrl() {
        return baseUrl() + "speedtest/?bytes=2000000";
    }

    public SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * Missing keys return the defaults: an empty string, 0 or false.
     */
    public String readString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public int readInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public boolean readBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after the write sees the new value.
     */
    public void writeString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void writeInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void writeBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}

/*
 * Turns the config request's outcome into either a parsed config or a timed fallback to the main
 * screen. A 200 response is decrypted from its "response" field and handed to
 * AdsConfigLoader.parseConfig. A failed call or another status stops the countdown, logs events
 * tagged with AdsConfigLoader.elapsedSeconds, and posts a three-second delayed start of
 * MainActivity. The handler and runnable for that delayed start are stored in AdsConfigLoader's
 * static fields. Navigation goes through AdsConfigLoader.currentActivity, so that field must be
 * set before the request completes.
 */
package ads.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.ads.SplashOpenAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import crypto.Crypto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the config request's outcome: onFailure is the failure path and onResponse is the response path.
 */
public class ConfigCallback implements Callback<ResponseBody>
{
    /**
     * Used only as the analytics context; navigation uses AdsConfigLoader.currentActivity instead.
     */
    public final Activity activity;
    
    public ConfigCallback(final Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
        // Stops the countdown first so the elapsed seconds logged below no longer grow.
        AdsConfigLoader.stopCountdown();
        // opens the main screen after three seconds unless an ad was already shown
        (AdsConfigLoader.splashHandler = new Handler()).postDelayed(AdsConfigLoader.splashRunnable = new Runnable() {
            @Override
            public void run() {
                // SplashOpenAds.isAdShown doubles as a guard: if it is already true, nothing is
                // opened. Setting it here keeps a second path from navigating again.
                if (!SplashOpenAds.isAdShown) {
                    SplashOpenAds.isAdShown = true;
                    AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(ConfigCallback.this.activity);
                    final Bundle bundle = new Bundle();
                    AdsConfigLoader.analytics.logEvent("GETADSKEY_LOADDATA_ONFAIL_Intent", bundle);
                    AdsConfigLoader.currentActivity.startActivity(new Intent(AdsConfigLoader.currentActivity, MainActivity.class));
                    AdsConfigLoader.currentActivity.finish();
                }
            }
        }, 3000L);
        AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(this.activity);
        final Bundle params = new Bundle();
        AdsConfigLoader.analytics.logEvent("GETADSKEY_LOADDATA_ONFAIL", params);
        (AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(this.activity)).logEvent("GETADSKEY_LOADDATA_FAIL_TIME_" + AdsConfigLoader.elapsedSeconds, params);
        call.cancel();
    }
    
    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Only status 200 goes on to decrypt and parse; any other status is logged as not found,
        // then falls back to the main screen as a failed call does.
        if (response.code() == 200) {
            AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(this.activity);
            final Bundle params = new Bundle();
            AdsConfigLoader.analytics.logEvent("GETADSKEY_LOADDATA_SUCESS", params);
            // Set before decrypting, so it reads true even if decryption or parsing then fails.
            AdsConfigLoader.dataLoaded = true;
            try {
                // string() reads the whole body and closes it, so the body can be read only once.
                final String body = response.body().string();
                // the "response" field holds the encrypted config
                AdsConfigLoader.parseConfig(Crypto.decrypt(new JSONObject(body).getString("response"), "DECRYPTION_KEY_PLACEHOLDER"));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
            catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            catch (BadPaddingException e) {
                e.printStackTrace();
            }
            catch (InvalidKeyException e) {
                e.printStackTrace();
            }
            catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
            catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
            catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        }
        else {
            AdsConfigLoader.stopCountdown();
            AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(this.activity);
            final Bundle params = new Bundle();
            AdsConfigLoader.analytics.logEvent("GETADSKEY_LOADDATA_NOTFOUND", params);
            (AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(this.activity)).logEvent("GETADSKEY_DATA_NOTFOUND_TIME_" + AdsConfigLoader.elapsedSeconds, params);
            // The built IOException's message only records the status, since onFailure never reads
            // the Throwable. onFailure then logs its own failure events, posts the navigation, and
            // calls stopCountdown a second time with no further effect.
            onFailure(call, new IOException("config status " + response.code()));
        }
    }
}

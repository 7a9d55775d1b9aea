/*
 * Checks three rules the launch rests on. AdsConfigLoader.parseConfig must put each config key
 * both into a static field and into the settings that AppSettings.instance reads back. An entry
 * that fails partway must leave the earlier entries applied and skip the later ones.
 * Crypto.decrypt must read what BackendServer.encrypt writes. Each test starts from AppTest's
 * fresh-process reset, and then loaderActivity sets known defaults and gives the loader a bare
 * host activity as its context.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.zenlanix.freevpn.boostervpn.ads.SplashOpenAds;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import ads.InterstitialManager;
import ads.splash.AdsConfigLoader;
import app.vpn.AppSettings;
import backend.BackendServer;
import crypto.Crypto;

/** The rules the launch rests on: applying a config, and decrypting the backend's payloads. */
public class ConfigRulesTest extends AppTest {
    /**
     * The bare activity launched for each test. parseConfig reaches it through
     * AdsConfigLoader.currentActivity, and the tests read stored values back through it.
     */
    Activity activity;

    @Before
    public void loaderActivity() {
        // Blank ids and flags, so an assertEquals with "" below shows that a key was not applied,
        // and not that a value was left over from an earlier test in the same sandbox.
        AppSettings.bannerAdId = AppSettings.nativeAdId = AppSettings.interstitialAdId = "";
        AppSettings.splashInterShowFlag = AppSettings.updateNowFlag = AppSettings.playStoreLink = "";
        // Values that differ from the 7 and 9000 the first test applies, so a pass there shows the
        // config took effect. The second test relies on the cooldown staying at 5000.
        InterstitialManager.showThreshold = 2;
        InterstitialManager.cooldownMs = 5000;
        InterstitialManager.shownOnce = false;
        // The app-open ad step is not under test here.
        SplashOpenAds.isAdShown = true;
        // A plain Activity runs no screen logic of the app's own, so only parseConfig acts on the
        // stored values the tests read back.
        activity = host.launch(Activity.class, null);
        AdsConfigLoader.currentActivity = activity;
    }

    /**
     * Wraps the given entry objects in the shape parseConfig reads, with a comma between entries
     * but none after the last. For example, config(A, B) gives {"data":[{"config":[A,B]}]}, and
     * with no pairs the loop does not run and the config list is empty.
     */
    static String config(String... pairs) {
        StringBuilder out = new StringBuilder("{\"data\":[{\"config\":[");
        for (String pair : pairs) {
            out.append(pair).append(pair == pairs[pairs.length - 1] ? "" : ",");
        }
        return out.append("]}]}").toString();
    }

    @Test
    public void parseConfigAppliesAndStoresEachKindOfValue() {
        // Seven keys cover each kind of value: ad ids and flags kept as strings, two numbers
        // parsed into InterstitialManager, the text "true" read as a boolean, and a store link.
        AdsConfigLoader.parseConfig(config(
                "{\"key\":\"google_banner\",\"value\":\"banner-1\"}",
                "{\"key\":\"ginter_gapbetweentwointer\",\"value\":\"7\"}",
                "{\"key\":\"ginter_CountDownTimer\",\"value\":\"9000\"}",
                "{\"key\":\"firsttime\",\"value\":\"true\"}",
                "{\"key\":\"splash_inter_show\",\"value\":\"yes\"}",
                "{\"key\":\"updatenow\",\"value\":\"yes\"}",
                "{\"key\":\"playstore_link\",\"value\":\"https://store/x\"}"));
        AppSettings s = AppSettings.instance;
        assertEquals("banner-1", AppSettings.bannerAdId);
        assertEquals("banner-1", s.readString(activity, "google_banner"));
        assertEquals(7, InterstitialManager.showThreshold);
        assertEquals(7, s.readInt(activity, "ginter_gapbetweentwointer"));
        assertEquals(9000, InterstitialManager.cooldownMs);
        assertEquals(9000, s.readInt(activity, "ginter_CountDownTimer"));
        assertTrue(InterstitialManager.shownOnce);
        assertTrue(s.readBoolean(activity, "firsttime"));
        assertEquals("yes", AppSettings.splashInterShowFlag);
        assertEquals("yes", s.readString(activity, "splash_inter_show"));
        assertEquals("yes", AppSettings.updateNowFlag);
        assertEquals("https://store/x", AppSettings.playStoreLink);
        // firsttime_load is not in the config. This test expects it to be set once the whole list
        // is applied, and the next test expects it to stay unset when parsing stops early.
        assertTrue(s.readBoolean(activity, "firsttime_load"));
    }

    @Test
    public void jsonOrNumberErrorMidwayKeepsWhatWasApplied() {
        // The middle entry has no "value", so parsing is expected to stop there. native-1, before
        // it, is applied and stored, while the banner and the interstitial stay at the blanked "".
        AdsConfigLoader.parseConfig(config(
                "{\"key\":\"google_native\",\"value\":\"native-1\"}",
                "{\"key\":\"google_banner\"}",
                "{\"key\":\"google_interstitial\",\"value\":\"inter-1\"}"));
        assertEquals("native-1", AppSettings.nativeAdId);
        assertEquals("native-1", AppSettings.instance.readString(activity, "google_native"));
        assertEquals("", AppSettings.bannerAdId);
        assertEquals("", AppSettings.interstitialAdId);
        assertFalse(AppSettings.instance.readBoolean(activity, "firsttime_load"));

        // An empty string cannot be parsed as a number. The gap of 3, which comes before it, is
        // applied, the cooldown keeps the 5000 from loaderActivity, and the completion flag stays
        // false.
        AdsConfigLoader.parseConfig(config(
                "{\"key\":\"ginter_gapbetweentwointer\",\"value\":\"3\"}",
                "{\"key\":\"ginter_CountDownTimer\",\"value\":\"\"}"));
        assertEquals(3, InterstitialManager.showThreshold);
        assertEquals(5000, InterstitialManager.cooldownMs);
        assertFalse(AppSettings.instance.readBoolean(activity, "firsttime_load"));
    }

    /** Made once by BackendServer.encrypt("{\"data\":[]}", KEY); fixed: with "WRONG_KEY" its last byte, 0x55, is no valid padding. */
    static final String PAYLOAD = "UK3XGJtKk2tmmu2iOuJuWm4Nlxph6EYrO7vVUehZDu/Cgg4cJbfMOvFmAzFTJDlZ";

    @Test
    public void decryptReadsTheBackendsEncryptionAndRejectsAWrongKey() throws Exception {
        // The ü checks that encrypt and decrypt agree on the character encoding as well as on the
        // cipher.
        String text = "{\"data\":[{\"config\":[]}], \"name\":\"Zürich\"}";
        assertEquals(text, Crypto.decrypt(BackendServer.encrypt(text, BackendServer.KEY), BackendServer.KEY));
        // A fixed payload catches encrypt and decrypt changing together, which a round trip alone
        // would miss.
        assertEquals("{\"data\":[]}", Crypto.decrypt(PAYLOAD, BackendServer.KEY));
        // fail throws an AssertionError, which is an Error and not an Exception, so the catch
        // below does not swallow it.
        try {
            Crypto.decrypt(PAYLOAD, "WRONG_KEY");
            fail("decrypted with a wrong key");
        } catch (Exception e) {
            // One of the exceptions ConfigCallback catches, so a bad payload doesn't crash the launch.
            assertTrue(e.toString(), Arrays.asList(IOException.class, org.json.JSONException.class,
                    InvalidKeySpecException.class, NoSuchAlgorithmException.class, BadPaddingException.class,
                    InvalidKeyException.class, InvalidAlgorithmParameterException.class,
                    NoSuchPaddingException.class, IllegalBlockSizeException.class).stream().anyMatch(c -> c.isInstance(e)));
        }
    }
}

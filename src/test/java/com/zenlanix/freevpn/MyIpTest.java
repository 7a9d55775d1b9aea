package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenlanix.freevpn.boostervpn.activity.MyIPInfoActivity;
import com.zenlanix.freevpn.boostervpn.api.IPLocation;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import app.vpn.AppSettings;

public class MyIpTest extends AppTest {

    @Test
    public void showsTheGeoLookupOfThePublicIp() throws Exception {
        MyIPInfoActivity screen = host.launch(MyIPInfoActivity.class, null);
        // Waits on the time zone, then checks the other fields at once.
        assertTrue(host.await(() -> screen.timezoneView.getText().toString().equals("Europe/Berlin"), 10000));
        assertEquals("127.0.0.1", screen.ipAddressView.getText().toString());
        assertEquals("Germany", screen.locationView.getText().toString());
        assertEquals("52.52", screen.latitudeView.getText().toString());
        assertEquals("13.405", screen.longitudeView.getText().toString());
        assertEquals("49", screen.callingCodeView.getText().toString());
        LocalDateTime shown = LocalDateTime.parse(screen.currentTimeView.getText(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The shown Europe/Berlin time must be within five minutes of now in that zone, earlier or
        // later, which allows for a slow run.
        assertTrue(Duration.between(shown, LocalDateTime.now(ZoneId.of("Europe/Berlin"))).abs().toMinutes() < 5);
    }

    @Test
    public void cachedLocationWithoutTimeZoneIsShown() throws Exception {
        backendDown();
        // The cached location has no time zone, yet the screen must still show its IP and country
        // after 500 ms.
        AppSettings.ipLocation = new Gson().fromJson("{\"ip\":\"10.0.0.1\",\"country_name\":\"Japan\"}", IPLocation.class);
        MyIPInfoActivity screen = host.launch(MyIPInfoActivity.class, null);
        host.run(500);
        assertEquals("10.0.0.1", screen.ipAddressView.getText().toString());
        assertEquals("Japan", screen.locationView.getText().toString());
    }
}

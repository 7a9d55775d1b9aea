package com.zenlanix.freevpn.boostervpn.api;

import serialization.JsonName;

public class IPLocation {
    /**
     * Field names match the JSON keys; a missing number reads as 0.0.
     */
    @JsonName("calling_code")
    public String callingCode;
    @JsonName("country_name")
    public String countryName;
    @JsonName("city")
    public String city;
    @JsonName("ip")
    public String ip;
    @JsonName("latitude")
    public double latitude;
    @JsonName("longitude")
    public double longitude;
    @JsonName("time_zone")
    public TimeZone timeZone;


    /**
     * This is an inner class, not a static nested one, so each instance is tied to an enclosing
     * IPLocation.
     */
    public class TimeZone {
        @JsonName("name")
        public String name;
        @JsonName("current_time")
        public String currentTime;
    }
}

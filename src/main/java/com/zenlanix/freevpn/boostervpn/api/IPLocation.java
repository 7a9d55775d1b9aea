/*
 * Gson fills these fields from a JSON IP lookup response using the SerializedName keys. Missing
 * keys leave the strings null and the coordinates 0.0.
 */
package com.zenlanix.freevpn.boostervpn.api;

import com.google.gson.annotations.SerializedName;

public class IPLocation {
    @SerializedName("calling_code")
    public String callingCode;
    @SerializedName("country_name")
    public String countryName;
    @SerializedName("city")
    public String city;
    @SerializedName("ip")
    public String ip;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("time_zone")
    public TimeZone timeZone;


    /**
     * Inner, non-static class that receives the nested time_zone object.
     */
    public class TimeZone {
        @SerializedName("name")
        public String name;
        @SerializedName("current_time")
        public String currentTime;
    }
}

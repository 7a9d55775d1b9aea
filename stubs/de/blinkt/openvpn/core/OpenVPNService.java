// Stand-in for the OpenVPN engine (ics-openvpn): OpenVPNService, here only the holder of the last reported state.
package de.blinkt.openvpn.core;

public class OpenVPNService {
    /** The last state reported by the engine ("WAIT", "AUTH", "CONNECTED", "DISCONNECTED"); "" before any. */
    public static String W = "";

    public OpenVPNService() {
    }
}

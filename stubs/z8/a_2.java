// Stand-in for oopsnointernet: the settings of the no-internet dialog (NoInternetDialogPendulum).
package z8;

import w8.BooleanResultListener;

public class a_2 {
    /** Whether the dialog can be cancelled. */
    public boolean a;
    /** Told on each resume whether the device is online; may be null. */
    public BooleanResultListener b;
    /** Title and message while offline. */
    public String c;
    public String d;
    /** Whether to show the wifi and mobile data buttons. */
    public boolean e;
    /** The "please turn on" text, and the wifi and mobile data button texts. */
    public String f;
    public String g;
    public String h;
    /** Airplane mode: title, message, "please turn off" text and button text. */
    public String i;
    public String j;
    public String k;
    public String l;
    /** Whether to show the airplane mode button. */
    public boolean m;
}

// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

public class k0_2 {
    public SharedPreferences e;
}

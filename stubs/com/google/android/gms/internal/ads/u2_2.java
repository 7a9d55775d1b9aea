// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class u2_2 {
    public Executor t;

    public void a() {
    }
}

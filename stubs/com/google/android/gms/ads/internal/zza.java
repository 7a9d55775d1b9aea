// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.ads.internal;

import app.ads.ConfigComponent;
import app.ads.ObserverComponent;
import app.ads.PolicyComponent;
import app.ads.SignalComponent;
import app.ads.StoreComponent;
import app.ads.TrackingComponent;

public class zza {
    public zza(SignalComponent signals, TrackingComponent tracking, ObserverComponent observers, PolicyComponent policy,
            StoreComponent store, ConfigComponent config, Object extra) {
    }
}

// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served by Maven): there is no crash
// reporting service here, so with() starts no kit and only hands back the one Fabric.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}

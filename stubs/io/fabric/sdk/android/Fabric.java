// Stand-in for the kit loader of the crash reporting service: records the kits started in
// Android's log under the tag Fabric.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";

    /**
     * Only logs each kit, where Fabric's starts them and returns a Fabric.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i(TAG, "started kit " + kit.getClass().getSimpleName());
        }
    }
}

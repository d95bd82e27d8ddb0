// Stand-in for the ad service. A request for a zone makes that zone's ad ready; showing a ready
// ad opens it, rewards the viewer and closes it. Only a test's own call to closeNextAdEarly makes
// the viewer close the next ad before its reward.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class TapsellPlus {
    public static final String TAG = "TapsellPlus";
    private static final Set<String> readyZones = new HashSet<>();
    private static boolean closeEarly;

    /**
     * Ignores appKey, which the real service initializes with.
     */
    public static void initialize(Context context, String appKey) {
        Log.i(TAG, "initialized");
    }

    /** For tests only: the viewer closes the next ad shown before it rewards. */
    public static void closeNextAdEarly() {
        closeEarly = true;
    }

    public static void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    public static void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        request(zoneId, callback);
    }

    /**
     * Fills every request with a non-empty zone at once, where the real service asks its ad
     * network and may return none.
     */
    private static void request(String zoneId, AdRequestCallback callback) {
        if (zoneId == null || zoneId.isEmpty()) {
            callback.error("no zone id given");
            return;
        }
        readyZones.add(zoneId);
        Log.i(TAG, "ad ready for zone " + zoneId);
        callback.response();
    }

    public static void showAd(Activity activity, String zoneId, AdShowListener listener) {
        if (!readyZones.remove(zoneId)) {
            listener.onError("no ad ready for zone " + zoneId);
            return;
        }
        Log.i(TAG, "showing ad of zone " + zoneId);
        listener.onOpened();
        if (!closeEarly) {
            listener.onRewarded();
        }
        closeEarly = false;
        listener.onClosed();
    }
}

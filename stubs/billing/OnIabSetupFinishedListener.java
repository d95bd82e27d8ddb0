// Stand-in for the market's billing helper: told when setup ends or the service drops.
package billing;

import android.content.ComponentName;

public interface OnIabSetupFinishedListener {
    void onSetupFinished(IabResult result);

    void onServiceDisconnected(ComponentName name);
}

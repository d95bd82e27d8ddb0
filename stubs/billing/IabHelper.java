// Stand-in for the market's billing helper. Setup always succeeds and holds until dispose; a
// purchase opens the market's screen for result and is answered when that result comes back. The
// market answers unpaid: only a test's own call to payNextPurchase makes the next one paid. No key
// is checked.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final String ACTION_PURCHASE = "billing.action.PURCHASE";
    private static String paidPayload;

    private boolean setupDone;
    private boolean asyncInProgress;
    private int requestCode;
    private String sku;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the market answers the next purchase as paid, carrying this payload. */
    public static void payNextPurchase(String developerPayload) {
        paidPayload = developerPayload;
    }

    /**
     * Finishes setup and calls the listener before returning, and checks for no market service;
     * the billing helper it imitates binds the market's billing service and answers only once
     * connected.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = true;
        listener.onSetupFinished(new IabResult(0, "Setup successful."));
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public boolean isServiceConnected() {
        return setupDone;
    }

    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    public void dispose() {
        setupDone = false;
        asyncInProgress = false;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) {
        this.asyncInProgress = true;
        this.requestCode = requestCode;
        this.sku = sku;
        this.purchaseListener = listener;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku)
                .putExtra("developerPayload", developerPayload), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!asyncInProgress || requestCode != this.requestCode) {
            return false;
        }
        asyncInProgress = false;
        if (paidPayload == null) {
            Log.i(TAG, "market answered: " + sku + " not paid");
            purchaseListener.onIabPurchaseFinished(new IabResult(-1005, "Purchase not paid"), null);
            return true;
        }
        Purchase purchase = new Purchase(sku, UUID.randomUUID().toString(), paidPayload);
        paidPayload = null;
        Log.i(TAG, "market answered: " + sku + " paid");
        purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        return true;
    }

    /**
     * Calls the listener before returning, whereas the billing helper it imitates consumes in the
     * background and answers later.
     */
    public void consumeAsync(Purchase purchase, PurchaseFinishedListener listener) {
        Log.i(TAG, "consumed " + purchase.getSku() + " " + purchase.getToken());
        listener.onPurchaseFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
    }
}

// Stand-in for the market's billing helper: told the market's answer to a purchase.
package billing;

public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}

// Stand-in for the market's billing helper: told when a purchase is consumed.
package billing;

public interface PurchaseFinishedListener {
    void onPurchaseFinished(Purchase purchase, IabResult result);
}

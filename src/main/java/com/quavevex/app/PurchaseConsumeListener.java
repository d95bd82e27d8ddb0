/*
 * Handles the end of a consume call by logging whether consuming the activity's current SKU
 * succeeded, or the error message on failure.
 */
package com.quavevex.app;

import android.util.Log;

import billing.IabResult;
import billing.Purchase;
import billing.PurchaseFinishedListener;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseConsumeListener implements PurchaseFinishedListener {
    final MainActivity.PurchaseListener outer;

    PurchaseConsumeListener(MainActivity.PurchaseListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPurchaseFinished(Purchase purchase, IabResult result) {
        if (result != null) {
            String state = result.isSuccess() ? outer.activity.getSku() + " purchase consumed successfully" : outer.activity.getSku() + " purchase cant consumed ... err : " + result.getMessage();
            Log.d("BAZAAR_BILLING", state);
        } else {
            // A null result throws a NullPointerException rather than logging; the purchase
            // argument is never read.
            Intrinsics.throwNpe();
        }
    }
}

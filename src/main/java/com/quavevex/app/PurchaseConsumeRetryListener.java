/*
 * Handles the end of a purchase consume call by logging, under the billing tag, whether consuming
 * the activity's current SKU succeeded or the error message it failed with.
 */
package com.quavevex.app;

import android.util.Log;

import billing.IabResult;
import billing.Purchase;
import billing.PurchaseFinishedListener;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseConsumeRetryListener implements PurchaseFinishedListener {
    final MainActivity.PurchaseListener outer;

    PurchaseConsumeRetryListener(MainActivity.PurchaseListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPurchaseFinished(Purchase purchase, IabResult result) {
        String state;
        if (result != null) {
            state = result.isSuccess() ? this.outer.activity.getSku() + " purchase consumed successfully" : this.outer.activity.getSku() + " purchase cant consumed ... err : " + result.getMessage();
            Log.d("BAZAAR_BILLING", state);
        } else {
            // A null result throws a NullPointerException instead of logging; the purchase
            // argument is never read.
            Intrinsics.throwNpe();
        }

    }
}

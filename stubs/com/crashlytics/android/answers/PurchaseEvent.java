// Stand-in for the analytics service: a purchase made in the app.
package com.crashlytics.android.answers;

import java.util.Currency;

public class PurchaseEvent extends AnswersEvent {
    public PurchaseEvent putCurrency(Currency currency) {
        attributes.put("currency", currency);
        return this;
    }

    /** The item bought, under the name the app calls it by. */
    public PurchaseEvent a(String itemName) {
        attributes.put("itemName", itemName);
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }
}

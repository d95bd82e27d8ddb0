/*
 * Checks the in-app payment channel against the billing helper of the test build, in which setup
 * always succeeds and the market's answer arrives only when a test calls DartSide.result. Each
 * answer is sent with request code 8585, because the helper ignores any result whose code differs
 * from the one the app passed when it launched the purchase. Which reply a purchase gets depends
 * on whether the market app is installed, whether billing is set up, whether a purchase is already
 * open, how long the answer takes, and whose payload a paid answer carries.
 */
package com.quavevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import billing.IabHelper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String PAYMENT = "com.hululang/inapppayment";
    /**
     * user-7 is the buyer; a paid answer is compared against this id.
     */
    private static final Map<String, Object> COINS = Map.of("sku", "coins_100", "userId", "user-7");

    /** Launches the app with the market installed and billing set up. */
    private static DartSide marketReady() {
        DartSide app = DartSide.launch(null);
        app.install("ir.mservices.market");
        app.call(PAYMENT, "startIABHelper", Map.of("rsa", "key"));
        return app;
    }

    @Test
    public void buyProductWithoutTheMarketAppSaysNotInstalled() {
        assertEquals("success MARKET_BILLINGSERVICE_MARKET_NOT_INSTALLED",
                DartSide.launch(null).call(PAYMENT, "buyProduct", COINS).toString());
    }

    @Test
    public void buyProductBeforeSetupIsInactiveAndBillingRestartsItself() {
        DartSide app = DartSide.launch(null);
        app.install("ir.mservices.market");
        assertEquals("success MARKET_BILLINGSERVICE_INNACTIVE", app.call(PAYMENT, "buyProduct", COINS).toString());
        // 200 ms lets that restart run. The next buy then opens a purchase and waits for the
        // market's answer, so nothing has been replied yet.
        app.idle(200);
        assertEquals("no reply", app.call(PAYMENT, "buyProduct", COINS).toString());
    }

    @Test
    public void buyProductWhilePurchaseIsOpenIsBusy() {
        DartSide app = marketReady();
        app.call(PAYMENT, "buyProduct", COINS);
        // The first purchase is still waiting for its answer (the helper's asyncInProgress stays
        // true), so the second is refused as busy.
        assertEquals("success MARKET_BILLINGSERVICE_IS_BUSY", app.call(PAYMENT, "buyProduct", COINS).toString());
    }

    @Test
    public void unpaidAnswerSaysPaymentProblemSoonAndFailedLater() {
        DartSide app = marketReady();
        DartSide.Reply soon = app.call(PAYMENT, "buyProduct", COINS);
        app.result(8585, Activity.RESULT_CANCELED);
        assertEquals("success maybe_payment_problom", soon.toString());

        // The first purchase has been answered, so this one is not refused as busy.
        DartSide.Reply later = app.call(PAYMENT, "buyProduct", COINS);
        app.idle(1500);
        app.result(8585, Activity.RESULT_CANCELED);
        assertEquals("success purchase_failed", later.toString());
    }

    @Test
    public void paidAnswerRepliesTheTokenAndConsumesThePurchase() {
        DartSide app = marketReady();
        // The payload user-7 matches COINS' userId, so the answer counts as this user's own
        // purchase.
        IabHelper.payNextPurchase("user-7");
        DartSide.Reply reply = app.call(PAYMENT, "buyProduct", COINS);
        app.result(8585, Activity.RESULT_OK);

        // 36 characters of hex digits and dashes is the form of the random UUID the helper uses as
        // the purchase token.
        assertTrue(reply.toString(), reply.toString().matches("success [0-9a-f-]{36}"));
        assertEquals("coins_100 purchase consumed successfully", ShadowLog.getLogsForTag("BAZAAR_BILLING").stream()
                .filter(item -> item.msg.contains("consumed")).findFirst().get().msg);
        assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("itemName=coins_100"));
    }

    @Test
    public void paidPurchaseOfAnotherUserRepliesToNewUser() {
        DartSide app = marketReady();
        // The payload user-1 differs from the buyer user-7, so the token comes back with the
        // tonewuser_ prefix.
        IabHelper.payNextPurchase("user-1");
        DartSide.Reply reply = app.call(PAYMENT, "buyProduct", COINS);
        app.result(8585, Activity.RESULT_OK);
        assertTrue(reply.toString(), reply.toString().matches("success tonewuser_[0-9a-f-]{36}"));
    }
}

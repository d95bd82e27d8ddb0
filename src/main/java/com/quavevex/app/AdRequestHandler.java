/*
 * Bridges one ad request to a Flutter method call. When the ad loads, response shows it through
 * TapsellPlus with an AdShowCloseListener that shares this handler's flag arrays. The first
 * outcome, a load error here or a close or show error there, answers the result at most once.
 */
package com.quavevex.app;

import io.flutter.plugin.common.MethodChannel;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequestHandler extends AdRequestCallback {
    final MainActivity.ShowAdHandler handler;
    final String adId;
    // completed[0] makes sure the result is answered only once
    final boolean[] completed;
    final MethodChannel.Result result;
    /**
     * rewarded[0] is set by the show listener's onRewarded and read on close; a one-element array
     * lets both objects change the same flag.
     */
    final boolean[] rewarded;

    AdRequestHandler(MainActivity.ShowAdHandler handler, String adId, boolean[] completed, MethodChannel.Result result, boolean[] rewarded) {
        this.handler = handler;
        this.adId = adId;
        this.completed = completed;
        this.result = result;
        this.rewarded = rewarded;
    }

    @Override
    public void response() {
        TapsellPlus.showAd(this.handler.activity, this.adId, new AdShowCloseListener(this));
    }

    @Override
    public void error(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // A load error answers with the message string, not a boolean.
        if (!this.completed[0]) {
            this.completed[0] = true;
            this.result.success(message);
        }

    }
}

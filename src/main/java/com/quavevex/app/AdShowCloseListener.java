/*
 * Receives the show events for one ad and reports them to the owning AdRequestHandler's Flutter
 * result, through its shared completed and rewarded arrays.
 */
package com.quavevex.app;

import ir.tapsell.plus.AdShowListener;

import kotlin.jvm.internal.Intrinsics;

public final class AdShowCloseListener extends AdShowListener {
    final AdRequestHandler owner;

    AdShowCloseListener(AdRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
        boolean[] completed = this.owner.completed;
        if (!completed[0]) {
            completed[0] = true;
            // Answers with the boolean flag, true only if onRewarded ran before the close.
            this.owner.result.success(this.owner.rewarded[0]);
        }
    }

    @Override
    public void onRewarded() {
        // Only records the reward; the result is sent on close.
        this.owner.rewarded[0] = true;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        boolean[] completed = this.owner.completed;
        if (!completed[0]) {
            completed[0] = true;
            this.owner.result.success(message);
        }

    }
}

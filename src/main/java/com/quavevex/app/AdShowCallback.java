/*
 * Adapts a Tapsell show-ad listener to a Flutter method result. It answers true when the ad closes
 * and also when it fails, so the Dart caller resumes either way.
 */
package com.quavevex.app;

import io.flutter.plugin.common.MethodChannel;

import ir.tapsell.plus.AdShowListener;

public final class AdShowCallback extends AdShowListener {
    final MethodChannel.Result result;

    AdShowCallback(MethodChannel.Result result2) {
        this.result = result2;
    }

    @Override
    public void onClosed() {
        this.result.success(true);
    }

    @Override
    public void onError(String message) {
        this.result.success(true);
    }
}

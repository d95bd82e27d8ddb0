/*
 * Pushes each incoming link to a Dart event stream. The intent's data string is sent as an event,
 * and a missing intent or missing data becomes an UNAVAILABLE error event.
 */
package com.quavevex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.EventChannel;

public final class LinkReceiver extends BroadcastReceiver {
    final EventChannel.EventSink sink;

    LinkReceiver(EventChannel.EventSink eventSink) {
        this.sink = eventSink;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getDataString() != null) {
            this.sink.success(intent.getDataString());
        } else {
            this.sink.error("UNAVAILABLE", "Link unavailable", null);
        }
    }
}

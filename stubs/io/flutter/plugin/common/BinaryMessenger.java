// Stand-in for Flutter's embedding: the messenger between the app and the Dart side. Channels
// register their handlers by name; invokeMethod and listen play the Dart side's part.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A class keeping handlers by channel name, where Flutter's messenger is an interface over binary
 * handlers; invokeMethod and listen have no Flutter counterpart.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    /**
     * A second registration under one name replaces the first.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /** A call from the Dart side; a channel with no handler answers notImplemented, as Flutter does. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /** The Dart side starts listening to an event channel; returns false when none is registered. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, sink);
        return true;
    }
}

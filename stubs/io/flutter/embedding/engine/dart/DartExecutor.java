// Stand-in for the Flutter engine's Dart executor (io.flutter.embedding.engine.dart.DartExecutor).
// No Dart runs here: the caller plays Dart. callFromDart sends a method call to a named channel as
// Dart would and returns the reply; callsToDart keeps every call that native code made to Dart.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    /** Reply of a channel method that is not implemented. */
    public static final Object NOT_IMPLEMENTED = "<not implemented>";

    /** One call that native code made to Dart. */
    public static class DartCall {
        public final String channel;
        public final String method;
        public final Object arguments;

        DartCall(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return channel + " " + method + " " + arguments;
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<DartCall> callsToDart = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments) {
        callsToDart.add(new DartCall(channel, method, arguments));
    }

    /**
     * Sends a call to the channel's handler as Dart does. Returns what the handler answered with
     * success, NOT_IMPLEMENTED, or null while no answer has come (an answer may come later through
     * the returned list's first element).
     */
    public List<Object> callFromDart(String channel, String method, Object arguments) {
        final List<Object> reply = new ArrayList<>();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                reply.add(value);
            }

            @Override
            public void notImplemented() {
                reply.add(NOT_IMPLEMENTED);
            }
        };
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
        return reply;
    }
}

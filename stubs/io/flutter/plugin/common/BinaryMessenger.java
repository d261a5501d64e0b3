// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: method calls travel as objects,
// with no binary codec, between MethodChannel and the DartExecutor stand-in.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeMethod(String channel, String method, Object arguments);
}

package com.altador.chineseliteracy.comprehensive_parent;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Not a test: starts MainActivity and plays the Dart side. Each call in -Dcalls (separated by ";")
 * is "channel method [JSON argument]" (an object arrives as a HashMap, as Flutter's codec gives it); prints each reply and every call native code made to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] parts = call.trim().split(" ", 3);
            if (parts.length < 2) {
                continue;
            }
            Object arguments = parts.length > 2 ? JSON.parse(parts[2]) : null;
            if (arguments instanceof Map) {
                arguments = new HashMap<>((Map<?, ?>) arguments);
            }
            System.out.println(call.trim() + " -> " + dart.callFromDart(parts[0], parts[1], arguments));
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (DartExecutor.DartCall toDart : dart.callsToDart) {
            System.out.println("to Dart: " + toDart);
        }
    }
}

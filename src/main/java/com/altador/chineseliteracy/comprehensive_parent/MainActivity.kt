package com.altador.chineseliteracy.comprehensive_parent

import com.altador.chineseliteracy.parent.bridge.FlutterTky
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * Registers the app's method channels on the Flutter engine.
 */
class MainActivity: FlutterActivity() {
    private val flutterTky = FlutterTky()

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterTky.initTky(this, flutterEngine.dartExecutor.binaryMessenger)
    }

    override fun onDestroy() {
        flutterTky.clear()
        super.onDestroy()
    }
}

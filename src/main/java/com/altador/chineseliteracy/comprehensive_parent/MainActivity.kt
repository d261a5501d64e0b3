/*
 * Connects native features to Flutter when the engine is configured: FlutterTky is set up with
 * this activity and the engine's messenger, the "fast_login" channel forwards to one FastLogin
 * instance, and the "face_auth" channel forwards to FaceAuthToolkit. Method names not matched
 * answer notImplemented, and FlutterTky is cleared when the activity is destroyed.
 */
package com.altador.chineseliteracy.comprehensive_parent

import com.altador.chineseliteracy.parent.bridge.FlutterTky
import com.altador.chineseliteracy.parent.fastLogin.FastLogin
import com.renmevik.chinese_literacy_parent.bridge.FaceAuthToolkit
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * Registers the app's method channels on the Flutter engine.
 */
class MainActivity: FlutterActivity() {
    private val flutterTky = FlutterTky()

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterTky.initTky(this, flutterEngine.dartExecutor.binaryMessenger)
        val fastLoginChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "fast_login")
        val fastLogin = FastLogin(this, fastLoginChannel)
        // preLogin passes the result to FastLogin, which then has to answer it; toLoginPage
        // answers null as soon as the page is requested, without waiting for any login outcome.
        fastLoginChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "preLogin" -> fastLogin.handlePreLogin(result)
                "toLoginPage" -> {
                    fastLogin.toLoginPage()
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "face_auth").setMethodCallHandler { call, result ->
            when (call.method) {
                "init" -> {
                    FaceAuthToolkit.init(this)
                    result.success(null)
                }
                "getInfo" -> result.success(FaceAuthToolkit.getInfo(this))
                // No argument is no map either: Dart gets null, as auth answers a non-map.
                "auth" -> call.arguments?.let { FaceAuthToolkit.auth(this, it, result) } ?: result.success(null)
                else -> result.notImplemented()
            }
        }
    }

    override fun onDestroy() {
        // FlutterTky is cleared before the superclass teardown runs.
        flutterTky.clear()
        super.onDestroy()
    }
}

package com.altador.chineseliteracy.comprehensive_parent

import io.flutter.embedding.android.FlutterActivity

/**
 * Body is empty, so all behaviour comes from FlutterActivity defaults.
 */
class MainActivity: FlutterActivity() {
}

/*
 * Bridges the face_auth channel to the identity platform SDK: init installs the SDK on the
 * activity, getInfo returns its meta-info string, and auth verifies one certifyId and answers Dart
 * once.
 */
package com.renmevik.chinese_literacy_parent.bridge

import android.app.Activity
import com.aliyun.meta.verify.platform.api.IdentityPlatform
import com.aliyun.meta.verify.platform.api.IdentityResponse
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

object FaceAuthToolkit {
    private const val TAG = "FaceAuthToolkit"
    fun init(activity: Activity) {
        IdentityPlatform.getInstance().install(activity)
    }


    fun getInfo(activity: Activity): String {
        return IdentityPlatform.getMetaInfo(activity)
    }

    fun auth(activity: Activity, arguments: Any, result: MethodChannel.Result) {
        try {
            // A non-map argument, or a missing or non-string certifyId, throws here or in the cast
            // below, and the catch answers Dart with null.
            arguments as HashMap<*, *>
            IdentityPlatform.getInstance()
                .verify(arguments["certifyId"] as String, null) { response: IdentityResponse? ->
                    if (response != null && 1000 == response.code) {
                        //验证认证成功
                        result.success(Gson().toJson(response.ocrInfo))
                        true
                    } else {
                        result.success(null)
                        false
                    }
                }
        } catch (e: Exception) {
            result.success(null)
        }

    }
}

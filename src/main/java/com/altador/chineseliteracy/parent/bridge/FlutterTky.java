/*
 * Bridges a Flutter method channel named flutter_tky to the classroom SDK's RoomClient. initTky
 * configures the SDK, registers this object as its meeting and join listener, then routes
 * joinTkyRoom and tkyViewBack calls from Dart into live-room or playback entry. The static
 * funcName remembers which of the two was requested last. When the SDK reports leaving the room,
 * exitRoom sends that name back to Dart as exitTkyRoom. clear resets the SDK singletons and drops
 * the channel, after which exitRoom sends nothing.
 */
package com.altador.chineseliteracy.parent.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.classroomsdk.utils.TKLog;
import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.interfaces.MeetingNotify;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.CrashHandler;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.utils.AutoClassBeginUtil;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.altador.chineseliteracy.parent.R;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class FlutterTky implements MeetingNotify, JoinmeetingCallBack {
    private MethodChannel methodChannel;
    private static String funcName = "";

    public void initTky(FlutterActivity mActivity, BinaryMessenger binaryMessenger) {

        TKLog.enableLog(false);
        LoadedApkHuaWei.hookHuaWeiVerifier(mActivity.getApplication());
        // 注册监听
        RoomClient.getInstance().regiestInterface(this, this);
        // 设置应用名称
        FunctionSetManage.getInstance().setAppName(R.string.main_app_name);
        // 设置应用图标
        FunctionSetManage.getInstance().setAppLogo(R.drawable.ic_launcher);
        FunctionSetManage.getInstance().setCarshEnterprise("YOUR_CRASH_ENTERPRISE");
        // 是否跳过开启课堂的测试页面
        FunctionSetManage.getInstance().setIsSkipDeviceTesting(mActivity.getContext(), false);
        // 是否开启引导页
        FunctionSetManage.getInstance().setIsGuide(mActivity.getContext(), true);
        // 设置是否隐藏权限弹窗dialog提示
        FunctionSetManage.getInstance().setHidePermissionDialog(true);
        // 捕获程序错误上报日志
        new CrashHandler(mActivity.getActivity());
        // The channel handler is installed last, so Dart calls can only arrive after every SDK
        // setting above has been applied.
        methodChannel = new MethodChannel(binaryMessenger, "flutter_tky");

        methodChannel.setMethodCallHandler(
          (call, result) -> {
            // Both branches record the method name before replying with the handler's status,
            // which is always 0. The arguments' toString() is parsed as JSON, so Dart must pass a
            // JSON object string.
            if (call.method.equals("joinTkyRoom")) {
              funcName = "joinTkyRoom";
              result.success(enterRoomTky(mActivity, call.arguments().toString()));
            }else if (call.method.equals("tkyViewBack")) {
              funcName = "tkyViewBack";
              result.success(tkyViewBack(mActivity, call.arguments().toString()));
            } else {
              result.notImplemented();
            }
          }
        );
    }



    // 进入教室
    private int enterRoomTky(FlutterActivity activity, String arguments) {
        System.out.println("拓课云进入教室接收参数============" + arguments);
        // Live rooms set the view-flipper hide flag to false and playback sets it to true, so
        // whichever entry ran last decides the flag.
        FunctionSetManage.getInstance().setHideViewFlipper(false);
        Map<String, Object> stringObjectMap = JSON.parseObject(arguments, Map.class);

        RoomClient.getInstance().joinRoom(activity.getActivity(), stringObjectMap);
        return 0;
    }

    private int tkyViewBack(FlutterActivity activity, String arguments) {
        FunctionSetManage.getInstance().setHideViewFlipper(true);
        System.out.println("拓课云进入回放接收参数============" + arguments);
        // The TypeReference parse yields a typed Map<String, Object>, unlike the raw Map.class
        // parse in enterRoomTky.
        Map<String, Object> stringObjectMap = JSON.parseObject(arguments, new TypeReference<Map<String, Object>>() {
        });
        System.out.println("拓课云进入回放接收参数============" + stringObjectMap);
        RoomClient.getInstance().joinPlayBackRoom(activity.getActivity(), stringObjectMap);
        return 0;
    }


    public void exitRoom() {
        // The channel is null after clear(), so a leave notification that arrives later is dropped
        // rather than sent.
        if(methodChannel != null) {
            // Passes the last requested entry name, or the empty string if neither entry has run
            // since class load.
            methodChannel.invokeMethod("exitTkyRoom", funcName);
        }
    }
    public void clear() {
        // Cancels the class-start timer before resetting the room singletons, then nulls the
        // channel so that exitRoom becomes a no-op.
        AutoClassBeginUtil.cancelClassStartTimer();
        RoomClient.getInstance().resetInstance();
        RoomSession.getInstance().resetInstance();
        methodChannel = null;
    }


    @Override
    public void onLeftRoomComplete() {
        System.out.println("退出拓课云教室============");
        // This is the only SDK callback that reaches Dart.
        exitRoom();
    }

    /**
     * The remaining callbacks are empty, so join results, kick-outs, entry failures, warnings and
     * class state changes are not forwarded to Dart.
     */
    @Override
    public void callBack(int reason) {

    }

    @Override
    public void onRoomDestroy() {
        System.out.println("拓课云教室销毁============");
    }

    @Override
    public void joinRoomComplete() {

    }

    @Override
    public void onKickOut(int reason, String msg) {

    }

    @Override
    public void onEnterRoomFailed(int error, String msg) {

    }

    @Override
    public void onWarning(int warningCode) {

    }

    @Override
    public void onClassBegin() {

    }

    @Override
    public void onClassDismiss() {

    }

    @Override
    public void onCameraDidOpenError() {

    }

    @Override
    public void onOpenEyeProtection(boolean open) {

    }
}

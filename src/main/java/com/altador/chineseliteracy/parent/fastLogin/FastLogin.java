/*
 * Drives one-tap phone-number login through RichAuth for a Flutter host and reports results over
 * the methodChannel supplied by the caller. handlePreLogin initialises the SDK and then pre-logs
 * in, answering the pending Dart result with true or false. toLoginPage builds the authorisation
 * page from a custom layout and starts login. Outcomes go back to Dart as ReturnActionType labels:
 * CLOSE_PAGE on close or back press, OTHER_METHOD when the other-method link is tapped, and
 * SUBMIT_DATA with a JSON token payload on success. A token failure shows a toast and sends
 * nothing.
 */
package com.altador.chineseliteracy.parent.fastLogin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.altador.chineseliteracy.parent.R;
import com.altador.chineseliteracy.parent.util.ReturnActionType;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FastLogin {
    private final Activity activity;
    /**
     * This channel is owned by the caller, and every user action and login result in this class is
     * reported through it.
     */
    private final MethodChannel methodChannel;

    public FastLogin(Activity activity, MethodChannel methodChannel) {
        this.activity = activity;
        this.methodChannel = methodChannel;
    }

    /**
     * Answers result once on each path: false if init fails, otherwise true or false from
     * pre-login. Pre-login is only started from the init success callback, so it never runs before
     * init has succeeded.
     */
    public void handlePreLogin(MethodChannel.Result result) {
        RichAuth.getInstance().init(activity, "YOUR_APP_ID", new InitCallback() {
            @Override
            public void onInitSuccess() {
                RichLogUtil.e("初始化成功!");
                RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
                    @Override
                    public void onPreLoginSuccess() {
                        RichLogUtil.e("预登录成功!");
                        result.success(true);
                    }

                    @Override
                    public void onPreLoginFailure(String msg) {
                        RichLogUtil.e("预登陆失败：" + msg);
                        result.success(false);
                    }
                });
            }

            @Override
            public void onInitFailure(String msg) {
                RichLogUtil.e("预登陆失败：" + msg);
                result.success(false);
            }
        }, 10000);
    }

    /**
     * 从XML布局创建授权页的自定义View
     *
     * @return 自定义View
     */
    private View getContentView(int res) {
        ConstraintLayout layout = new ConstraintLayout(activity);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(layoutParams);
        // The wrapper is only the parent for inflation with attachToRoot false, so the inflated
        // view gets layout params from it but is returned on its own.
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(activity).inflate(res, layout, false);
        ImageView loginCloseView = constraintLayout.findViewById(R.id.login_close);
        // Closes the SDK page first and then sends CLOSE_PAGE. The other-method link below sends
        // OTHER_METHOD before closing the page.
        loginCloseView.setOnClickListener(v -> {
            RichLogUtil.e("退出页面");
            RichAuth.getInstance().closeOauthPage();
            methodChannel.invokeMethod(ReturnActionType.CLOSE_PAGE.getLabel(), null);
        });

        TextView textView = constraintLayout.findViewById(R.id.other_method);
        textView.setOnClickListener(v -> {
            RichLogUtil.e("退出页面");
            methodChannel.invokeMethod(ReturnActionType.OTHER_METHOD.getLabel(), null);
            RichAuth.getInstance().closeOauthPage();
        });

        TextView numServiceView = constraintLayout.findViewById(R.id.numService);
        String simType = RichAuth.getInstance().getOperatorType(activity);

        // Operator codes 1, 2 and 3 each select a service caption. Any other code leaves the
        // caption from the layout unchanged.
        switch (simType) {
            case "1":
                numServiceView.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                numServiceView.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                numServiceView.setText("手机认证服务由中国电信提供");
                break;
        }
        return constraintLayout;
    }

    public void toLoginPage() {

        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        // The returned view is both handed to the builder and searched below, so margin changes
        // made here apply to the page the SDK shows.
        View contentView = getContentView(R.layout.oauth_root_view2);

        builder.setAuthContentView(contentView);

        TextView numServiceView = contentView.findViewById(R.id.numService);
        TextView textView = contentView.findViewById(R.id.other_method);

        // Layout is based on a 750:600 header area. On a 1080-pixel-wide screen at density 3,
        // height is 1080*600/750 = 864 px and dph is 864/3 = 288 dp. Builder offsets take dp,
        // while the custom views' margins are set in pixels.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        float density = activity.getResources().getDisplayMetrics().density;
        int height = screenWidth * 600 / 750;
        int dph = (int) (height/density);

        Log.d("toLoginPage", "toLoginPage: " + dph);
        ViewGroup.MarginLayoutParams numServiceViewLayoutParams = (ViewGroup.MarginLayoutParams) numServiceView.getLayoutParams();
        // A pixel margin not scaled by density: for example, 1080 + 110 = 1190 px.
        numServiceViewLayoutParams.topMargin = screenWidth + 110;
        numServiceView.setLayoutParams(numServiceViewLayoutParams);
        // 设置手机号位置
        builder.setNumFieldOffsetY(dph + 85);
        // With dph 288, the number field sits at 373 dp and the login button at 478 dp.
        int dph2 = dph + 190;
        // 设置一键登录按钮位置
        builder.setLogBtnOffsetY(dph2);
        ViewGroup.MarginLayoutParams textViewlayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();

        // dph2 - dph is always 190, so this is height plus 255 dp converted to pixels: 864 + 255*3
        // = 1629 px in the example, 65 dp below the button's offset.
        textViewlayoutParams.topMargin = height + (int) ((dph2 - dph + 65) * density);
        textView.setLayoutParams(textViewlayoutParams);

        // The button width is the full screen width in pixels.
        builder.setLoginBtnWidth(activity.getResources().getDisplayMetrics().widthPixels);
        builder.setLoginBtnHight(50);

        builder.setLoginBtnBg(R.drawable.bg_green);

        // 设置隐私栏的偏移 (直接设置的dp)
        builder.setPrivacyOffsetY(dph + 290);

        builder.setProtocol("服务使用协议", "https://www.literacy-app.example/parent-agreement.html  ");
        builder.setSecondProtocol("隐私政策", "https://www.literacy-app.example/parent-privacy-policy.html ");
        builder.setPrivacyContentText("登录$$运营商条款$$并同意服务使用协议、隐私政策和学语中文素养进行本机号码登录");

        // 设置隐私栏文字颜色和协议文字颜色
        builder.setPrivacyColor(0xFFFF912A, 0xFFA7A19B);
        builder.setSwitchTextColor(0xFF0000ff);

        // 设置协议名称带书名号
        builder.setPrivacyBookSymbol(true);
        // 构建授权页配置
        UIConfigBuild build = builder.build();

        // The built config carries the custom content view, so the close and other-method
        // listeners from getContentView stay active while this login runs.
        RichAuth.getInstance().login(activity, new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String token, String carrier) {

                RichLogUtil.e("token:$token");
                // The page is closed before the token is sent, so Dart receives the payload after
                // dismissal has been requested.
                RichAuth.getInstance().closeOauthPage(); // 关闭授权页

                Map<String, Object> result = new HashMap<>();
                result.put("token", token);
                result.put("appId", "YOUR_APP_ID");


                // Maps the carrier name to the same 1/2/3 codes that getContentView reads from
                // getOperatorType. An unlisted name leaves the carrier key out of the payload.
                switch (carrier) {
                    case "telecom":
                        result.put("carrier", 3);
                        break;
                    case "mobile":
                        result.put("carrier", 1);
                        break;
                    case "unicom":
                        result.put("carrier", 2);
                        break;
                }
                // Sent as a JSON string with keys token, appId and, when matched, carrier, rather
                // than as a map.
                methodChannel.invokeMethod(ReturnActionType.SUBMIT_DATA.getLabel(), new Gson().toJson(result));
            }

            @Override
            public void onTokenFailureResult(String error) {
                RichLogUtil.e("onTokenFailureResult" + error);
                // Posted via runOnUiThread so the toast is shown on the main thread whichever
                // thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "获取手机号失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onOtherLoginWayResult() {
                RichLogUtil.e("使用其他方式登录回调");
            }

            @Override
            public void onBackPressedListener() {
                Log.e("一键登录", "返回");
                // Reports the same CLOSE_PAGE action as the close icon, but closeOauthPage is not
                // called here.
                methodChannel.invokeMethod(ReturnActionType.CLOSE_PAGE.getLabel(), null);
            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject jsonObject) {
                // Prompts the user to tick the agreement checkbox. Nothing is sent to Dart in this
                // case.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "请勾选同意后再登录", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCheckboxCheckedChange(boolean isChecked) {
                Log.e("login", "设置授权页勾选框和登录按钮的监听事件");

            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
            }

            @Override
            public void onLoginClickStart(Context context, JSONObject jsonObject) {
            }
        }, build);
    }

}

// Stand-in for the operator one-tap sign-in service (com.rich.oauth.core.RichAuth). The operators'
// servers can't be had here: the SIM card (TelephonyManager) tells the operator, and the login
// page is a full-screen Dialog that hands out a new token when the privacy box is ticked.
package com.rich.oauth.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

public class RichAuth {
    /** SIM operators (MCC + MNC) of China Mobile, Unicom and Telecom: operator types "1", "2", "3". */
    private static final String[] OPERATORS = {"46000 46002 46004 46007 46008 46013", "46001 46006 46009", "46003 46005 46011"};
    private static final String[] CARRIERS = {"", "mobile", "unicom", "telecom"};
    private static final String[] OPERATOR_TERMS = {"运营商条款", "中国移动认证服务条款", "中国联通认证服务条款", "中国电信认证服务条款"};
    private static final RichAuth instance = new RichAuth();
    private String appId;
    private Dialog page;

    public static RichAuth getInstance() {
        return instance;
    }

    /** Fails only without an app id; there is no server to wait for, so timeout is not used. */
    public void init(Context context, String appId, InitCallback callback, long timeout) {
        if (TextUtils.isEmpty(appId)) {
            callback.onInitFailure("no app id");
            return;
        }
        this.appId = appId;
        callback.onInitSuccess();
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (appId == null) {
            callback.onPreLoginFailure("not initialized");
        } else if ("0".equals(getOperatorType(activity))) {
            callback.onPreLoginFailure("no SIM card of a supported operator");
        } else {
            callback.onPreLoginSuccess();
        }
    }

    /**
     * @return "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" no SIM card or another operator
     */
    public String getOperatorType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
            for (int i = 0; i < OPERATORS.length; i++) {
                if (Arrays.asList(OPERATORS[i].split(" ")).contains(telephony.getSimOperator())) {
                    return String.valueOf(i + 1);
                }
            }
        }
        return "0";
    }

    /**
     * Shows the login page: the config's content view with the login button (android.R.id.button1)
     * and the privacy box (android.R.id.checkbox) over it. Back closes it.
     */
    public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
        float density = activity.getResources().getDisplayMetrics().density;
        int type = Integer.parseInt(getOperatorType(activity));
        FrameLayout root = new FrameLayout(activity);
        root.addView(config.authContentView);

        Button loginButton = new Button(activity);
        loginButton.setId(android.R.id.button1);
        loginButton.setText("本机号码一键登录");
        loginButton.setBackgroundResource(config.loginBtnBg);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(config.loginBtnWidth,
                (int) (config.loginBtnHight * density), Gravity.CENTER_HORIZONTAL);
        buttonParams.topMargin = (int) (config.logBtnOffsetY * density);
        root.addView(loginButton, buttonParams);

        CheckBox privacy = new CheckBox(activity);
        privacy.setId(android.R.id.checkbox);
        privacy.setText(privacyText(config, type));
        privacy.setTextColor(config.privacyColor);
        privacy.setLinkTextColor(config.protocolColor);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.setOnCheckedChangeListener((view, isChecked) -> callback.onCheckboxCheckedChange(isChecked));
        FrameLayout.LayoutParams privacyParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        privacyParams.topMargin = (int) (config.privacyOffsetY * density);
        root.addView(privacy, privacyParams);

        loginButton.setOnClickListener(v -> {
            if (!privacy.isChecked()) {
                callback.onCheckboxChecked(activity, new JSONObject());
                return;
            }
            callback.onLoginClickStart(activity, new JSONObject());
            int carrier = Integer.parseInt(getOperatorType(activity));
            callback.onLoginClickComplete(activity, new JSONObject());
            if (carrier == 0) {
                callback.onTokenFailureResult("no SIM card of a supported operator");
            } else {
                // The token is a random UUID made on the device, unlike the real service, whose
                // token comes from the operator's servers, so this token stands for no phone
                // number.
                callback.onTokenSuccessResult(UUID.randomUUID().toString(), CARRIERS[carrier]);
            }
        });

        closeOauthPage();
        page = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        page.setContentView(root);
        page.setCanceledOnTouchOutside(false);
        page.setOnCancelListener(dialog -> callback.onBackPressedListener());
        page.show();
    }

    /** The privacy text with the operator's terms in place, each term's name coloured and linked. */
    private CharSequence privacyText(UIConfigBuild config, int type) {
        String[] names = {OPERATOR_TERMS[type], config.protocols[0], config.protocols[2]};
        String[] urls = {null, config.protocols[1], config.protocols[3]};
        SpannableStringBuilder text = new SpannableStringBuilder(
                config.privacyContentText.replace("$$运营商条款$$", names[0]));
        for (int i = 0; i < names.length; i++) {
            int start = names[i] == null ? -1 : text.toString().indexOf(names[i]);
            if (start < 0) {
                continue;
            }
            String name = config.privacyBookSymbol ? "《" + names[i] + "》" : names[i];
            text.replace(start, start + names[i].length(), name);
            text.setSpan(new ForegroundColorSpan(config.protocolColor), start, start + name.length(), 0);
            if (urls[i] != null) {
                text.setSpan(new URLSpan(urls[i]), start, start + name.length(), 0);
            }
        }
        return text;
    }

    public void closeOauthPage() {
        if (page != null) {
            page.dismiss();
            page = null;
        }
    }
}

package com.aliyun.meta.verify.ocr.ui;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.meta.verify.ocr.R;
import com.aliyun.meta.verify.platform.IdentityCenter;
import com.aliyun.meta.verify.platform.IdentityConst;
import com.aliyun.meta.verify.platform.utils.CustomConfigUtil;
import com.aliyun.meta.verify.platform.widget.dialog.DatePickerDialog;

/**
 * Base of the ID-card OCR result screens. On create it lays out the screen's view and then its UI;
 * it holds what the screens share: the loading view, the top message, the confirm and bottom
 * buttons, the date picker and a handler on the UI thread. The close view and the back key leave
 * the verification flow.
 */
public abstract class BaseIDCardResultActivity extends Activity {
    /** Message to uiHandler: the verification could not be done. */
    protected static final int MSG_VERIFY_ERROR = 1002;

    protected View iosLoadingView;
    protected DatePickerDialog datePickerDialog;
    private TextView topMessageView;

    /**
     * On MSG_VERIFY_ERROR it tells the user and gives the controls back.
     */
    protected final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_VERIFY_ERROR) {
                Toast.makeText(BaseIDCardResultActivity.this, R.string.identity_ocr_result_verify_error, Toast.LENGTH_SHORT).show();
                enableControls();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentResultView();
        iosLoadingView = findViewById(R.id.identity_ocr_result_loading);
        topMessageView = findViewById(R.id.identity_ocr_result_top_message);
        findViewById(R.id.identity_ocr_result_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initUI();
    }

    /**
     * Leaves the verification flow as cancelled by the user.
     */
    @Override
    public void onBackPressed() {
        IdentityCenter.getInstance().exitFlowVerify(IdentityConst.CodeConstants.CODE_USER_CANCEL);
        finish();
    }

    protected abstract void setContentResultView();

    protected abstract void initUI();

    public abstract void disableControls();

    public abstract void enableControls();

    /**
     * Writes the fields as the user confirmed them back into the OCR result.
     */
    public abstract void confirmOcrIdInfo();

    /**
     * Hides the loading view; may be called off the UI thread.
     */
    public void hideLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iosLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Enables or disables every button of the bottom bar.
     */
    public void enableBottomButtons(boolean enable) {
        ViewGroup bottomBar = findViewById(R.id.identity_ocr_result_bottom_ll);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * Shows the given warning as the top message, in the border colour.
     */
    public void changeUiMessageView(int stringRes) {
        topMessageView.setText(stringRes);
        topMessageView.setTextColor(CustomConfigUtil.ocrConfig.getOcrResultInfoBorderColor(R.color.identity_ocr_frame_color_ff6a00));
    }

    /**
     * Puts the top message back to its prompt.
     */
    public void resetTopUiMessage() {
        topMessageView.setText(R.string.identity_ocr_result_top_tip);
        topMessageView.setTextColor(getColor(R.color.identity_ocr_text_color_333333));
    }

    /**
     * Fills the confirm button with the configured colour (grey is its colour while disabled).
     */
    public void setCustomOcrResultButtonColor() {
        GradientDrawable drawable = (GradientDrawable) findViewById(R.id.identity_ocr_result_ok).getBackground();
        drawable.setColor(CustomConfigUtil.ocrConfig.getOcrResultInfoBorderColor(R.color.identity_ocr_frame_color_ff6a00));
    }
}

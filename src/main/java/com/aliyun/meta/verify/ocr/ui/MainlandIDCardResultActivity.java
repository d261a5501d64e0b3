/*
 * Shows the recognised fields of a mainland ID card for the user to check and edit, then submits
 * them for verification and ends the flow with the outcome. initUI must run first: it binds every
 * view from the shared IdentityCenter front-side result, and when the card page number is "2" it
 * also shows the back-side authority, issue date, expiry date and permanent-card checkboxes. Edits
 * to the name or ID number rerun checkValues, which decides whether the OK button is usable. The
 * OK handler checks the dates, builds the front and back parameter maps and calls
 * ocrIdentifyInfoVerification. A server reply copies the edits back into the shared result and
 * closes with a success or fail code, while an error is passed to the UI handler instead.
 */
package com.aliyun.meta.verify.ocr.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.meta.verify.base.log.xLogger;
import com.aliyun.meta.verify.ocr.OcrResultDataCheckUtil;
import com.aliyun.meta.verify.ocr.R;
import com.aliyun.meta.verify.ocr.widget.CardPreviewWidget;
import com.aliyun.meta.verify.platform.IdentityCenter;
import com.aliyun.meta.verify.platform.IdentityConst;
import com.aliyun.meta.verify.platform.log.RecordLevel;
import com.aliyun.meta.verify.platform.log.RecordService;
import com.aliyun.meta.verify.platform.network.IdentityOcrResultCallback;
import com.aliyun.meta.verify.platform.network.NetworkPresenter;
import com.aliyun.meta.verify.platform.utils.CustomConfigUtil;
import com.aliyun.meta.verify.platform.utils.ResourceUtil;
import com.aliyun.meta.verify.platform.utils.StringUtil;
import com.aliyun.meta.verify.platform.widget.dialog.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The loading view, UI handler, date picker field, message helpers and bottom-button helpers used
 * below are not declared here and come from the superclasses.
 */
public class MainlandIDCardResultActivity extends BaseIDCardResultActivity {

    /**
     * Set once when the instance is created, so finish(String) measures the whole time the screen
     * was alive, not just the network call.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Bound in initUI and read again on submit and in confirmOcrIdInfo, so they must be set before
     * either runs.
     */
    private EditText identity_ocr_result_id_mainland_name, identity_ocr_result_id_mainland_sex, identity_ocr_result_id_mainland_ethnicity, identity_ocr_result_id_mainland_idNumber, identity_ocr_result_id_mainland_address;
    /**
     * Filled from the OCR text and later from the date picker, not typed, which is why it is a
     * TextView rather than an EditText.
     */
    private TextView identity_ocr_result_id_mainland_birthDate;
    private Button identity_ocr_result_ok;
    private LinearLayout identity_ocr_result_id_origin_of_issue_ll, identity_ocr_result_id_is_permanent_ll;
    private EditText identity_ocr_result_id_origin_of_issue;
    private LinearLayout ll_birthDate, ll_issueDate, ll_expiryDate;
    private TextView txtIssueDate, txtExpiryDate;
    private CardPreviewWidget card_preview_widget;
    private CheckBox identity_check_none, identity_check_yes;
    /**
     * True means the card is marked permanent. The two checkboxes keep it in sync, and on submit
     * it decides whether an expiry date is required and what endDate is sent.
     */
    private boolean isEnduring = false;

    /**
     * Outer rows wrapping the issue and expiry pickers. Both are hidden in one-page mode, and the
     * expiry row is also hidden while the card is marked permanent.
     */
    private LinearLayout ll_expiryDate_out, ll_issueDate_out;

    @Override
    protected void setContentResultView() {
        setContentView(R.layout.activity_mainland_id_card_result);
    }

    @Override
    public void disableControls() {
        identity_ocr_result_id_mainland_name.setEnabled(false);
        identity_ocr_result_id_mainland_sex.setEnabled(false);
        identity_ocr_result_id_mainland_ethnicity.setEnabled(false);
        identity_ocr_result_id_mainland_birthDate.setEnabled(false);
        identity_ocr_result_id_mainland_idNumber.setEnabled(false);
        identity_ocr_result_id_mainland_address.setEnabled(false);
        identity_ocr_result_ok.setEnabled(false);
        enableBottomButtons(false);
        View closeView = findViewById(R.id.identity_ocr_result_close);
        if (closeView != null) {
            closeView.setEnabled(true);
        }

        ScrollView cardScroll = findViewById(R.id.identity_ocr_id_card_scroll_view);
        if (cardScroll != null) {
            cardScroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //scrollView 不可滑动
                    return true;
                }
            });
        }
    }

    @Override
    public void enableControls() {
        identity_ocr_result_id_mainland_name.setEnabled(true);
        identity_ocr_result_id_mainland_sex.setEnabled(true);
        identity_ocr_result_id_mainland_ethnicity.setEnabled(true);
        identity_ocr_result_id_mainland_birthDate.setEnabled(true);
        identity_ocr_result_id_mainland_idNumber.setEnabled(true);
        identity_ocr_result_id_mainland_address.setEnabled(true);
        identity_ocr_result_ok.setEnabled(true);
        enableBottomButtons(true);

        ScrollView cardScroll = findViewById(R.id.identity_ocr_id_card_scroll_view);
        if (cardScroll != null) {
            cardScroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //scrollView 可滑动
                    return false;
                }
            });
        }
    }

    @Override
    public void initUI() {
        // Nothing is bound when the front-side result chain is missing. Every read below
        // dereferences this chain, so this guard must stay first.
        if (IdentityCenter.getInstance().getOcrIdCardFront() == null || IdentityCenter.getInstance().getOcrIdCardFront().ocrResult == null || IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult == null) {
            return;
        }

        identity_ocr_result_id_origin_of_issue_ll = findViewById(R.id.identity_ocr_result_id_origin_of_issue_ll);
        identity_ocr_result_id_is_permanent_ll = findViewById(R.id.identity_ocr_result_id_is_permanent_ll);
        identity_ocr_result_id_origin_of_issue = findViewById(R.id.identity_ocr_result_id_origin_of_issue);
        ll_issueDate_out = findViewById(R.id.ll_issueDate_out);
        ll_expiryDate_out = findViewById(R.id.ll_expiryDate_out);
        // The back-side rows only apply when the card page number is exactly "2". Any other value,
        // including null, falls to the one-page branch.
        if (IdentityCenter.getInstance().getCardPageNumber() != null && TextUtils.equals(IdentityCenter.getInstance().getCardPageNumber(), "2")) {//pages=2
            identity_ocr_result_id_origin_of_issue_ll.setVisibility(View.VISIBLE);
            identity_ocr_result_id_is_permanent_ll.setVisibility(View.VISIBLE);
            ll_issueDate_out.setVisibility(View.VISIBLE);
            ll_expiryDate_out.setVisibility(View.VISIBLE);
            if (identity_ocr_result_id_origin_of_issue != null) {
                String originOfIssue = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.originOfIssue;
                identity_ocr_result_id_origin_of_issue.setText(originOfIssue);
            }

            // The OCR issue date arrives as yyyyMMdd and is shown as yyyy-MM-dd. When it is
            // missing, the field keeps whatever the layout gave it.
            if (IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.issueDate != null && !TextUtils.isEmpty(IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.issueDate)) {
                getIssueDate().setVisibility(View.VISIBLE);
                String issueDate = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.issueDate;
                getIssueDate().setText(formatDate(issueDate));
            }
            // The expiry date is converted the same way. For a non-date value formatDate returns
            // "", which leaves the field empty.
            if (IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.expiryDate != null && !TextUtils.isEmpty(IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.expiryDate)) {
                String expiryDate = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.expiryDate;
                getExpiryDate().setText(formatDate(expiryDate));
            }


            identity_check_none = findViewById(R.id.identity_check_none);
            identity_check_yes = findViewById(R.id.identity_check_yes);
            // Only an exact match on the 长期 marker counts as a permanent card. formatDate cannot
            // parse that marker, so for such cards the expiry field above stays empty and one
            // exception is recorded.
            if ("长期".equals(IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.expiryDate)) {
                isEnduring = true;
                identity_check_yes.setChecked(true);
                identity_check_none.setChecked(false);
                ll_expiryDate_out.setVisibility(View.GONE);
            } else {
                isEnduring = false;
                identity_check_yes.setChecked(false);
                identity_check_none.setChecked(true);
                ll_expiryDate_out.setVisibility(View.VISIBLE);
            }
            //check
            identity_check_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    identity_check_none.setChecked(!isChecked);
                    ll_expiryDate_out.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    isEnduring = isChecked;
                }
            });
            // Mirror of the listener above. Checking "none" means the card is not permanent, so
            // the expiry row comes back and isEnduring becomes false.
            identity_check_none.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    identity_check_yes.setChecked(!isChecked);
                    ll_expiryDate_out.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    isEnduring = !isChecked;
                }
            });
        } else {//pages = 1
            // In one-page mode the checkbox fields are never looked up and isEnduring keeps its
            // initial false. The submit path skips all back-side checks and leaves backParams null
            // here.
            Log.e("MainlandIDCARD", " fasle docPageConfigsContainsType");
            identity_ocr_result_id_origin_of_issue_ll.setVisibility(View.GONE);
            identity_ocr_result_id_is_permanent_ll.setVisibility(View.GONE);
            ll_issueDate_out.setVisibility(View.GONE);
            ll_expiryDate_out.setVisibility(View.GONE);
        }

        identity_ocr_result_id_mainland_name = findViewById(R.id.identity_ocr_result_id_mainland_name);
        if (identity_ocr_result_id_mainland_name != null) {
            String name = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.name;
            identity_ocr_result_id_mainland_name.setText(name);
        }
        identity_ocr_result_id_mainland_sex = findViewById(R.id.identity_ocr_result_id_mainland_sex);
        if (identity_ocr_result_id_mainland_sex != null) {
            final String sex = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.sex;
            identity_ocr_result_id_mainland_sex.setText(sex);
        }
        identity_ocr_result_id_mainland_ethnicity = findViewById(R.id.identity_ocr_result_id_mainland_ethnicity);
        if (identity_ocr_result_id_mainland_ethnicity != null) {
            final String ethnicity = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.ethnicity;
            identity_ocr_result_id_mainland_ethnicity.setText(ethnicity);
        }
        identity_ocr_result_id_mainland_birthDate = findViewById(R.id.identity_ocr_result_id_mainland_birthDate);
        if (identity_ocr_result_id_mainland_birthDate != null) {
            // Unlike the issue and expiry dates, the birth date text is shown exactly as OCR
            // returned it, without going through formatDate.
            final String birthDate = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.birthDate;
            Log.d("MainlandIDCard", "birthDate empty:" + TextUtils.isEmpty(birthDate));
            identity_ocr_result_id_mainland_birthDate.setText(birthDate);
        }
        identity_ocr_result_id_mainland_idNumber = findViewById(R.id.identity_ocr_result_id_mainland_idNumber);
        if (identity_ocr_result_id_mainland_idNumber != null) {
            final String idNumber = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.idNumber;
            identity_ocr_result_id_mainland_idNumber.setText(idNumber);

        }
        identity_ocr_result_id_mainland_address = findViewById(R.id.identity_ocr_result_id_mainland_address);
        if (identity_ocr_result_id_mainland_address != null) {
            final String address = IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.address;
            identity_ocr_result_id_mainland_address.setText(address);
        }

        identity_ocr_result_ok = findViewById(R.id.identity_ocr_result_ok);

        // Reads the six front fields trimmed, then disables OK straight away so a second tap
        // cannot send a duplicate request. Each early return below re-enables it so the user can
        // correct the input.
        identity_ocr_result_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = identity_ocr_result_id_mainland_name.getText().toString().trim();
                final String sexStr = identity_ocr_result_id_mainland_sex.getText().toString().trim();
                final String ethnicity = identity_ocr_result_id_mainland_ethnicity.getText().toString().trim();
                final String birthDate = identity_ocr_result_id_mainland_birthDate.getText().toString().trim();
                final String idNumber = identity_ocr_result_id_mainland_idNumber.getText().toString().trim();
                final String address = identity_ocr_result_id_mainland_address.getText().toString().trim();
                identity_ocr_result_ok.setEnabled(false);

                //身份证有效期逻辑
                if (IdentityCenter.getInstance().getCardPageNumber() != null && TextUtils.equals(IdentityCenter.getInstance().getCardPageNumber(), "2")) {
                    // A permanent card needs no date pair. Otherwise both dates must be non-empty,
                    // and then both are parsed from their displayed text and passed to
                    // DatePickerDialog.isValidateYearDiff. A false result shows the validity tip
                    // and stops the submit.
                    if (!isEnduring) {
                        CharSequence expiryDate = getExpiryDate().getText();
                        CharSequence issueDate = getIssueDate().getText();
                        if (expiryDate == null || issueDate == null || TextUtils.isEmpty(expiryDate) || TextUtils.isEmpty(issueDate)) {
                            identity_ocr_result_ok.setEnabled(true);
                            Toast.makeText(MainlandIDCardResultActivity.this, getString(R.string.identity_ocr_result_id_issueDate_expiryDate_not_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        final String expiryDateString = expiryDate.toString();
                        final String issueDateString = issueDate.toString();
                        if (!DatePickerDialog.isValidateYearDiff(DatePickerDialog.stringToCalendar(issueDateString), DatePickerDialog.stringToCalendar(expiryDateString))) {
                            identity_ocr_result_ok.setEnabled(true);
                            Toast.makeText(MainlandIDCardResultActivity.this, getString(R.string.identity_ocr_id_card_validity_tip), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                }

                //身份证人像面识别信息
                Map<String, String> params = new HashMap<>();
                Map<String, String> backParams = null;
                // backParams stays null unless both sides were captured, so the request carries
                // back-side data only in two-page mode. Keys are added only for non-empty values,
                // so a missing issue date simply omits startDate.
                if (IdentityCenter.getInstance().getCardPageNumber() != null && TextUtils.equals("2", IdentityCenter.getInstance().getCardPageNumber())) {
                    backParams = new HashMap<>();
                    if (identity_ocr_result_id_origin_of_issue.getText() != null) {
                        backParams.put("authority", identity_ocr_result_id_origin_of_issue.getText().toString().trim());
                    }
                    if (getIssueDate().getText() != null && !TextUtils.isEmpty(getIssueDate().getText())) {
                        // The picker and formatDate both use yyyy-MM-dd. Stripping the dashes
                        // turns "2020-01-31" back into "20200131" for the request.
                        backParams.put("startDate", getTrimText(getIssueDate()).replace("-", ""));
                    }
                    // A permanent card sends the literal 长期 marker as endDate instead of a date,
                    // even if an expiry date is still shown in the hidden row.
                    if (isEnduring) {
                        backParams.put("endDate", "长期");
                    } else {
                        if (getExpiryDate().getText() != null && !TextUtils.isEmpty(getExpiryDate().getText())) {
                            backParams.put("endDate", getTrimText(getExpiryDate()).replace("-", ""));
                        }
                    }
                }
                // Front-side request keys. The ethnicity field is sent under "nationality" and the
                // ID number under "certNo".
                params.put("certName", name);
                params.put("sex", sexStr);
                params.put("nationality", ethnicity);
                params.put("birth", birthDate);
                params.put("certNo", idNumber);
                params.put("address", address);
                // Only the key sets are logged, so the personal values entered in the form never
                // reach this log line.
                xLogger.e("MainlandIDCardparams:----" + params.keySet() + " backParams:" + (backParams == null ? null : backParams.keySet()));
                ocrIdentifyInfoVerification(params, backParams);


            }
        });
        // The watchers are registered first, then checkValues runs once so the borders and the OK
        // button reflect the OCR values before the user edits anything.
        checkEditTextIsLegal();
        checkValues();

        ll_birthDate = findViewById(R.id.ll_birthDate);
        ll_birthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Birth and issue dates open the picker with true and the expiry date with false.
                // The field's current text is passed as the starting date.
                showDatePickerDialog(true, identity_ocr_result_id_mainland_birthDate.getText().toString(), identity_ocr_result_id_mainland_birthDate);
            }
        });

        ll_issueDate = findViewById(R.id.ll_issueDate);
        ll_issueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(true, getIssueDate().getText().toString(), getIssueDate());
            }
        });
        ll_expiryDate = findViewById(R.id.ll_expiryDate);
        ll_expiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(false, getExpiryDate().getText().toString(), getExpiryDate());
            }
        });

        ImageView identity_ocr_id_card_front_default = findViewById(R.id.identity_ocr_id_card_front_default);
        card_preview_widget = findViewById(R.id.card_preview_widget);

        //是否显示身份证两面都拍的显示
        if (IdentityCenter.getInstance().getCardPageNumber() != null && TextUtils.equals("2", IdentityCenter.getInstance().getCardPageNumber())) {
            card_preview_widget.setVisibility(View.VISIBLE);
            identity_ocr_id_card_front_default.setVisibility(View.GONE);
            //身份证正反面显示
            card_preview_widget.setFrontCard(IdentityCenter.getInstance().getOcrIdCardFrontRoiBitmap());
            card_preview_widget.setBackCard(IdentityCenter.getInstance().getOcrIdCardBackRoiBitmap());
        } else {
            card_preview_widget.setVisibility(View.GONE);
            identity_ocr_id_card_front_default.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Shows the loading view and locks the form before the request. time is captured here so each
     * callback can report the request duration, e.g. 1530 ms elapsed gives "1.53s" in the recorded
     * timeCost.
     */
    public void ocrIdentifyInfoVerification(Map<String, String> mainlandIDCardParams, Map<String, String> backParams) {
        iosLoadingView.setVisibility(View.VISIBLE);
        disableControls();
        final long time = System.currentTimeMillis();
        NetworkPresenter.ocrIdentifyResultInfoVerification(mainlandIDCardParams, backParams, new IdentityOcrResultCallback() {
            @Override
            public void onSuccess(final String code, String param) {
                final String[] params = new String[]{
                        "status", "success",
                        "param", param,
                        "timeCost", String.valueOf((double) (System.currentTimeMillis() - time) / 1000) + "s"};
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ocrDeviceResultCost", params);
                hideLoadingView();
                // The result handling is posted to the UI thread because it reads the form's
                // views. confirmOcrIdInfo runs before finish so the edited values are stored
                // before the flow exits. Only a code of exactly "1" counts as success, and any
                // other code ends the flow as a failure.
                MainlandIDCardResultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        confirmOcrIdInfo();
                        if (code.equals("1")) {
                            finish(IdentityConst.CodeConstants.CODE_VERIFY_SUCCESS);

                        } else {
                            finish(IdentityConst.CodeConstants.CODE_VERIFY_FAIL);
                        }
                    }
                });
            }

            @Override
            public void onError(String errCode, String msg) {
                String[] params = new String[]{
                        "status", "error",
                        "code", errCode,
                        "msg", msg,
                        "tag", "onError",
                        "timeCost", String.valueOf((double) (System.currentTimeMillis() - time) / 1000) + "s"};

                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ocrDeviceResultCost", params);
                hideLoadingView();
                uiHandler.sendEmptyMessage(MSG_VERIFY_ERROR);

            }
        });
    }

    /**
     * Records the page's total lifetime, e.g. 4200 elapsed milliseconds gives "4200ms", together
     * with the exit code. It then reports the code through exitFlowVerify before closing the
     * activity, so callers see the result before the screen goes away.
     */
    private void finish(String code) {
        String costTime = System.currentTimeMillis() - startTime + "ms";
        RecordService.getInstance().recordEventPage(RecordLevel.LOG_INFO, "OCR_EXIT", "OCR_SCAN", costTime, code);
        IdentityCenter.getInstance().exitFlowVerify(code);
        finish();
    }

    /**
     * Returns "" for a null view, so callers can chain replace() without a null check.
     */
    public String getTrimText(TextView textView) {
        if (textView == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    /**
     * Builds a fresh dialog on every call and stores it in the inherited datePickerDialog field,
     * replacing any earlier one. isShowToday is passed straight to the dialog's constructor.
     */
    DatePickerDialog getDatePickerDialog(boolean isShowToday) {
        datePickerDialog = new DatePickerDialog(this, isShowToday);
        return datePickerDialog;
    }

    /**
     * The dismiss listener reads the shared datePickerDialog field rather than a captured
     * reference, so it relies on this dialog still being the latest one when it closes. dateTv is
     * the view that receives the chosen date.
     */
    public void showDatePickerDialog(boolean isShowTodayOrHistory, String begin, final TextView dateTv) {
        datePickerDialog = getDatePickerDialog(isShowTodayOrHistory);
        if (datePickerDialog != null) {
            datePickerDialog.setDetaultDate(begin);
            datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateDateTextview(dateTv);
                }
            });
            datePickerDialog.show();
        }
    }

    /**
     * An empty or null selection leaves the field unchanged, so closing the picker without
     * choosing keeps the previous date.
     */
    private void updateDateTextview(TextView dateText) {
        if (datePickerDialog != null && dateText != null) {
            if (!StringUtil.isNullorEmpty(datePickerDialog.getSelectedDateString())) {
                dateText.setText(datePickerDialog.getSelectedDateString());
            }
        }
    }

    /**
     * Looked up lazily and cached, so it works even if called before initUI's other lookups. The
     * same holds for getExpiryDate below.
     */
    private TextView getIssueDate() {
        if (txtIssueDate == null) {
            txtIssueDate = findViewById(R.id.txt_issueDate);
        }
        return txtIssueDate;
    }

    /**
     * Converts yyyyMMdd to yyyy-MM-dd, e.g. "20200131" becomes "2020-01-31". Null gives "". Text
     * that cannot be parsed, such as the 长期 marker, is recorded as an exception and also gives "".
     * SimpleDateFormat is lenient by default, so an out-of-range month like "20201301" rolls over
     * to "2021-01-01" instead of failing.
     */
    protected String formatDate(String oldDate) {
        if (oldDate == null) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = format.parse(oldDate);
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return newFormat.format(date);
        } catch (Exception e) {
            RecordService.getInstance().recordException(e);
            return "";
        }
    }

    private TextView getExpiryDate() {
        if (txtExpiryDate == null) {
            txtExpiryDate = findViewById(R.id.txt_expiryDate);
        }
        return txtExpiryDate;
    }

    @Override
    public void confirmOcrIdInfo() {
        IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.name = identity_ocr_result_id_mainland_name.getText().toString().trim();
        IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.sex = identity_ocr_result_id_mainland_sex.getText().toString().trim();
        IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.ethnicity = identity_ocr_result_id_mainland_ethnicity.getText().toString().trim();
        IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.birthDate = identity_ocr_result_id_mainland_birthDate.getText().toString().trim();
        IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.idNumber = identity_ocr_result_id_mainland_idNumber.getText().toString().trim();
        IdentityCenter.getInstance().getOcrIdCardFront().ocrResult.ocrResult.address = identity_ocr_result_id_mainland_address.getText().toString().trim();
    }

    /**
     * Only the name and ID number fields get watchers. Editing sex, ethnicity or address does not
     * rerun checkValues.
     */
    private void checkEditTextIsLegal() {
        identity_ocr_result_id_mainland_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkValues();
            }
        });
        identity_ocr_result_id_mainland_idNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkValues();
            }
        });
    }

    /**
     * Validates the two key fields and sets the OK button and bottom buttons from the result. Both
     * must pass for the form to be usable.
     */
    private void checkValues() {
        String name = identity_ocr_result_id_mainland_name.getText().toString();
        String number = identity_ocr_result_id_mainland_idNumber.getText().toString();

        boolean b1, b2;
        // The name must be 2 to 20 characters, each from the CJK range U+4E00 to U+9FA5 or the
        // middle dot U+00B7. For example, "张三" passes, while "Li" or a single character fails.
        if (!OcrResultDataCheckUtil.isMatch("^[\\u4e00-\\u9fa5\u00b7]{2,20}$", name)) {
            changeUiMessageView(R.string.identity_ocr_result_id_mainland_name);
            // A failing name gets a white background with a 1 dp border in the configured colour,
            // falling back to the default colour resource. A passing name gets the grey
            // background.
            Drawable drawable = getResources().getDrawable(R.drawable.shape_identity_ocr_id_result_edit_bg_white);
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setStroke(ResourceUtil.dpToPx(this, 1), CustomConfigUtil.ocrConfig.getOcrResultInfoBorderColor(R.color.identity_ocr_frame_color_ff6a00));// 设置边框
            }
            identity_ocr_result_id_mainland_name.setBackgroundDrawable(drawable);
            b1 = false;
        } else {
            identity_ocr_result_id_mainland_name.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_identity_ocr_id_result_edit_bg_grey));
            b1 = true;
        }
        // The ID number rule lives in OcrResultDataCheckUtil.validateCheckNumber. A failure shows
        // its message and the plain white background, without the extra border.
        if (!OcrResultDataCheckUtil.validateCheckNumber(number)) {
            changeUiMessageView(R.string.identity_ocr_result_id_mainland_idNumber);
            identity_ocr_result_id_mainland_idNumber.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_identity_ocr_id_result_edit_bg_white));
            b2 = false;
        } else {
            identity_ocr_result_id_mainland_idNumber.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_identity_ocr_id_result_edit_bg_grey));
            b2 = true;
        }


        // Only when both checks pass is the top message reset, OK enabled and the custom button
        // colour applied. Otherwise OK is disabled and its background is filled with the grey
        // d9d9d9 colour to look inactive.
        if (b1 && b2) {
            resetTopUiMessage();
            identity_ocr_result_ok.setEnabled(true);
            setCustomOcrResultButtonColor();

            enableBottomButtons(true);
        } else {
            identity_ocr_result_ok.setEnabled(false);
            enableBottomButtons(false);

            GradientDrawable drawable = (GradientDrawable) identity_ocr_result_ok.getBackground();
            if (drawable != null) {
                drawable.setColor(getResources().getColor(R.color.identity_ocr_frame_color_d9d9d9));
            }
            enableBottomButtons(false);
        }

    }
}

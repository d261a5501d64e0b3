/*
 * Builds a wrap-content popup from one layout and refills it on each showDownPopwindow call. A
 * minute count shows a countdown line with no buttons, while exactly "0" shows the begin prompt
 * with its begin and cancel buttons. Each button dismisses the popup before it tells the listener.
 * The popup is shown below the anchor only if it is not already showing, so repeated calls change
 * the text in place.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;

/**
 * 描述: 上课提醒弹窗
 * Shows how many minutes are left before class, and at "0" asks the teacher to begin it.
 */
public class ClassOverTipsPop {
    private final PopupWindow popupWindow;
    private final TextView tv_tips, tv_begin_class, tv_cancel_class;
    private final Activity mActivity;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onBeginClassClick();

        void onCancleClassClick();
    }

    public ClassOverTipsPop(Activity activity) {
        mActivity = activity;
        // With a null parent, the layout_ attributes of the XML root are not applied; the popup's
        // size comes from the PopupWindow's own width and height.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.tk_layout_class_over_tips, null);
        tv_tips = contentView.findViewById(R.id.tv_tips);
        tv_begin_class = contentView.findViewById(R.id.tv_begin_class);
        tv_cancel_class = contentView.findViewById(R.id.tv_cancel_class);
        // The popup is dismissed first, so a listener that shows it again finds it closed and can
        // reopen it.
        tv_begin_class.setOnClickListener(v -> {
            dismissDownPopwindow();
            if (listener != null) {
                listener.onBeginClassClick();
            }
        });
        tv_cancel_class.setOnClickListener(v -> {
            dismissDownPopwindow();
            if (listener != null) {
                listener.onCancleClassClick();
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param isClassOver false: the class-begin reminder
     * @param minutes     minutes left; "0" shows the begin prompt with its buttons
     */
    public void showDownPopwindow(View anchorView, boolean isClassOver, String minutes) {
        // Only the exact string "0" counts here; "00" or " 0" would show the countdown text
        // instead.
        boolean isBeginTime = "0".equals(minutes);
        tv_tips.setText(isBeginTime ? mActivity.getString(R.string.tk_class_begin_now)
                : mActivity.getString(R.string.tk_class_begin_in_minutes, minutes));
        tv_begin_class.setVisibility(isBeginTime ? View.VISIBLE : View.GONE);
        tv_cancel_class.setVisibility(isBeginTime ? View.VISIBLE : View.GONE);
        // The popup is not shown over an activity that is finishing, because its window may
        // already be going away.
        if (!popupWindow.isShowing() && !mActivity.isFinishing()) {
            popupWindow.showAsDropDown(anchorView);
        }
        // This also runs when the popup is already showing, so the new text and button visibility
        // are applied to the popup on screen.
        popupWindow.update();
    }

    public void dismissDownPopwindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

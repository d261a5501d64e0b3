/*
 * Shows a draggable popup that lists the nicknames in GroupingNumsUtil's low-version list, or
 * shows a given message instead, through one lazily created shared instance. setPopVisibility is
 * the entry point. It stores the activity, anchor and text, then either closes the popup or
 * rebuilds it: inflating the pad or phone layout, filling the texts, placing it over the root view
 * and applying any drag offset. MovePopupwindowTouchListener reports drags through onMove, and the
 * saved offsets are reapplied on the next show. dismiss drops the PopupWindow, so each show
 * creates a new one.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.MovePopupwindowTouchListener;
import com.zalnotra.tools.PopupWindowTools;
import com.zalnotra.tools.Tools;

public class CanNotParticipateGroupPopupWindow implements MovePopupwindowTouchListener.onMoveListener {
    private PopupWindow popupWindow;
    private View contentView;
    private TextView tv_lower_version_tip, tv_power_version_tip, tv_power_version_tip_title, tv_lower_version_tip_title, tv_i_know;
    /**
     * volatile lets the double-checked getInstance hand other threads a fully built object.
     */
    private static volatile CanNotParticipateGroupPopupWindow instance;
    private Activity mActivity;

    private double moveX;
    private double moveY;
    private boolean isHaiping;
    private boolean isShow = false;
    private View mRootView;
    private MovePopupwindowTouchListener movePopupwindowTouchListener;
    private String mContent;

    private int offsetX;//偏移量
    private int offsetY;//偏移量

    /**
     * Throws if an instance already exists, so only getInstance creates one.
     */
    private CanNotParticipateGroupPopupWindow() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * 双重检查单例
     */
    public static CanNotParticipateGroupPopupWindow getInstance() {
        if (instance == null) {
            synchronized (CanNotParticipateGroupPopupWindow.class) {
                if (instance == null) {
                    instance = new CanNotParticipateGroupPopupWindow();
                }
            }
        }

        return instance;
    }

    /**
     * 重置单例对象
     */
    public void resetInstance() {
        // Only the static reference is cleared, and this object's popup is left as it is. The next
        // getInstance builds a new object with no saved offsets.
        instance = null;
    }

    /**
     * 判断弹窗是否显示
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 设置PopupWindow 是否显示
     */
    public void setPopVisibility(Activity activity, View rootView, boolean isShow, String content) {
        // These fields are saved for initPopupWindow and showPopupWindow, which read the fields
        // rather than parameters.
        this.mRootView = rootView;
        this.mActivity = activity;
        this.mContent = content;

        if (!isShow) {
            dismiss();
            if (popupWindow != null) {
                popupWindow.setTouchable(false);
            }
        } else {
            // Each show inflates a fresh content view and rebinds the texts from the current
            // content. A showing popup is closed first: a showing PopupWindow keeps its old view.
            dismiss();
            initPopupWindow();
            showPopupWindow(mRootView.getRootView());

            if (moveX != 0 || moveY != 0) {
                movePopupWindow(mRootView.getRootView(), moveX, moveY, isHaiping);
            }

            // Reapplies the last drag offsets reported by onMove, so the popup reopens where it
            // was dragged.
            if (offsetX != 0 || offsetY != 0) {
                PopupWindowTools.movePopupWindow(popupWindow, offsetX, offsetY);
            }

            popupWindow.setTouchable(true);
        }
        if (popupWindow != null) {
            popupWindow.update();
        }
    }

    private void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (Tools.isPad()) {
            contentView = inflater.inflate(R.layout.cannot_participate_group_popupwindow,
                    null);
        } else {
            contentView = inflater.inflate(R.layout.cannot_participate_group_popupwindow_phone,
                    null);
        }

        // measure(0, 0) leaves both sides unspecified, so the layout's own size sets the window
        // size. The window is built here whenever it is null, which is every show, since dismiss
        // clears it.
        contentView.measure(0, 0);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }

        //设置菜单显示的布局
        popupWindow.setContentView(contentView);
        //设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //点击popupWindow外屏幕其它地方不消失

        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);

        // The touch listener is created once, with the popupWindow of that moment, and is then
        // reused for every new content view.
        if (movePopupwindowTouchListener == null) {
            movePopupwindowTouchListener = new MovePopupwindowTouchListener(popupWindow, mActivity);
            movePopupwindowTouchListener.setOnMoveListener(this);
        }
        contentView.setOnTouchListener(movePopupwindowTouchListener);

        tv_lower_version_tip = contentView.findViewById(R.id.tv_lower_version_tip);
        tv_power_version_tip = contentView.findViewById(R.id.tv_power_version_tip);
        tv_power_version_tip_title = contentView.findViewById(R.id.tv_power_version_tip_title);
        tv_lower_version_tip_title = contentView.findViewById(R.id.tv_lower_version_tip_title);
        tv_i_know = contentView.findViewById(R.id.tv_i_know);

        // Null or empty content shows the low-version list. Any other text becomes the title, and
        // the other three texts are hidden.
        if (TextUtils.isEmpty(mContent)) {
            initData();
        } else {
            initDataStr();
        }
    }

    private void initDataStr() {
        tv_lower_version_tip_title.setText(mContent);
        tv_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_lower_version_tip.setVisibility(View.GONE);
        tv_power_version_tip_title.setVisibility(View.GONE);
        tv_power_version_tip.setVisibility(View.GONE);
    }

    /**
     * 设置数据
     */
    private void initData() {
        // A null or empty list hides both low-version views.
        if (GroupingNumsUtil.getLowVersionList() != null && GroupingNumsUtil.getLowVersionList().size() > 0) {
            tv_lower_version_tip.setVisibility(View.VISIBLE);
            String lowVersions = "";

            for (int i = 0; i < GroupingNumsUtil.getLowVersionList().size(); i++) {
                lowVersions += GroupingNumsUtil.getLowVersionList().get(i).getNickName() + "、";
            }
            // Drops the trailing separator: nicknames A and B give "A、B、", then "A、B". The size
            // check above guarantees at least one name.
            lowVersions = lowVersions.substring(0, lowVersions.length() - 1);
            tv_lower_version_tip.setText(lowVersions);
            tv_lower_version_tip.setVisibility(View.VISIBLE);
            tv_lower_version_tip_title.setVisibility(View.VISIBLE);
        } else {
            tv_lower_version_tip.setVisibility(View.GONE);
            tv_lower_version_tip_title.setVisibility(View.GONE);
        }

        // The power-version views are hidden in both branches of initData.
        tv_power_version_tip.setVisibility(View.GONE);
        tv_power_version_tip_title.setVisibility(View.GONE);

        tv_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * contentView is set by initPopupWindow before this runs, so the window built there is used. A
     * popup that is already showing is left where it is.
     */
    private void showPopupWindow(View rootView) {
        isShow = true;
        if (contentView == null) {
            initPopupWindow();
        }

        if (popupWindow.isShowing()) {
            return;
        }

        movePopupwindowTouchListener.setView(rootView);

        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        int posXCal = location[0];
        int posYCal = location[1];
        int rootWidth = rootView.getMeasuredWidth();
        int rootHeight = rootView.getMeasuredHeight();

        // Centres the popup horizontally and places it a quarter of the spare height from the top.
        // Example: a 1920×1080 root with an 800×400 popup gives x + 560 and y + 170.
        int spareWidth = rootWidth - popupWindow.getWidth();
        int spareHeight = rootHeight - popupWindow.getHeight();

        // Skips showing for a finishing activity, whose window can no longer host the popup.
        // isShow has already been set true.
        if (mActivity != null && !mActivity.isFinishing()) {
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, posXCal + spareWidth / 2,
                    posYCal + spareHeight / 4);
        }

    }

    /**
     * Closes the window and also clears its reference, so the next show builds a new window. With
     * nothing shown, the call does nothing.
     */
    public void dismiss() {
        isShow = false;
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            popupWindow = null;
        }
    }

    /**
     * Saves the position fields for the next setPopVisibility, then moves the window through
     * PopupWindowTools.
     */
    private void movePopupWindow(View rootView, double moveX, double moveY, boolean isHaiping) {
        this.mRootView = rootView;
        this.moveX = moveX;
        this.moveY = moveY;
        this.isHaiping = isHaiping;

        PopupWindowTools.movePopupWindow(popupWindow, rootView, moveX, moveY, isHaiping);
    }

    /**
     * Called by the drag listener. It only stores the offsets, which setPopVisibility applies on
     * the next show.
     */
    @Override
    public void onMove(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}

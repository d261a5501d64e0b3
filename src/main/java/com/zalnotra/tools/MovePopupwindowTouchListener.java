package com.zalnotra.tools;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 描述: 拖动 PopupWindow
 * Moves the popup with the finger, within the view given to setView, and reports how far it has
 * been moved in all.
 */
public class MovePopupwindowTouchListener implements View.OnTouchListener {
    private final Activity mActivity;
    private View mView;
    private onMoveListener mOnMoveListener;
    private float lastX, lastY;
    /**
     * Total offset of all drags so far, from where the popup was first placed.
     */
    private int offsetX, offsetY;

    public interface onMoveListener {
        void onMove(int offsetX, int offsetY);
    }

    /**
     * @param popupWindow the popup first shown. Its owner may show the same content in a new
     *                    PopupWindow later, so a drag moves the window of the view touched.
     */
    public MovePopupwindowTouchListener(PopupWindow popupWindow, Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The view the popup is kept within.
     */
    public void setView(View view) {
        this.mView = view;
    }

    public void setOnMoveListener(onMoveListener onMoveListener) {
        this.mOnMoveListener = onMoveListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View window = v.getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            int x = params.x + Math.round(event.getRawX() - lastX);
            int y = params.y + Math.round(event.getRawY() - lastY);
            if (mView != null) {
                int[] location = new int[2];
                mView.getLocationOnScreen(location);
                x = Math.max(location[0], Math.min(x, location[0] + mView.getWidth() - window.getWidth()));
                y = Math.max(location[1], Math.min(y, location[1] + mView.getHeight() - window.getHeight()));
            }
            offsetX += x - params.x;
            offsetY += y - params.y;
            params.x = x;
            params.y = y;
            mActivity.getWindowManager().updateViewLayout(window, params);
            if (mOnMoveListener != null) {
                mOnMoveListener.onMove(offsetX, offsetY);
            }
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}

package com.zalnotra.tools;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 描述: PopupWindow 位置工具
 */
public final class PopupWindowTools {
    private PopupWindowTools() {}

    /**
     * Moves a showing popup offsetX, offsetY pixels from where it is now.
     */
    public static void movePopupWindow(PopupWindow popupWindow, int offsetX, int offsetY) {
        // The popup's window is its content's root view; its layout params hold where it is.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popupWindow.getContentView().getRootView().getLayoutParams();
        popupWindow.update(params.x + offsetX, params.y + offsetY, -1, -1);
    }

    /**
     * Places a showing popup over rootView. moveX and moveY are fractions (0 to 1) of the room
     * the root leaves beside the popup: 0 puts it at the left (top) edge, 1 at the right
     * (bottom) one. isHaiping: the root is a wide screen whose content keeps 16:9, centred, so
     * moveX counts within that width.
     */
    public static void movePopupWindow(PopupWindow popupWindow, View rootView, double moveX, double moveY, boolean isHaiping) {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        int width = rootView.getWidth();
        if (isHaiping) {
            int contentWidth = Math.min(width, rootView.getHeight() * 16 / 9);
            location[0] += (width - contentWidth) / 2;
            width = contentWidth;
        }
        popupWindow.update(location[0] + (int) (moveX * (width - popupWindow.getWidth())),
                location[1] + (int) (moveY * (rootView.getHeight() - popupWindow.getHeight())), -1, -1);
    }
}

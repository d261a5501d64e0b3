/*
 * Shows a classroom message as a short toast with the system's default look.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述: 课堂提示
 */
public class TKToast {
    public static void customToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

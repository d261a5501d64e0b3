package com.zalnotra.ui.activity;

import android.app.Activity;

/**
 * 描述: 课堂页面的基类
 */
public class TKBaseActivity extends Activity {
}

/*
 * Dialog subclass with only the context constructor, so it uses the theme's default dialog look
 * and must be shown by the caller.
 */
package com.obdevo.library.viewlib;

import android.app.Dialog;
import android.content.Context;

/**
 * 底部弹出菜单对话框（外观取自当前主题）。创建后不会自动显示
 */
public class ActionSheet extends Dialog {

    public ActionSheet(Context context) {
        super(context);
    }
}

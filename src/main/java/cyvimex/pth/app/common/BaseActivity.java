/*
 * Base for the app's activities. onCreate refreshes the application context that AppUtils and the
 * helpers reading it depend on, then prepares a shared SweetAlertDialog in the public dialog
 * field. It sets no layout and does not push itself onto ActivityManager.
 */
package cyvimex.pth.app.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cyvimex.pth.app.utils.DialogUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obdevo.library.commonlib.AppUtils;

/**
 * 所有Activity的基类：初始化AppUtils和加载dialog，布局、绑定和入栈由子类自己做
 */
public class BaseActivity extends FragmentActivity {
    public SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because every activity runs this in onCreate, FileIoUtils.getCacheDir,
        // NetworkUtils.isConnected and the static AppUtils getters work once any activity has
        // started.
        AppUtils.getInstance(this);
        //初始化dialog
        DialogUtils.getInstance(this);
        dialog = DialogUtils.initDialog();
    }
}

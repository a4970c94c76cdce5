/*
 * Static helpers for resources, toasts, unit conversion, screen size, activity launching, device
 * info, day differences, random digit strings and launcher shortcuts. Methods without a Context
 * parameter read the static context field, which only getInstance sets, so getInstance must run
 * before any of them or they throw NullPointerException.
 */
package com.obdevo.library.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

import java.util.Date;
import java.util.Random;

/**
 * 常用工具：资源读取、单位换算、跳转等。无 Context 参数的方法使用 getInstance 保存的 Application Context
 */
public class AppUtils {
    private static AppUtils instance;
    static Context context;

    private AppUtils() {
    }

    /**
     * 保存上下文（只保留 Application Context），每次调用都会刷新
     */
    public static AppUtils getInstance(Context ctx) {
        // Keeping the application context rather than the caller's means this static field holds
        // no activity; each call overwrites it.
        context = ctx.getApplicationContext();
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context ctx, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: with
        // density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21.
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp
     */
    public static int px2dip(Context ctx, float pxValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context ctx, float spValue) {
        // scaledDensity includes the user's font size setting, so the same sp value gives more
        // pixels when the system font is enlarged.
        float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 跳转到 cls，不关闭当前界面
     */
    public static void LanuchActivity(Context ctx, Class<?> cls) {
        Intent intent = new Intent(ctx, cls);
        // Android rejects starting an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getMobileMode() {
        return Build.MODEL;
    }

    /**
     * 两个日期相差的整天数（start - end）
     */
    public static int getIntervalDays(Date startDate, Date endDate) {
        // Divides milliseconds by 86,400,000 and truncates toward zero: a start 36 hours after the
        // end gives 1, and a start before the end gives a negative count.
        return (int) ((startDate.getTime() - endDate.getTime()) / (24 * 60 * 60 * 1000));
    }

    /**
     * 6 位数字验证码
     */
    public static String randomCode() {
        return randomDigits(6);
    }

    /**
     * 登录用的随机密码（8 位数字）
     */
    public static String randomPwd(String phone) {
        return randomDigits(8);
    }

    /**
     * Each digit is drawn independently from 0 to 9, so leading zeros occur and the result must
     * stay a string, e.g. "004719".
     */
    private static String randomDigits(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 创建桌面快捷方式
     */
    public static void createDeskShortCut(int iconRes, String name, Class<?> cls) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // The "duplicate" extra set to false asks the launcher not to add a second shortcut with
        // the same name.
        shortcut.putExtra("duplicate", false);
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.setClass(context, cls);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconRes));
        // Sent through the saved application context, so getInstance must have run first.
        context.sendBroadcast(shortcut);
    }
}

/*
 * Reports network state from ConnectivityManager's active network. The static isConnected uses
 * AppUtils' saved context. getNetworkType uses the context given to getInstance, which builds a
 * new object on every call.
 */
package com.obdevo.library.commonlib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具。isConnected 使用 AppUtils.getInstance 保存的 Context
 */
public class NetworkUtils {
    private Context context;

    private NetworkUtils(Context context) {
        this.context = context;
    }

    public static NetworkUtils getInstance(Context ctx) {
        return new NetworkUtils(ctx);
    }

    /**
     * 是否有可用网络；尚未保存 Context 时返回 false
     */
    public static boolean isConnected() {
        if (AppUtils.context == null) {
            return false;
        }
        NetworkInfo info = activeNetwork(AppUtils.context);
        return info != null && info.isConnected();
    }

    /**
     * 网络类型：WIFI、MOBILE，无网络时为空字符串
     */
    public String getNetworkType() {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private static NetworkInfo activeNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the connectivity service is unavailable or no network is active, and
        // both callers treat null as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

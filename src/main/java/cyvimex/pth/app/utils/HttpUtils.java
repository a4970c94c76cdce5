package cyvimex.pth.app.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 全局共用的网络请求客户端（POST 表单）。
 */
public class HttpUtils {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(context, url, params, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void post(Context context, String url, ResponseHandlerInterface handler) {
        client.post(context, url, null, handler);
    }

    /**
     * 取消所有未完成的请求
     */
    public static void CancelHttpClient() {
        client.cancelAllRequests(true);
    }
}

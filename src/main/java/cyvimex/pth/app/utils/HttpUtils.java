/*
 * Wraps one static AsyncHttpClient that the whole app shares for form POST requests. Each overload
 * passes straight through to the client, and every request made through it can be cancelled
 * together with CancelHttpClient.
 */
package cyvimex.pth.app.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 全局共用的网络请求客户端（POST 表单）。
 */
public class HttpUtils {

    private static AsyncHttpClient client = new AsyncHttpClient() {
        /**
         * 每个请求用自己的 HttpContext（以共用的为父）：共用一个时，并发请求互相覆盖其中的当前连接，
         * 请求会以 "Connection has been shut down" 失败
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // The new BasicHttpContext takes the shared context as its parent, so attributes set
            // on the shared context are still visible to each request.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    /**
     * The Context ties the request to a caller in the library; the next overload sends the request
     * without one.
     */
    public static void post(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(context, url, params, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    /**
     * Sends a POST with no form parameters.
     */
    public static void post(Context context, String url, ResponseHandlerInterface handler) {
        client.post(context, url, null, handler);
    }

    /**
     * 取消所有未完成的请求
     */
    public static void CancelHttpClient() {
        // Passing true asks the library to interrupt requests that are already running, not only
        // queued ones.
        client.cancelAllRequests(true);
    }
}

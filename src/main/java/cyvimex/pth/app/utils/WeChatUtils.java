/*
 * Helpers for WeChat Pay and sharing. Both signing methods use one MD5 signature routine. toXml
 * builds the request body, httpPost sends it synchronously over HttpURLConnection, and
 * bmpToByteArray compresses a share thumbnail. httpPost blocks, so it has to run off the Android
 * main thread.
 */
package cyvimex.pth.app.utils;

import android.graphics.Bitmap;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 微信支付签名、统一下单请求与分享缩略图。
 */
public class WeChatUtils {

    // 商户 API 密钥
    private static final String API_KEY = "your_wechat_api_key";

    /**
     * 统一下单的签名：k1=v1&...&key=API_KEY 的 MD5（大写）
     */
    public static String genPackageSign(List<NameValuePair> params) {
        return genSign(params);
    }

    /**
     * 调起支付的签名，算法同上
     */
    public static String genAppSign(List<NameValuePair> params) {
        return genSign(params);
    }

    private static String genSign(List<NameValuePair> params) {
        // Parameters are joined in the order given, so the caller must pass them in the order the
        // signature expects. For example, a=1 and b=2 give a=1&b=2&key= followed by API_KEY, and
        // the MD5 hex of that string is upper-cased.
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) {
            sb.append(p.getName()).append('=').append(p.getValue()).append('&');
        }
        sb.append("key=").append(API_KEY);
        return MD5Utils.getMd5(sb.toString()).toUpperCase();
    }

    public static String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        // Each pair becomes <name>value</name> inside one <xml> root, in list order.
        for (NameValuePair p : params) {
            sb.append('<').append(p.getName()).append('>');
            sb.append(p.getValue());
            sb.append("</").append(p.getName()).append('>');
        }
        sb.append("</xml>");
        return sb.toString();
    }

    /**
     * 同步 POST，entity 按 ISO-8859-1 发送；返回响应内容，失败时返回空数组
     */
    public static byte[] httpPost(String url, String entity) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml");
            OutputStream os = conn.getOutputStream();
            os.write(entity.getBytes("ISO-8859-1"));
            os.close();
            // Any status other than 200, and any exception, yields an empty array rather than
            // null, so callers can test the length.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new byte[0];
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            is.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            // The connection is released whether the request succeeded or not.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 位图转 JPEG 字节（微信缩略图不超过 32K）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Starts at quality 100 and lowers it by 10 while the output is over 32 KB, stopping at
        // quality 10. That last output is returned even if it is still over the limit.
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 32 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // With needRecycle, the bitmap can't be used after this call.
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}

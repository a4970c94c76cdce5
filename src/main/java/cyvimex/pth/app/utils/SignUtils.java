/*
 * Builds Alipay mobile payment order strings and signs them with RSA. getOutTradeNo and
 * getOrderInfo produce key="value" pairs joined by &, and getSignType supplies the sign-type pair.
 * sign turns the content and a Base64 PKCS8 private key into a Base64 signature.
 */
package cyvimex.pth.app.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝订单信息与 RSA 签名。
 */
public class SignUtils {

    // 商户 PID
    private static final String PARTNER = "your_alipay_partner";
    // 商户收款账号
    private static final String SELLER = "your_alipay_seller";

    /**
     * 订单号后缀：时间 + 随机数
     */
    public static String getOutTradeNo() {
        // Ten digits of month, day and time, then a random four-digit number from 1000 to 9999
        // (nextInt(9000) gives 0 to 8999), for 14 digits in all.
        String key = new SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(new Date());
        return key + (new Random().nextInt(9000) + 1000);
    }

    /**
     * 创建订单信息
     */
    public static String getOrderInfo(String subject, String body, String price, String outTradeNo) {
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append(PARTNER).append("\"");
        sb.append("&seller_id=\"").append(SELLER).append("\"");
        sb.append("&out_trade_no=\"").append(outTradeNo).append("\"");
        sb.append("&subject=\"").append(subject).append("\"");
        sb.append("&body=\"").append(body).append("\"");
        sb.append("&total_fee=\"").append(price).append("\"");
        // notify_url is read from SERVER_DATAURL at call time, so it reflects any value set after
        // login.
        sb.append("&notify_url=\"").append(ConfUtils.SERVER_DATAURL).append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"30m\"");
        // The field order is fixed here. The signature covers exactly this string, so it must be
        // sent as signed.
        return sb.toString();
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * SHA1withRSA 签名，返回 Base64（未做 URL 编码）；私钥无效时返回空串（调用方会对结果做 URL 编码）
     */
    public static String sign(String content, String privateKey) {
        try {
            // The key string is Base64-decoded into PKCS8 bytes and loaded as an RSA private key,
            // which signs the UTF-8 bytes of content. NO_WRAP keeps the output on one line.
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Holds server addresses built from one base, which is read from the pth.server system property
 * when the class loads. Also holds mutable static fields for the logged-in user's state, which
 * other code reads and writes directly.
 */
package cyvimex.pth.app.utils;

/**
 * 全局配置与登录后的用户状态。服务器地址都来自系统属性 pth.server（默认本机 8080 端口）。
 */
public class ConfUtils {

    /**
     * 服务器根地址，不带末尾的 "/"
     */
    public static final String BASE = System.getProperty("pth.server", "http://127.0.0.1:8080");

    /**
     * The sub-paths below all end in "/", so callers append a relative path directly.
     */
    public static final String SERVER_URL = BASE + "/pth";
    public static final String SERVER_USEINFO = SERVER_URL + "/userInfo/";
    public static final String SERVER_PERSONAL = SERVER_URL + "/personal/";
    public static final String SERVER_LEARN = SERVER_URL + "/learn/";
    public static final String SERVER_INFORMATION = SERVER_URL + "/information/";
    /**
     * 数据地址（页面、图片、视频），登录后由 accessUrl 覆盖，以 "/" 结尾
     */
    public static String SERVER_DATAURL = BASE + "/data/";
    /**
     * 微信统一下单地址
     */
    public static String WX_UNIFIED_ORDER = BASE + "/pay/unifiedorder";

    public static final String QCLOUD_APPID = "your_qcloud_appid";
    /**
     * 支付宝商户私钥（PKCS8，Base64）
     */
    public static final String APPKEY = "your_alipay_private_key";

    /**
     * These fields start at Java defaults (0, false or null), except projectName, and are filled
     * in elsewhere.
     */
    public static long UserId;
    public static String username;
    public static int sex;
    public static float vip;
    public static String vipDate;
    public static boolean openSmsRemind;
    public static int examTypeId;
    public static String examTypeName;
    public static String examDirection;
    public static long projectId;
    public static String projectName = "普通话等级证书";
    public static String projectOneword;
    public static String wechatContent;
}

/*
 * Computes MD5 digests as lowercase hex. getMd5 encodes the string as UTF-8 first, and both
 * methods turn a missing algorithm or charset into IllegalStateException.
 */
package cyvimex.pth.app.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为小写十六进制字符串。
 */
public class MD5Utils {

    public static String getMessageDigest(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives a value from 0 to 255, and %02x pads it to two digits: byte -1
                // becomes ff and byte 10 becomes 0a. The result is therefore always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMd5(String s) {
        try {
            return getMessageDigest(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

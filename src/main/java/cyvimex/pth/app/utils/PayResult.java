/*
 * Splits the raw payment result on ";" and keeps the braced values of resultStatus and result.
 * Both stay null when the input is empty or the field is missing.
 */
package cyvimex.pth.app.utils;

import android.text.TextUtils;

/**
 * 解析支付宝返回的结果串：resultStatus={...};memo={...};result={...}（memo 不用）
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first because it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The value runs from just after "key={" to the last "}". For result={a} that is
        // substring(8, 9), which is a. A part without this brace pair gives "".
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

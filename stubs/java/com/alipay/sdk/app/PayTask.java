// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Alipay is billing: every payment is
// answered "cancelled by the user" (6001) unless a test set another status with setAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "6001";

    private static volatile String sAnswer = CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus that later payments answer with (e.g. "9000" paid);
     * null restores the default "6001" (cancelled).
     */
    public static void setAnswer(String resultStatus) {
        sAnswer = resultStatus == null ? CANCELLED : resultStatus;
    }

    /** Returns the result string "resultStatus={..};memo={..};result={}". */
    public String pay(String orderInfo) {
        // This answers at once, while Alipay's pay blocks on its payment page.
        String status = sAnswer;
        String memo = CANCELLED.equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}

// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.constants.ConstantsAPI): request/response
// type codes.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    /** Type of a pay request and of its response. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}

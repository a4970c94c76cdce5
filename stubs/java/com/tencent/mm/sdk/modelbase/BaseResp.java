// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp): WeChat's answer to a
// request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 ok, -1 error, -2 cancelled by the user. */
    public int errCode;

    /** The request type this answers, one of ConstantsAPI's codes. */
    public abstract int getType();
}

// Stand-in for BeeCloud's BCPayResult (cn.beecloud, not served by the registry), under its short name:
// the outcome of a payment (SUCCESS, CANCEL, FAIL, UNKNOWN) with its error code, message, detail and bill id.
package cn.beecloud.b;

import cn.beecloud.a.c;

public class h implements c {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";

    private final String result;
    private final Integer errCode;
    private final String errMsg;
    private final String detailInfo;
    private final String id;

    public h(String result, Integer errCode, String errMsg, String detailInfo, String id) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.id = id;
    }

    /** getResult */
    public String a() {
        return result;
    }

    /** getErrCode */
    public Integer b() {
        return errCode;
    }

    /** getErrMsg */
    public String c() {
        return errMsg;
    }

    /** getDetailInfo */
    public String d() {
        return detailInfo;
    }

    /** getId */
    public String e() {
        return id;
    }
}

/*
 * Maps the server's string result code to one of three outcomes that RxHelper uses: success,
 * expired session, or anything else.
 */
package com.braranix.library_base.network;

import android.text.TextUtils;

public enum ResultCode {
    RESULT_SUC("1", "请求成功"),

    RESULT_SESSION_INVALID("000003", "token过期"),

    RESULT_FAILED("", "请求异常");

    ResultCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    private String message;

    private String code;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Codes are compared as exact strings, so leading zeros matter: "000003" gives
     * RESULT_SESSION_INVALID, "3" falls to RESULT_FAILED, and "1" gives RESULT_SUC. Null, empty or
     * non-digit input returns RESULT_FAILED before the loop, so RESULT_FAILED's empty code is
     * never matched.
     */
    public static ResultCode fromCode(String code) {
        if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code)) {
            return RESULT_FAILED;
        }

        for (ResultCode resultCode : values()) {
            if (resultCode.getCode().equals(code)) {
                return resultCode;
            }
        }

        return ResultCode.RESULT_FAILED;
    }

    public boolean isSuccess() {
        return this == RESULT_SUC;
    }

    public boolean isSessionInvalid() {
        return this == RESULT_SESSION_INVALID;
    }
}

package com.braranix.enums;

import android.text.TextUtils;

/**
 * 服务状态枚举
 * fromKey(key) reads the server's serviceStatus: "0001" RELEASED, "0002" ORDERED, "1xxx" PENDING,
 * "2xxx" but "2000"/"2001" DELAYED, "9000" FINISHED (TaskState.COMPLETE's code); any other non-empty
 * key, "2000"/"2001" included, gives UNKNOWN. No code in the app names CLOSED, so it keeps a blank key.
 */
public enum ServiceStatus {

    RELEASED(0, "0001", "", "", ""),                // 已发布
    ORDERED(1, "0002", "", "", ""),                 // 已接单
    PENDING(2, "", "", "", ""),                // 处理中, key 1xxx
    DELAYED(3, "2002", "", "", ""),                 // key 2xxx except 2000 and 2001
    FINISHED(4, "9000", "", "", ""),
    CLOSED(5, "", "", "", ""),
    UNKNOWN(6, "", "", "", "");                 // 未知

    private int code;
    private String key;
    private String field2;
    private String field3;
    private String field4;


    ServiceStatus(int code, String key, String field2, String field3, String field4) {
        this.code = code;
        this.key = key;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
    }

    public static ServiceStatus fromKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            for (ServiceStatus status : values()) {
                if (status.getKey().contains(key)) {
                    return status;
                } else {
                    if (key.startsWith("1")) {
                        return PENDING;
                    } else if (key.startsWith("2") && !key.equals("2000") && !key.equals("2001")) {
                        return DELAYED;
                    }
                }
            }
            return UNKNOWN;
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getField2() {
        return field2;
    }

    public String getField3() {
        return field3;
    }

    public String getStatusText() {
        return field4;
    }
}

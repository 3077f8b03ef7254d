/*
 * Defines eleven task states, each with a unique int code, a group number and a state string;
 * fromCode maps an int back to its state, and isOpen picks out the states counted as pending.
 */
package com.braranix.enums;

/**
 * @Description 任务状态
 */
public enum TaskState {

    /**
     * The first three constants form group 0 and carry a blank state string; group 1 holds codes 3
     * to 7, and group 2 holds codes 8 to 10.
     */
    GRAB_SINGLE(0, 0, "", ""),                                 // 抢单
    DISTRIBUTION(1, 0, "", ""),                            // 自派订单
    INSTRUCTION(2, 0, "", ""),                             // 指令订单
    STAY_RELEASE(3, 1, "0001", ""),                               // 待指派
    STAY_ORDER(4, 1, "0002", ""),                                 // 待接单
    PROCESSING(5, 1, "1112", ""),                                 // 处理中
    ACCEPTANCE(6, 1, "2000", ""),                                 // 待验收
    COMPLETE(7, 1, "9000", ""),                                   // 已完成
    MY_PROCESSING(8, 2, "1111", ""),                              // 我的工单 处理中
    /**
     * MY_ACCEPTANCE and MY_COMPLETE reuse the state strings "2000" and "9000" of ACCEPTANCE and
     * COMPLETE, so a state string alone does not identify a single constant.
     */
    MY_ACCEPTANCE(9, 2, "2000", ""),                              // 我的工单 待验收
    MY_COMPLETE(10, 2, "9000", "");                               // 我的工单 已完成

    private int code;
    private int group;
    private String stateCode;
    private String extra;

    TaskState(int code, int group, String stateCode, String extra) {
        this.code = code;
        this.group = group;
        this.stateCode = stateCode;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public int getCode() {
        return code;
    }

    public String getStateCode() {
        return stateCode;
    }

    public int getGroup() {
        return group;
    }

    /**
     * A linear scan over values that never yields null: fromCode(5) gives PROCESSING, but
     * fromCode(42) falls back to GRAB_SINGLE.
     */
    public static TaskState fromCode(int code) {
        for (TaskState state : values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        return GRAB_SINGLE;
    }

    /**
     * 判定任务状态是否为“待处理”
     */
    public boolean isOpen() {
        // Codes are unique, so comparing codes is the same as comparing constants; only codes 0, 3
        // and 8 count as open.
        return this.code == GRAB_SINGLE.getCode() || this.code == STAY_RELEASE.getCode() || this.code == MY_PROCESSING.getCode();
    }
}

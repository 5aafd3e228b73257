/*
 * Gives each lottery-triggering action a fixed int code from 1 to 8, read back through getValue.
 */
package com.zalbera.cycling.module.common.constant;

public enum LotteryType {
    INFO_COMMENT(1),
    INFO_REPLY(2),
    INFO_PRAISE(3),
    TOPIC_COMMENT(4),
    TOPIC_REPLY(5),
    FORUM_POST(6),
    FORUM_FLOOR(7),
    /**
     * 回复获取香蕉币
     */
    FORUM_BANANA(8);
    private int value;

    LotteryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

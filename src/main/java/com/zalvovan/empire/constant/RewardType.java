/*
 * Numbered reward kinds. valueOf(int) scans every constant for a matching code and returns null
 * when none matches, so valueOf(4) gives null.
 */
package com.zalvovan.empire.constant;

public enum RewardType {
    NONE(0),
    GOLD(1),
    FUND_GOLD(2),
    RMB(3),
    FOODS(5),
    ITEM(6),
    CRYSTAL(7),
    PLAYER_EXP(8),
    MONEY_MIX(1001),
    MONEY_RMB_GOLD(1002),
    ENERGY_MIX(1003),
    ;
    private final int value;

    RewardType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    public static RewardType valueOf(int v) {
        for (RewardType rewardType : values()) {
            if (rewardType.getValue() == v)
                return rewardType;
        }
        return null;
    }

}

/*
 * Single command code for requesting the daily reward.
 */
package com.zalvovan.empire.modules.dailyreward.handler;

public interface DailyRewardCmd {
    byte GET_DAILY_REWARD = 1;
}

package com.zalvovan.viewt.models.reward;

/**
 * 奖励类型
 *
 */
public interface RewardTypeT{
  //加血
  public static final int hp=1; 
  //吸血
  public static final int lifesteal=2;
}

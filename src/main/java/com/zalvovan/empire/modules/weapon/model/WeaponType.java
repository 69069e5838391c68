/*
 * Integer codes for weapon and tower types, numbered 1 to 21 with no gaps or repeats;
 * WeaponConfig.main uses uziLong, rocketlauncher and machinegun when building sample configs.
 */
package com.zalvovan.empire.modules.weapon.model;

public interface WeaponType {
    
    /**
     * 弓箭塔
     */
    int bow = 1;
    
    /**
     * 冰箭塔
     */
    int sword = 2;
    
    /**
     * 机枪塔
     */
    int barrel = 3;
    
    /**
     * 火焰塔
     */
    int trexGush = 4;
    
    /**
     * 激光塔
     */
    int towerShoot = 5;
    
    /**
     * 炸弹
     */
    int airplaneDrop = 6;
    
    /**
     * 冲锋枪
     */
    int uziLong = 7;
    
    /**
     * 黄金冲锋枪
     */
    int uziGoldLong = 8;
    
    /**
     * 火炮
     */
    int rocketlauncher = 9;
    
    /**
     * 狙击枪
     */
    int sniper = 10;
    
    /**
     * 机关枪
     */
    int machinegun = 11;
    
    /**
     * 锤子
     */
    int hammer = 12;
    
    /**
     * 徒手
     */
    int hand = 13;
    
    /**
     * 枪
     */
    int gun = 14;
    
    /**
     * 双管枪
     */
    int doubleDarrel = 15;
    
    /**
     * 激光
     */
    int superTowerShoot = 16;
    
    /**
     * 投掷物
     */
    int thrower = 17;
    
    /**
     * 喷火器
     */
    int flamethrower = 18;
    
    /**
     * 霰弹枪
     */
    int shotgun = 19;
    
    /**
     * 龙
     */
    int dragonDrop = 20;
    
    /**
     * 螺旋枪
     */
    int trexaGush = 21;
}

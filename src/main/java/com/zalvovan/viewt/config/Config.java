/*
 * Global settings held in static fields. The mutable ones (platform, shadow, debug, drawcall, test
 * and testIp) can be reassigned at runtime by any code. The final ones fix camera offsets,
 * pathfinding grid sizes, and button and image layout.
 */
package com.zalvovan.viewt.config;

public class Config {

    public static String platform = "tap";

    // float
    public static final float followOffsetZ = -26;    // 相机移动时的偏移值
    public static final float followOffsetX = -40;    // 相机移动时的偏移值
    public static final float cameraHeight = 45;      // 相机高度

    public static boolean shadow = true;       // 是否开启影子
    public static boolean debug = false;         // 碰撞和寻路的显示

    public static int drawcall = 32;          // 可渲染单位叠加数量

    // 测试开关
    public static boolean test = false;
    /**
     * Has no initial value, so it is null until some code assigns it.
     */
    public static String testIp;




    // 战场寻路数据 x, z
    public static final int newX = 21;
    public static final int newZ = 21;
    public static final int newR = 4;

    public static final float btn_height = 40;
    public static final float btn_offset = 20;

    public static final float img_height = 26;
    public static final float img_width = 26;
    public static final float img_offset = 50;
}

package com.zalvovan.viewt.models.army.buff;

public interface BuffTypeT {
    //减速
    int SPEED_SLOW = 0;
    //眩晕
    int DIZZY = 1;
    //燃烧
    int BURNING = 2;
    //防御
    int DEFEND = 3;
    //加速
    int SPEED_UP = 4;
}

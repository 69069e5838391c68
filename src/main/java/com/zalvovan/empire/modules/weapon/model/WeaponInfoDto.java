/*
 * Protostuff message with the mid of the weapon in use and all weapons; the list starts empty so
 * entries can be added directly.
 */
package com.zalvovan.empire.modules.weapon.model;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

public class WeaponInfoDto {

    /**
     * 正在使用武器
     */
    @Tag(1)
    public int useMid;

    /**
     * 全部武器
     */
    @Tag(2)
    public List<WeaponDto> weapons = new ArrayList<>();

}

/*
 * One weapon entry for protostuff transfer: its mid, added magazines (starting at 1) and access
 * expiry time.
 */
package com.zalvovan.empire.modules.weapon.model;

import io.protostuff.Tag;

public class WeaponDto {

    /**
     * 武器mid
     */
    @Tag(1)
    public int mid;

    /**
     * 总共添加的弹夹数量
     */
    @Tag(2)
    public int addMagazine = 1;

    /**
     * 权限到期时间
     */
    @Tag(3)
    public long endTime;

}

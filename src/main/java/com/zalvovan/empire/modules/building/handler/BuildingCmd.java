/*
 * Byte command codes 1 to 4 for building requests, including upgrades paid with gold.
 */
package com.zalvovan.empire.modules.building.handler;

public interface BuildingCmd {

    byte GET_BUILDINGS = 1;
    byte UPGRADE_BUILDING_LEVEL = 2;
    byte HARVIST = 3;
    byte UPGRADE_BUILDING_LEVEL_BY_GOLD = 4;
}

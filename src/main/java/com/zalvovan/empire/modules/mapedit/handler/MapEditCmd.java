/*
 * Command codes for reading and editing a map.
 */
package com.zalvovan.empire.modules.mapedit.handler;

public interface MapEditCmd {
     byte INFO=1;
     byte EDIT=2;
}

/*
 * Chat command codes; ChatHandler listens for the push code 110.
 */
package com.zalvovan.empire.modules.chat.handler;

public interface ChatCmd {
    byte INFO_IN_WULIN = 11;
    byte SAY_IN_WULIN = 12;
    byte PUSH_CENTENT_IN_WULIN = 110;
}

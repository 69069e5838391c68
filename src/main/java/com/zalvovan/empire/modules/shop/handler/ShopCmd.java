/*
 * Byte command codes for shop requests; only buying is defined.
 */
package com.zalvovan.empire.modules.shop.handler;

public interface ShopCmd {

    /**
     * 购买
     */
    byte BUY = 1;

}

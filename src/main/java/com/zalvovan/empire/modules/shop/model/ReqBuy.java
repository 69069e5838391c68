/*
 * Buy request serialized by protostuff, fields keyed by Tag number; valueOf builds one from a
 * weapon mid and a count.
 */
package com.zalvovan.empire.modules.shop.model;

import io.protostuff.Tag;

/**
 * 购买武器
 */
public class ReqBuy {

    /**
     * 武器mid
     */
    @Tag(1)
    public int mid;

    /**
     * 数量
     */
    @Tag(2)
    public int num;

    public static ReqBuy valueOf(int mid,int num){
        ReqBuy reqBuy = new ReqBuy();
        reqBuy.mid = mid;
        reqBuy.num = num;
        return reqBuy;
    }
}

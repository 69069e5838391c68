/*
 * Weapon configuration record implementing Basedb, holding an id, a WeaponType code, bullet max,
 * price and a day count behind getters and setters. Its main method generates sample entries for
 * three weapon types and prints them as pretty-printed JSON, which fastjson builds from the
 * getters.
 */
package com.zalvovan.empire.modules.weapon.model.basedb;

import com.alibaba.fastjson.JSON;
import com.zalvovan.common.basedb.Basedb;
import com.zalvovan.empire.modules.weapon.model.WeaponType;

import java.util.ArrayList;
import java.util.List;

public class WeaponConfig implements Basedb {

    private int day;
    private int price;
    private int bulletMax;
    private int id;
    private int type;

    /**
     * Returns the int field autoboxed to Integer, the type this Basedb override declares.
     */
    @Override
    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBulletMax(){
        return bulletMax;
    }

    public void setBulletMax(int bulletMax){
        this.bulletMax = bulletMax;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public static void main(String args[]){
        List<WeaponConfig> list = new ArrayList<>();

        // n sets entries per type; x keeps counting across all three loops, so ids run 1 to 6
        // without reset.
        int n = 2;
        int x = 1;
        for(int i = 1;i<= n;i++,x++){
            WeaponConfig weapon = new WeaponConfig();
            weapon.setId(x);
            weapon.setType(WeaponType.uziLong);
            // Uzi bullet max: 45 for i=1, 60 for i=2.
            weapon.setBulletMax(30+(15*i));
            // Price grows with the square of i: 20, then 80; days are 7, then 14.
            weapon.setPrice((20*i)*i);
            weapon.setDay(7*i);
            list.add(weapon);
        }

        for(int i = 1;i<= n;i++,x++){
            WeaponConfig weapon = new WeaponConfig();
            weapon.setId(x);
            weapon.setType(WeaponType.rocketlauncher);
            // Rocket launcher bullet max: 6, then 8.
            weapon.setBulletMax(4+(2*i));
            weapon.setPrice((20*i)*i);
            weapon.setDay(7*i);
            list.add(weapon);
        }

        for(int i = 1;i<= n;i++,x++){
            WeaponConfig weapon = new WeaponConfig();
            weapon.setId(x);
            weapon.setType(WeaponType.machinegun);
            // Machine gun bullet max: 60, then 80.
            weapon.setBulletMax(40+(20*i));
            weapon.setPrice((20*i)*i);
            weapon.setDay(7*i);
            list.add(weapon);
        }

        // The true flag turns on fastjson pretty formatting; the six entries print in insertion
        // order.
        System.out.println(JSON.toJSONString(list, true));
    }



}

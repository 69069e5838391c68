/*
 * Keeps up to ten game blocks in a fixed array whose non-null slots are counted by size, along
 * with an area's reward, floor and fog flag; add, remove and clearUnits keep size in step with the
 * slots.
 */
package com.zalvovan.viewt.utils;

import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.reward.RewardT;

public class AreaT {
    public static final int MAX=10;
    public int size;
    public int mid;
    public RewardT reward;
    public GameBlockT[] units=new GameBlockT[MAX];
    public int floor;
    public boolean isFog;

    public void clear(){
        clearUnits();
        reward=null;
        mid=0;
    }

    public boolean add(GameBlockT one){
        if (size>=MAX){
            return false;
        }
        // Takes the first null slot, so a slot freed by remove is reused before later ones.
        for (int i=0;i<MAX;i++){
            if (units[i]==null){
                units[i]=one;
                size++;
                return true;
            }
        }
        return false;
    }


    public boolean remove(GameBlockT one){
        if (size==0){
            return false;
        }
        for (int i=0;i<MAX;i++){
            // Matches by reference, not equals, and frees only the first match.
            if (units[i]==one){
                units[i]=null;
                size--;
                return true;
            }
        }
        return false;
    }

    public void clearUnits(){
        // A zero count is trusted to mean every slot is already null, so the scan is skipped.
        if (size==0){
            return;
        }
        for (int i=0;i<MAX;i++){
            units[i]=null;
        }
        size=0;
    }

    public boolean isFull(){
        return size==MAX;
    }

    public boolean isEmpty(){
        return size==0;
    }

    public boolean notEmpty(){
        return size>0;
    }

}

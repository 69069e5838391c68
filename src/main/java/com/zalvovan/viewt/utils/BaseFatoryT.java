package com.zalvovan.viewt.utils;

import com.zalvovan.R;
import com.zalvovan.viewt.models.BaseModel;
import com.zalvovan.viewt.models.GameObjectT;
import com.zalvovan.viewt.models.building.House;
import com.zalvovan.viewt.models.building.House03;
import com.zalvovan.viewt.models.building.House51;
import com.zalvovan.viewt.models.building.Ladder;
import com.zalvovan.viewt.models.building.TowerBaseT;
import com.zalvovan.viewt.models.building.TowerHight;
import com.zalvovan.viewt.models.building.TowerSquare;
import com.zalvovan.viewt.models.building.WallCorner;
import com.zalvovan.viewt.models.building.WallT;
import com.zalvovan.viewt.models.natural.FishBone;
import com.zalvovan.viewt.models.natural.GrassT;
import com.zalvovan.viewt.models.natural.TileStraightT;
import com.zalvovan.viewt.models.natural.TileT;
import com.zalvovan.viewt.models.natural.TreePalmT;
import com.zalvovan.viewt.models.natural.TreeT;
import com.zalvovan.viewt.models.natural.WaterT;

import var3d.net.center.VGame;

public class BaseFatoryT {

    public static GameObjectT create(int x, int y,int z,int mid){
        GameObjectT t=null;
        VGame game=VGame.game;
        x=x+2;
        z=z+2;
        if(mid==0){
            t = new WaterT(BaseModel.get(),x,y,z);
        } else if(mid==1||mid==20){
            t = new TileT(game.getModel(R.model.tile),x,y,z);
        } else if(mid==2){
            t = new TileStraightT(game.getModel(R.model.tile_straight),x,y,z);
        } else if(mid==40){
            t = new WallT(game.getModel(R.model.wall),x,y,z);
        } else if(mid==-3){
            t = new TreeT(game.getModel(R.model.tree),x,y,z);
        } else if(mid==-2){
            t = new TreePalmT(game.getModel(R.model.tree_palm),x,y,z);
        }else if(mid==-4){
            t = new GrassT(game.getModel(R.model.grass1),x,y,z);
        }else if(mid==-1){
            t = new FishBone(game.getModel(R.model.fishbone),x,y,z);
        } else if(mid==10||mid==30){
            t = new Ladder(game.getModel(R.model.ladder),x,y,z);
        }else if(mid==41){
            t = new WallCorner(game.getModel(R.model.wallCorner),x,y,z);
        }else if(mid==42){
            t = new TowerHight(game.getModel(R.model.towerHight),x,y,z);
        }else if(mid==50){
            t = new TowerSquare(game.getModel(R.model.towerSquare),x,y,z);
        }else if(mid==51){
            t = new TowerBaseT(game.getModel(R.model.towerBase),x,y,z);
        }else if(mid==60){
            t = new House(game.getModel(R.model.house),x,y,z);
        }else if(mid==63){
            t = new House03(game.getModel(R.model.house03),x,y,z);
        }else if(mid==64){
            t = new House51(game.getModel(R.model.house51),x,y,z);
        }
        t.mid=mid;
        t.onModelFinish();
        return t;
    }

}

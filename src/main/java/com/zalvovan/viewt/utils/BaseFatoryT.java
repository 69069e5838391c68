/*
 * Builds the scene object for a map cell from its base type code. It shifts the cell's x and z by
 * 2, picks the class and model that match the code, then stamps the code on the object and runs
 * its model-finished hook.
 */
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
import com.zalvovan.viewt.stages.BaseTypeT;

import var3d.net.center.VGame;

public class BaseFatoryT {

    public static GameObjectT create(int x, int y,int z,int mid){
        GameObjectT t=null;
        VGame game=VGame.game;
        // Both horizontal coordinates are shifted by 2 and y is left unchanged, so create(0, 1, 0,
        // BaseTypeT.Water) places a WaterT at (2, 1, 2).
        x=x+2;
        z=z+2;
        // Water takes its model from BaseModel.get(), while every other type loads a model through
        // VGame. Tile and Tile2 share the tile model, and Ladder and Ladder2 share the ladder
        // model.
        if(mid==BaseTypeT.Water){
            t = new WaterT(BaseModel.get(),x,y,z);
        } else if(mid==BaseTypeT.Tile||mid==BaseTypeT.Tile2){
            t = new TileT(game.getModel(R.model.tile),x,y,z);
        } else if(mid==BaseTypeT.TileStraight){
            t = new TileStraightT(game.getModel(R.model.tile_straight),x,y,z);
        } else if(mid==BaseTypeT.Wall){
            t = new WallT(game.getModel(R.model.wall),x,y,z);
        } else if(mid==BaseTypeT.Tree){
            t = new TreeT(game.getModel(R.model.tree),x,y,z);
        } else if(mid==BaseTypeT.TreeFall){
            t = new TreePalmT(game.getModel(R.model.tree_palm),x,y,z);
        }else if(mid==BaseTypeT.Grass){
            t = new GrassT(game.getModel(R.model.grass1),x,y,z);
        }else if(mid==BaseTypeT.FishBone){
            t = new FishBone(game.getModel(R.model.fishbone),x,y,z);
        } else if(mid==BaseTypeT.Ladder||mid==BaseTypeT.Ladder2){
            t = new Ladder(game.getModel(R.model.ladder),x,y,z);
        }else if(mid==BaseTypeT.WallCorner){
            t = new WallCorner(game.getModel(R.model.wallCorner),x,y,z);
        }else if(mid==BaseTypeT.TowerHight){
            t = new TowerHight(game.getModel(R.model.towerHight),x,y,z);
        }else if(mid==BaseTypeT.TowerSquare){
            t = new TowerSquare(game.getModel(R.model.towerSquare),x,y,z);
        }else if(mid==BaseTypeT.TowerBase){
            t = new TowerBaseT(game.getModel(R.model.towerBase),x,y,z);
        }else if(mid==BaseTypeT.House20){
            t = new House(game.getModel(R.model.house),x,y,z);
        }else if(mid==BaseTypeT.House23){
            t = new House03(game.getModel(R.model.house03),x,y,z);
        }else if(mid==BaseTypeT.house51){
            t = new House51(game.getModel(R.model.house51),x,y,z);
        }
        // A code that matches no branch leaves t null, so this line throws NullPointerException.
        // The code is assigned before onModelFinish runs.
        t.mid=mid;
        t.onModelFinish();
        return t;
    }

}

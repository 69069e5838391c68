/*
 * Builds the map for an id on its first request, initialises it, and caches it for later calls.
 */
package com.zalvovan.viewt.stages.map;

import java.util.HashMap;
import java.util.Map;

public class MapSelecter {
    public Map<Integer, MapBase> maps = new HashMap<>();

   public MapBase getMap(int mapId){
       MapBase map = maps.get(mapId);
       if(map == null){
           if (mapId==0) map= new MapData0();
           else if(mapId==1) map= new MapData1();

           // init runs only here, before caching, so repeat requests for that id skip it.
           map.init();
           maps.put(mapId,map);
       }
       return map;
   }
}

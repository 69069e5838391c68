package com.zalvovan.empire.modules.scene.model;

import io.protostuff.Tag;

/**
 * 场景对象 - 玩家
 */
public class ScenePlayer {

    /**
     * 玩家id
     */
    @Tag(1)
    public long id;

    /**
     * 玩家名称
     */
    @Tag(2)
    public String name;
}

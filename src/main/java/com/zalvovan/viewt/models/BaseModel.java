/*
 * Lazily builds one shared libGDX Model with three nodes: a flat quad textured with the shadow
 * image and alpha blending, a thin 4 by 0.1 by 4 box textured with the water image, and an
 * untextured 1 by 1 by 1 box under the id "sphere". get() calls init() on first use, and init()
 * returns at once when the model already exists, so every caller shares one instance.
 */
package com.zalvovan.viewt.models;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.shapebuilders.BoxShapeBuilder;
import com.zalvovan.R;

import var3d.net.center.VGame;

/**
 * 通用模型
 */
public class BaseModel {
    private static Model model;

    public static void init() {
        if (model != null) return;
        final ModelBuilder mb = new ModelBuilder();
        mb.begin();
        mb.node().id = "shadow";
        TextureRegion textureRegion = VGame.game.getTextureRegion(R.packs.shadow);
        Material material = new Material(TextureAttribute.createDiffuse(textureRegion));
        // Standard alpha blending lets transparent texels of the shadow image show whatever is
        // already drawn beneath the quad.
        material.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
        MeshPartBuilder builder = mb.part("shadow", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.TextureCoordinates, material);
        // Corners (-1,0,-1), (-1,0,1), (1,0,1), (1,0,-1) with normal (0,1,0) make a 2 by 2 square
        // lying in the y = 0 plane, facing up.
        builder.rect(-1, 0, -1, -1, 0, 1, 1, 0, 1, 1, 0, -1, 0, 1, 0);

        TextureRegion waterRegion = VGame.game.getTextureRegion2(R.packs.water);

        mb.node().id = "water_box";
        BoxShapeBuilder.build(mb.part("water_box", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates,
                new Material(TextureAttribute.createDiffuse(waterRegion))), 4, 0.1f, 4);


        mb.node().id = "sphere";
        // Texture coordinates are left out because this material has no texture.
        BoxShapeBuilder.build(mb.part("sphere", GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal,
                new Material()), 1,1,1);

        model = mb.end();
    }

    public static Model get() {
        if (model == null) init();
        return model;
    }
}

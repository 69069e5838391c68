/*
 * Walks every material of a loaded model, keeps only certain attribute types by number and moves
 * any diffuse texture into the shared packer and atlas held on VGame. The packed texture is
 * replaced by an atlas region. One static scratch list is shared across materials and cleared
 * after each one.
 */
package com.zalvovan.viewt.utils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.R;

import var3d.net.center.VGame;

public class ModelUtil {
	private static final Array<Attribute> attrs = new Array<Attribute>();

	public static void onModelPack(String modelId, Model model) {
		for (Material material : model.materials) {
			boolean hasDiffuse = false;
			// Read before the material is cleared, so the source texture can still be packed even
			// if its attribute is filtered out.
			TextureAttribute textureAttribute = (TextureAttribute) material.get(TextureAttribute.Diffuse);
			if (textureAttribute != null) {
				hasDiffuse = true;
			}
			// Keep only selected attribute types; the diffuse texture is repacked into the shared atlas below
			for (Attribute attribute : material) {
				// The mech model keeps types 1 and 512. Other models keep 512 when they have a
				// diffuse texture, otherwise 1.
				if (modelId.equals(R.model.mech)) {
					if (attribute.type == 1L || attribute.type == 512L) {
						attrs.add(attribute);
					}
				} else if (hasDiffuse) {
					if (attribute.type == 512L) {
						attrs.add(attribute);
					}
				} else {
					if (attribute.type == 1L) {
						attrs.add(attribute);
					}
				}
			}
			material.clear();
			for (Attribute attribute : attrs) {
				material.set(attribute);
			}
			attrs.clear();
			String id = modelId + "_" + material.id;
			PixmapPacker pack = VGame.packer;
			// Model "a" with material "m" gives id "a_m". An id that is already packed is skipped,
			// leaving only the filtered attributes.
			if (pack.getRect(id) == null && textureAttribute != null) {
				Texture texture = textureAttribute.textureDescription.texture;
				TextureData textureData = texture.getTextureData();
				textureData.prepare();
				Pixmap pixmap = textureData.consumePixmap();
				pack.pack(id, pixmap);
				pack.updateTextureAtlas(VGame.atlas, VGame.filter, VGame.filter, true);
				material.set(TextureAttribute.createDiffuse(VGame.atlas.findRegion(id)));
				// Disposed only after the atlas has been rebuilt from the packer.
				pixmap.dispose();
				texture.dispose();
			}
		}
	}

}

/*
 * Builds one shared libGDX ColorAttribute per constant when the class loads: six diffuse ones from
 * Color presets and one emissive blue. Callers can then reuse these attributes instead of creating
 * new ones.
 */
package com.zalvovan.viewt.constant;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;

public class ColorAttrType {

	public static final ColorAttribute COLOR_SLATE = ColorAttribute.createDiffuse(Color.SLATE);
	public static final ColorAttribute COLOR_OLIVE = ColorAttribute.createDiffuse(Color.OLIVE);
	public static final ColorAttribute COLOR_LIGHT_GRAY = ColorAttribute.createDiffuse(Color.LIGHT_GRAY);
	public static final ColorAttribute COLOR_BLACK = ColorAttribute.createDiffuse(Color.BLACK);
	public static final ColorAttribute COLOR_GOLD = ColorAttribute.createDiffuse(Color.GOLD);
	public static final ColorAttribute DARK_GRAY = ColorAttribute.createDiffuse(Color.DARK_GRAY);
	/**
	 * The only emissive entry: it sets the light the surface emits, not its diffuse color.
	 */
	public static final ColorAttribute EMISSIVE_BLUE = ColorAttribute.createEmissive(Color.BLUE);
}

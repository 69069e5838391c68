/*
 * Replacement of the Var3D UI framework's FreeBitmapFont: libGDX's built-in bitmap font scaled to
 * the FreePaint size. Its glyph set is fixed, so appendText adds nothing beyond what it holds.
 */
package var3d.net.center.freefont;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FreeBitmapFont extends BitmapFont {

	public FreeBitmapFont(FreePaint paint) {
		getData().setScale(paint.size / 15f);
	}

	public FreeBitmapFont appendText(String text) {
		return this;
	}
}

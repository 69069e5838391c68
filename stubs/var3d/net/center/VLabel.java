/* Replacement of the Var3D UI framework's VLabel: a plain scene2d Label. */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class VLabel extends Label {
	public VLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}
}

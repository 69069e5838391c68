/* Replacement of the Var3D UI framework's VTextButton: a plain scene2d TextButton. */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class VTextButton extends TextButton {
	public VTextButton(String text, TextButtonStyle style) {
		super(text, style);
	}
}

/* Replacement of the Var3D UI framework's VSelectBox: a plain scene2d SelectBox. */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

public class VSelectBox<T> extends SelectBox<T> {
	public VSelectBox(SelectBoxStyle style) {
		super(style);
	}
}

/*
 * Replacement of the Var3D UI framework's VDialog: a scene2d Group that VGame.showDialog stacks
 * above the stage, over a dimming mask.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public abstract class VDialog extends com.badlogic.gdx.scenes.scene2d.Group {
	protected VGame game;
	int align = Align.center;
	float endAlpha = 0.5f;
	Image mask;
	Actor last;

	public VDialog(VGame game) {
		this.game = game;
	}

	/** built once */
	public abstract void init();

	/** after init or reStart, each time it is shown */
	public abstract void show();

	public abstract void start();

	/** closed or covered by another dialog */
	public abstract void pause();

	/** on top again */
	public abstract void resume();

	/** shown again after the first time */
	public abstract void reStart();

	public void setAlignment(int align) {
		this.align = align;
	}

	public void setEndAlpha(float endAlpha) {
		this.endAlpha = endAlpha;
	}

	public void setBackground(float width, float height, Color color) {
		setSize(width, height);
		Image image = game.getImage(width, height, color).getActor();
		addActor(image);
		image.toBack();
	}

	public float getLeft() {
		return 0;
	}

	/** the actor that UI.show() added last */
	public Actor pref() {
		return last;
	}
}

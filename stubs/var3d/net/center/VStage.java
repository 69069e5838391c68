/*
 * Replacement of the Var3D UI framework's VStage: a scene2d Stage of the game's design size,
 * with the lifecycle hooks that VGame.setStage calls.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class VStage extends Stage {
	protected VGame game;

	public VStage(VGame game) {
		super(new StretchViewport(game.WIDTH, game.HEIGHT), game.getBatch());
		this.game = game;
	}

	public VStage(VGame game, boolean isUI) {
		this(game);
	}

	/** built once */
	public abstract void init();

	/** each time it becomes the current stage */
	public abstract void show();

	public abstract void start();

	public abstract void changing(float allProcess, float process);

	public abstract void back();

	public abstract void pause();

	public abstract void resume();

	/** re-entered after the first time */
	public abstract void reStart();

	public void setBackground(String path) {
		Image image = new Image(game.getDrawable(path));
		image.setSize(getWidth(), getHeight());
		image.setTouchable(Touchable.disabled);
		addActor(image);
		image.toBack();
	}

	public float getLeft() {
		return 0;
	}

	public float getRight() {
		return getWidth();
	}

	public float getBottom() {
		return 0;
	}
}

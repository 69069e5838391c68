/*
 * Replacement of the Var3D UI framework's UI builder: wraps one actor; show() adds it to the
 * dialog being built, else to the current stage.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Chained setters each act on the one wrapped actor and return the wrapper; show() passes the
 * actor to VGame.game.add, which places it. setFontScale and setAlignment cast the actor to Label.
 */
public class UI<T extends Actor> {
	private final T actor;

	public UI(T actor) {
		this.actor = actor;
	}

	public UI<T> setSize(float width, float height) {
		actor.setSize(width, height);
		return this;
	}

	public UI<T> setPosition(float x, float y, int align) {
		actor.setPosition(x, y, align);
		return this;
	}

	public UI<T> setPosition(float x, float y) {
		actor.setPosition(x, y);
		return this;
	}

	/** A press scales the actor down and back; the event goes on to the caller's listeners. */
	public UI<T> addClicAction() {
		actor.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				actor.setOrigin(Align.center);
				actor.addAction(Actions.scaleTo(0.9f, 0.9f, 0.05f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				actor.addAction(Actions.scaleTo(1, 1, 0.05f));
			}
		});
		return this;
	}

	public UI<T> touchOff() {
		actor.setTouchable(Touchable.disabled);
		return this;
	}

	public UI<T> setScale(float scale) {
		actor.setScale(scale);
		return this;
	}

	public UI<T> setFontScale(float scale) {
		((Label) actor).setFontScale(scale);
		return this;
	}

	public UI<T> setAlignment(int align) {
		((Label) actor).setAlignment(align);
		return this;
	}

	public UI<T> setColor(Color color) {
		actor.setColor(color);
		return this;
	}

	public UI<T> addListener(EventListener listener) {
		actor.addListener(listener);
		return this;
	}

	public T getActor() {
		return actor;
	}

	public T show() {
		VGame.game.add(actor);
		return actor;
	}
}

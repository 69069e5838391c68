/*
 * Replacement of the Var3D UI framework's VGame (var3d.net.center), which no registry serves:
 * written from this project's calls, on libGDX scene2d, with only the members the project uses.
 */
package var3d.net.center;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List.ListStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox.SelectBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import var3d.net.center.freefont.FreeBitmapFont;
import var3d.net.center.freefont.FreePaint;

/**
 * The constructor stores the instance in the static game field, and create() must run before
 * stages, dialogs or widgets are built, since it makes the batch, font, asset manager, the 1x1
 * white texture behind masks, colour images and tinted backgrounds, and the two overlay stages.
 * Its input processor sends events to the current stage while no dialog is open, otherwise to
 * dialogStage. render acts and draws the current stage, then dialogStage, then topStage, then the
 * FPS text when both fps flags are set. setStage and showDialog build each class once through its
 * (VGame) constructor and cache it, calling init the first time and reStart after, then show. Open
 * dialogs form a stack: showing one pauses the previous top, and removing the top resumes the
 * next. While a dialog's hooks run, target points at it so UI.show() adds there. Assets load
 * synchronously on first request. Positional sounds fade linearly to silence at 200 units from the
 * camera, so 50 units gives volume 0.75.
 */
public abstract class VGame implements ApplicationListener {
	public static VGame game;
	public static PixmapPacker packer;
	public static TextureAtlas atlas;
	public static Texture.TextureFilter filter = Texture.TextureFilter.Linear;

	public enum Languages {
		zh
	}

	public Preferences save;
	public boolean isShowFps;
	public Camera camera;
	public int WIDTH = 854, HEIGHT = 480;

	private AssetManager assets;
	private SpriteBatch batch;
	private FreeBitmapFont font;
	private FreePaint paint = new FreePaint(15);
	private TextureRegionDrawable white;
	private Color background = Color.BLACK;
	private boolean fps;
	private Music music;

	private final Map<Class<?>, VStage> stages = new HashMap<>();
	private final Map<Class<?>, VDialog> dialogs = new HashMap<>();
	private final List<VDialog> openDialogs = new ArrayList<>();
	private VStage stage, lastStage;
	private Stage dialogStage, topStage;
	private Group target; // the dialog whose hook is running: UI.show() adds to it

	public VGame(VListener listener) {
		game = this;
	}

	public abstract void init();

	public void setSize(float width, float height) {
		WIDTH = (int) width;
		HEIGHT = (int) height;
	}

	public void setDefaultFont(FreePaint paint) {
		this.paint = paint;
	}

	public void setLanguage(Languages language) {
	}

	public void setIsCloseShortcut(boolean isCloseShortcut) {
	}

	/** Asset paths are the R classes' strings, loaded on first use. */
	public void setResources(Class<?> rClass) {
	}

	@Override
	public void create() {
		save = Gdx.app.getPreferences(getClass().getName());
		isShowFps = save.getBoolean("isShowFps", false);
		assets = new AssetManager();
		batch = new SpriteBatch();
		font = new FreeBitmapFont(paint);
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		white = new TextureRegionDrawable(new Texture(pixmap));
		pixmap.dispose();
		dialogStage = new Stage(new StretchViewport(WIDTH, HEIGHT), batch);
		topStage = new Stage(new StretchViewport(WIDTH, HEIGHT), batch);
		Gdx.input.setInputProcessor(new InputAdapter() {
			private com.badlogic.gdx.InputProcessor to() {
				return openDialogs.isEmpty() ? stage : dialogStage;
			}

			public boolean keyDown(int keycode) { return to() != null && to().keyDown(keycode); }
			public boolean keyUp(int keycode) { return to() != null && to().keyUp(keycode); }
			public boolean keyTyped(char character) { return to() != null && to().keyTyped(character); }
			public boolean touchDown(int x, int y, int pointer, int button) { return to() != null && to().touchDown(x, y, pointer, button); }
			public boolean touchUp(int x, int y, int pointer, int button) { return to() != null && to().touchUp(x, y, pointer, button); }
			public boolean touchDragged(int x, int y, int pointer) { return to() != null && to().touchDragged(x, y, pointer); }
			public boolean mouseMoved(int x, int y) { return to() != null && to().mouseMoved(x, y); }
			public boolean scrolled(float amountX, float amountY) { return to() != null && to().scrolled(amountX, amountY); }
		});
		init();
	}

	@Override
	public void resize(int width, int height) {
		for (VStage s : stages.values()) {
			s.getViewport().update(width, height, true);
		}
		dialogStage.getViewport().update(width, height, true);
		topStage.getViewport().update(width, height, true);
	}

	@Override
	public void render() {
		ScreenUtils.clear(background, true);
		float delta = Gdx.graphics.getDeltaTime();
		if (stage != null) {
			stage.act(delta);
			stage.draw();
		}
		dialogStage.act(delta);
		dialogStage.draw();
		topStage.act(delta);
		topStage.draw();
		if (fps && isShowFps) {
			batch.setProjectionMatrix(topStage.getCamera().combined);
			batch.begin();
			font.draw(batch, "FPS:" + Gdx.graphics.getFramesPerSecond(), 5, HEIGHT - 5);
			batch.end();
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		assets.dispose();
	}

	SpriteBatch getBatch() {
		return batch;
	}

	// ---------------------------------------------------------------- stages

	public void setStage(Class<? extends VStage> cls) {
		VStage next = stages.get(cls);
		if (stage != null && stage != next) {
			lastStage = stage;
		}
		if (next == null) {
			try {
				next = cls.getConstructor(VGame.class).newInstance(this);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			next.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			stages.put(cls, next);
			stage = next;
			next.init();
		} else {
			stage = next;
			next.reStart();
		}
		next.show();
	}

	@SuppressWarnings("unchecked")
	public <T extends VStage> T getStage(Class<T> cls) {
		return (T) stages.get(cls);
	}

	public VStage getStage() {
		return stage;
	}

	public Stage getTopStage() {
		return topStage;
	}

	public void goBack() {
		if (lastStage != null) {
			setStage(lastStage.getClass());
		}
	}

	// ---------------------------------------------------------------- dialogs

	public void showDialog(Class<? extends VDialog> cls) {
		VDialog dialog = dialogs.get(cls);
		if (!openDialogs.isEmpty()) {
			openDialogs.get(openDialogs.size() - 1).pause();
		}
		Group old = target;
		boolean first = dialog == null;
		if (first) {
			try {
				dialog = cls.getConstructor(VGame.class).newInstance(this);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			dialogs.put(cls, dialog);
		}
		openDialogs.remove(dialog);
		openDialogs.add(dialog);
		target = dialog;
		if (first) {
			dialog.init();
		} else {
			dialog.reStart();
			dialog.mask.remove();
			dialog.remove();
		}
		Image mask = new Image(white);
		mask.setColor(0, 0, 0, 0);
		mask.setSize(WIDTH, HEIGHT);
		mask.addAction(Actions.alpha(dialog.endAlpha, 0.2f));
		dialog.mask = mask;
		dialogStage.addActor(mask);
		int align = dialog.align;
		float x = Align.isLeft(align) ? 0 : Align.isRight(align) ? WIDTH - dialog.getWidth() : (WIDTH - dialog.getWidth()) / 2;
		float y = Align.isBottom(align) ? 0 : Align.isTop(align) ? HEIGHT - dialog.getHeight() : (HEIGHT - dialog.getHeight()) / 2;
		dialog.setPosition(x, y);
		dialogStage.addActor(dialog);
		dialog.show();
		target = old;
	}

	public VDialog getDialog(Class<? extends VDialog> cls) {
		return dialogs.get(cls);
	}

	public void removeDialog() {
		if (openDialogs.isEmpty()) {
			return;
		}
		close(openDialogs.remove(openDialogs.size() - 1));
		if (!openDialogs.isEmpty()) {
			openDialogs.get(openDialogs.size() - 1).resume();
		}
	}

	public void removeAllDialog() {
		while (!openDialogs.isEmpty()) {
			close(openDialogs.remove(openDialogs.size() - 1));
		}
	}

	private void close(VDialog dialog) {
		dialog.pause();
		dialog.remove();
		dialog.mask.remove();
	}

	void add(Actor actor) {
		if (target != null) {
			target.addActor(actor);
		} else if (stage != null) {
			stage.addActor(actor);
		}
		if (target instanceof VDialog) {
			((VDialog) target).last = actor;
		}
	}

	// ---------------------------------------------------------------- widgets

	public UI<VLabel> getLabel(String text) {
		return new UI<>(new VLabel(text, new Label.LabelStyle(font, Color.WHITE)));
	}

	public UI<Image> getImage(String path) {
		return new UI<>(new Image(getDrawable(path)));
	}

	public UI<Image> getImage(String path, float width, float height) {
		return getImage(path).setSize(width, height);
	}

	public UI<Image> getImage(float width, float height, Color color) {
		Image image = new Image(white);
		image.setColor(color);
		return new UI<>(image).setSize(width, height);
	}

	public UI<Button> getButton(String path) {
		Button button = new Button(getDrawable(path));
		button.setSize(button.getPrefWidth(), button.getPrefHeight());
		return new UI<>(button);
	}

	public UI<VTextButton> getTextButton(String text, Color fontColor, Color bgColor) {
		return getTextButton(text, fontColor, white.tint(bgColor));
	}

	public UI<VTextButton> getTextButton(String text, Color fontColor, String bgPath) {
		return getTextButton(text, fontColor, getDrawable(bgPath));
	}

	private UI<VTextButton> getTextButton(String text, Color fontColor, Drawable bg) {
		TextButtonStyle style = new TextButtonStyle(bg, bg, bg, font);
		style.fontColor = fontColor;
		VTextButton button = new VTextButton(text, style);
		button.setSize(button.getPrefWidth(), button.getPrefHeight());
		return new UI<>(button);
	}

	public UI<VTextField> getTextField(String text) {
		TextFieldStyle style = new TextFieldStyle(font, Color.BLACK, white.tint(Color.BLACK), white.tint(Color.SKY), white.tint(Color.WHITE));
		return new UI<>(new VTextField(text, style));
	}

	@SuppressWarnings("rawtypes")
	public UI<VSelectBox> getSelectBox(String bgPath) {
		ListStyle list = new ListStyle(font, Color.BLACK, Color.DARK_GRAY, white.tint(Color.SKY));
		list.background = white.tint(Color.WHITE);
		SelectBoxStyle style = new SelectBoxStyle(font, Color.BLACK, getDrawable(bgPath), new ScrollPaneStyle(), list);
		VSelectBox<?> box = new VSelectBox<>(style);
		box.setSize(style.background.getMinWidth(), style.background.getMinHeight());
		return new UI<>(box);
	}

	public UI<Touchpad> getTouchpad(float deadzone, String bgPath, String knobPath) {
		Touchpad touchpad = new Touchpad(deadzone, new Touchpad.TouchpadStyle(getDrawable(bgPath), getDrawable(knobPath)));
		touchpad.setSize(touchpad.getPrefWidth(), touchpad.getPrefHeight());
		return new UI<>(touchpad);
	}

	/** loads synchronously on first use */
	private <T> T load(String path, Class<T> type) {
		if (!assets.isLoaded(path)) {
			assets.load(path, type);
			assets.finishLoadingAsset(path);
		}
		return assets.get(path, type);
	}


	public TextureRegionDrawable getDrawable(String path) {
		return new TextureRegionDrawable(load(path, Texture.class));
	}

	public TextureRegion getTextureRegion(String path) {
		return new TextureRegion(load(path, Texture.class));
	}

	public TextureRegion getTextureRegion2(String path) {
		return getTextureRegion(path);
	}

	public Model getModel(String path) {
		return load(path, Model.class);
	}

	public void loadToModelAllFinishLoding(String... paths) {
		for (String path : paths) {
			getModel(path);
		}
	}

	public FreeBitmapFont getFont() {
		return font;
	}

	public void setBackgroundColor(Color color) {
		background = color;
	}

	// ---------------------------------------------------------------- audio

	public boolean isMusic() {
		return save.getBoolean("isMusic", true);
	}

	public void setIsMusic(boolean isMusic) {
		save.putBoolean("isMusic", isMusic);
		save.flush();
	}

	public boolean isSound() {
		return save.getBoolean("isSound", true);
	}

	public void setIsSound(boolean isSound) {
		save.putBoolean("isSound", isSound);
		save.flush();
	}

	public void playMusic(String path) {
		if (!isMusic()) {
			return;
		}
		stopMusic();
		music = Gdx.audio.newMusic(Gdx.files.internal(path));
		music.setLooping(true);
		music.play();
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
	}

	public void loadMusicSync(String... paths) {
		for (String path : paths) {
			load(path, Sound.class);
		}
	}

	/** A unit's sound, fainter the farther it is from the camera. */
	public void playSound(String path, Vector3 position) {
		playSound(path, position, false);
	}

	/** With always true (the player's own unit) it plays at full volume. */
	public void playSound(String path, Vector3 position, boolean always) {
		float volume = 1;
		if (!always && camera != null) {
			volume = Math.max(0, 1 - camera.position.dst(position) / 200f);
		}
		if (volume > 0) {
			playSoundMp3(path, volume);
		}
	}

	public void playSoundMp3(String path, float volume) {
		if (isSound()) {
			load(path, Sound.class).play(volume);
		}
	}

	// ---------------------------------------------------------------- misc

	public void showMessege(String message) {
		Label label = new Label(message, new Label.LabelStyle(font, Color.WHITE));
		label.setTouchable(Touchable.disabled);
		label.setPosition(WIDTH / 2f, HEIGHT * 0.75f, Align.center);
		label.addAction(Actions.sequence(Actions.delay(2), Actions.fadeOut(0.5f), Actions.removeActor()));
		topStage.addActor(label);
	}

	public void showFps() {
		fps = true;
	}
}

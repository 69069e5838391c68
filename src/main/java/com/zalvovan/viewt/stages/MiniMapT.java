/*
 * Draws an 84-unit square minimap in stage coordinates and moves the 3D camera when that square is
 * touched. The square sits 40 units from the left and 20 below the stage top. World z maps to
 * minimap x, and world x maps to minimap y. A touch inside the square is converted back through
 * the same offsets to set the camera's x and z, while the camera keeps its y.
 */
package com.zalvovan.viewt.stages;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.GameObjectT;

/**
 * 迷你地图
 * 
 */
public class MiniMapT {
	public static final float MARGIN_LEFT = 40;
	public static final float MARGIN_TOP = 20;
	private float length = 84f;
	public float x = MARGIN_LEFT;
	private float stageHeight;
	/**
	 * Computed once from the stage height at construction, so it does not follow later resizes.
	 */
	public float y;
	private Vector2 touchPoint = new Vector2();
	private Camera camera;
	private Stage stage;

	public MiniMapT(Stage stage, Camera camera) {
		this.stage = stage;
		this.camera = camera;
		stageHeight = stage.getHeight();
		y = stageHeight - length - MARGIN_TOP;
	}

	/**
	 * Returns true only when the minimap handled the touch, and false whenever there is no camera.
	 */
	public boolean touchDown(int screenX, int screenY) {
		if (camera == null) {
			return false;
		}
		return touchDownTeam1(screenX, screenY);
	}

	// 阵地1
	private boolean touchDownTeam1(int screenX, int screenY) {
		touchPoint.set(screenX, screenY);
		stage.screenToStageCoordinates(touchPoint);
		// The comparisons are strict, so a touch exactly on an edge is not handled.
		if (touchPoint.x <= x || touchPoint.x >= x + length 
			|| touchPoint.y <= y || touchPoint.y >= y + length ) {
			return false;
		}

		float screeY = stage.getHeight() - touchPoint.y;
		// With stage height 480, y is 376; a touch at stage (82, 418) gives screeY 62 and clickY
		// 42, which sets camera x to 2 and camera z to 16.
		float clickY = length - screeY + MARGIN_TOP;
		camera.up.set(Vector3.Y);

		camera.position.set(clickY - MARGIN_LEFT,camera.position.y, touchPoint.x - MARGIN_LEFT-26f);
		camera.update();
		return true;
	}

	public void render(ShapeRenderer shapeRenderer, Array<GameObjectT> objs,
			Array<GameBlockT> floors, int camp) {
		renderTeam1(shapeRenderer, objs, floors, camp);
	}

	public void renderTeam1(ShapeRenderer shapeRenderer,
			Array<GameObjectT> objs, Array<GameBlockT> floors, int camp) {
		// Every object is drawn as a gray 4x4 square first, so floor blocks drawn afterward appear
		// on top.
		shapeRenderer.setColor(Color.GRAY);
		for (int j = 0; j < objs.size; j++) {
			GameObjectT m = objs.get(j);
			shapeRenderer.rect(m.position.z + x, m.position.x + y, 4, 4);
		}
		for (int i = floors.size - 1; i >= 0; i--) {
			GameBlockT f = floors.get(i);
			if (f.alive) {
				if (f.type < 2) {
					float wid = 2f;
					// The player's own block is white and larger; blocks of the same camp are
					// green; other camps are yellow for type 1 and red otherwise.
					if (f.isMy) {
						wid = 3f;
						shapeRenderer.setColor(Color.WHITE);
					} else {
						if (f.camp == camp) {
							shapeRenderer.setColor(Color.GREEN);
						}else {
							if (f.type == 1) {
								shapeRenderer.setColor(Color.YELLOW);
							}else {
								shapeRenderer.setColor(Color.RED);
							}
						}
					}
					shapeRenderer.rect(f.position.z + x, f.position.x + y, wid,
							wid);
				}
			}
		}
	}

	
}

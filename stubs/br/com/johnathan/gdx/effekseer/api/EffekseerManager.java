/*
 * Plain stand-in for the Effekseer particle renderer (a native library): it keeps the camera and
 * draws nothing.
 */
package br.com.johnathan.gdx.effekseer.api;

import com.badlogic.gdx.graphics.Camera;

public class EffekseerManager {
	private Camera camera;

	public static void InitializeEffekseer() {
	}

	public EffekseerManager(Camera camera) {
		this.camera = camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void draw(float delta) {
	}
}

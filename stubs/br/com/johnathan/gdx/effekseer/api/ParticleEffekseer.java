/*
 * Plain stand-in for an Effekseer particle effect: it reads no .efk file, keeps its transform and
 * draws nothing when played.
 */
package br.com.johnathan.gdx.effekseer.api;

import com.badlogic.gdx.math.Matrix4;

public class ParticleEffekseer {
	public boolean mustPlay;
	public final Matrix4 transform = new Matrix4();

	public ParticleEffekseer(EffekseerManager manager) {
	}

	public void load(String path, boolean internal) {
	}

	public void play() {
	}
}

/*
 * Tree block (type 2, 80 hp, scaled 3x, set at height 0.7) that rolls while kicked, tips over as
 * it dies and, on death, adds a FallingDown bullet to the stage bullet list. fixedUpdate only
 * counts kickedCount down; render turns deadCount and kickedCount into rotation, once per counter
 * value, and revive clears yaw, pitch and roll.
 */
package com.zalvovan.viewt.models.natural;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.bullet.FallingDown;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

public class TreeT extends GameBlockT{

	public TreeT(Model model, float x, float y, float z) {
		super(model, x, y, z, false);
		init();
	}
	
	protected void init() {
		scale(3);
		setPosition(position.x, 0.7f, position.z);
		type = 2;
		hp = maxhp = 80;
	}

	@Override
	public void fixedUpdate(int tick, byte action, boolean effected) {
		if(kickedCount > 0){
			kickedCount--;
		}
	}
	
	private int scnt;
	private int kcount;
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment, float delta) {
		super.render(modelBatch, environment, delta);
		// scnt keeps each deadCount value from rotating more than once: values 1 to 14 each add a
		// 6-degree turn about X, 84 degrees at most.
		if(deadCount > 0 && deadCount < 15 && scnt != deadCount){
			transform.rotate(Vector3.X, 6);
			scnt = deadCount;
		}else if(kickedCount > 17 && yaw == 0 && kcount != kickedCount){
			// Roll follows the count above 17, e.g. 20 gives 3; the last value applied is 1, at
			// count 18.
			setRoll(kickedCount - 17);
			kcount = kickedCount;
		}
	}
	
	@Override
	public void revive() {
		super.revive();
		setYaw(0);
		setPitch(0);
		setRoll(0);
	}
	
	@Override
	public void onDead() {
		shoot();
		if(effected){
			VGame.game.playSound("audio/treedrop.mp3", position, false);
		}
	}
	
	private void shoot(){
		FallingDown fd = FallingDown.obtain();
		fd.owner = this;
		// The bullet's height is fixed at 4 whatever the tree's y is.
		fd.setPosition(position.x, 4, position.z);
		fd.camp = camp;
		fd.atk = 10;
		fd.effected = effected;
		fd.aliveTime = 8;
		fd.speed = 60;
		fd.power = 30;
		fd.force = 200;
		fd.hitmax = 4;
		// characterDir is passed to FixedMath.rot with the transform before it is copied into the
		// bullet's dir.
		FixedMath.rot(characterDir, transform);
		fd.dir.set(characterDir);
		StageGameT.bullets.add(fd);
		
		if(effected){
			ParticleEffekseer smoke = EffekUtilT.get().smoke;
			smoke.transform.setTranslation(position);
			smoke.play();
		}
	}

}

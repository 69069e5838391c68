/*
 * Holds one process-wide Effekseer manager and a fixed set of particle effects bound to it. init
 * must run first with the scene camera. It starts the Effekseer runtime, creates the manager from
 * that camera, then loads each effect file into its public field. Callers then reach the effects
 * through get() and call draw each frame to advance and render what the manager is playing.
 */
package com.zalvovan.viewt.effekseer;

import br.com.johnathan.gdx.effekseer.api.EffekseerManager;
import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.Camera;

public class EffekUtilT {
	/**
	 * Created eagerly when the class loads; because the constructor is private, get() is the only
	 * way to reach an instance.
	 */
	private static final EffekUtilT instance = new EffekUtilT();
	/**
	 * Null until init runs, so calling draw earlier throws a NullPointerException.
	 */
	public EffekseerManager manager;

	public ParticleEffekseer boom; //爆炸
	public ParticleEffekseer smallWater; //水坑
	public ParticleEffekseer dropwater; //下落水球
	public ParticleEffekseer swim; //水球
	public ParticleEffekseer hited; //受击后
	public ParticleEffekseer fire; //大火
	public ParticleEffekseer firelittle; //小火
	public ParticleEffekseer smoke; //烟
	public ParticleEffekseer fireball; //火球
	public ParticleEffekseer hit_eff; // 冰锥
	public ParticleEffekseer aroundin; // 游泳
	public ParticleEffekseer laser; // 激光
	public ParticleEffekseer laserHit; // 激光
	public ParticleEffekseer aura; // 光环
	public ParticleEffekseer aura_green; 
	public ParticleEffekseer aura_red; 
	public ParticleEffekseer magicMeteo; 
	public ParticleEffekseer hit_effx;
	public ParticleEffekseer push; // 定身光环
	public ParticleEffekseer god; // 定身光环
	public ParticleEffekseer oneSmoke;
	public ParticleEffekseer magicFire;
	public ParticleEffekseer firework; // 升级烟火

	/**
	 * Set once the load attempt ends, even when a load threw, so a failed load is never retried.
	 */
	public boolean isLoad;      // 是否加载


	private EffekUtilT() {}

	public static EffekUtilT get() {
		return instance;
	}

	public void init(Camera camera) {

		// Runs the library's static setup before any manager or effect is created.
		EffekseerManager.InitializeEffekseer();
		manager = new EffekseerManager(camera);

		loadAll();
	}

	private void loadAll() {

		// On a repeat init, a new manager is created but this guard returns early, so the effects
		// stay attached to the first manager.
		if(isLoad) return;

		try {

			// 爆炸
			boom = new ParticleEffekseer(manager);
			boom.load("efks/01_Pierre01/boom.efk", true);

			smallWater = new ParticleEffekseer(manager);
			smallWater.load("efks/02_Tktk03/SmallWater1.efk", true);

			dropwater = new ParticleEffekseer(manager);
			dropwater.load("efks/02_Tktk03/dropwater.efk", true);

			swim = new ParticleEffekseer(manager);
			swim.load("efks/02_Tktk03/swim.efk", true);

			hited = new ParticleEffekseer(manager);
			hited.load("efks/01_AndrewFM01/hited.efk", true);

			fire = new ParticleEffekseer(manager);
			fire.load("efks/01_Pierre01/fire.efk", true);

			firelittle = new ParticleEffekseer(manager);
			firelittle.load("efks/01_Pierre01/firelittle.efk", true);

			smoke = new ParticleEffekseer(manager);
			smoke.load("efks/01_Pierre01/PhantasmMeteor.efk", true);

			fireball = new ParticleEffekseer(manager);
			fireball.load("efks/01_Pierre01/fireball.efk", true);

			hit_eff = new ParticleEffekseer(manager);
			hit_eff.load("efks/00_Basic/hit_eff.efk", true);

			aroundin = new ParticleEffekseer(manager);
			aroundin.load("efks/01_Pierre02/aroundin.efk", true);
			
			laser = new ParticleEffekseer(manager);
			laser.load("efks/00_Basic/Laser01.efk", true);
			
			laserHit = new ParticleEffekseer(manager);
			laserHit.load("efks/00_Basic/Laser01Hit1.efk", true);
			
			aura = new ParticleEffekseer(manager);
			aura.load("efks/01_Suzuki01/aura.efk", true);
			
			aura_green = new ParticleEffekseer(manager);
			aura_green.load("efks/01_Suzuki01/aura_green.efk", true);
			
			aura_red = new ParticleEffekseer(manager);
			aura_red.load("efks/01_Suzuki01/aura_red.efk", true);
			
			magicMeteo = new ParticleEffekseer(manager);
			magicMeteo.load("efks/01_NextSoft01/MagicMeteo.efk", true);
			
			hit_effx = new ParticleEffekseer(manager);
			hit_effx.load("efks/01_AndrewFM01/hit_eff2.efk", true);
			
			push = new ParticleEffekseer(manager);
			push.load("efks/01_Pierre02/push.efk", true);
			// push is the only effect here with mustPlay set.
			push.mustPlay = true;
			
			god = new ParticleEffekseer(manager);
			god.load("efks/01_Pierre02/god.efk", true);
			
			oneSmoke = new ParticleEffekseer(manager);
			oneSmoke.load("efks/01_Pierre01/oneSmoke.efk", true);
			
			magicFire = new ParticleEffekseer(manager);
			magicFire.load("efks/01_NextSoft01/MagicFire2.efk", true);
			
			firework = new ParticleEffekseer(manager);
			firework.load("efks/00_Basic/firework.efk", true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		isLoad = true;
	}

	public void draw(float deltaTime) {
		// Delegates to the manager with the frame's elapsed time, so init must have run first.
		manager.draw(deltaTime);
	}
}

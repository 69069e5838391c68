/*
 * Defines a melee unit with six skills. Its skill hooks apply DEFEND buffs and start animations,
 * and its attacks spawn short-range AirBallT and PushNoneT projectiles that are added to
 * StageGameT.bullets. SPACE and ONE fire a single hit in skillBeforeEnd. TWO, THREE and FOUR
 * instead fire repeatedly from skillBeforeCding, gated by frameId modulo checks and by offsets
 * from the skill's beforeCdStartFrameId and beforeCdEndFrameId. render() picks looping dizzy or
 * movement clips the same way as the other army units, using blackhat-prefixed clip names.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallT;
import com.zalvovan.viewt.models.bullet.PushNoneT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

public class BlackHat extends GameBlockT {

	public BlackHat(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	@Override
	public void onModelFinish() {
		// Keeps x and z and sets the model's height to 1.
		setPosition(position.x, 1f, position.z);
	}

	public void init() {
		attackRound = 2;
		onIdle();
		initSkill();
	}

	/**
	 * Registers six skills keyed by KeysT ids; only SPACE and SPEED_UP set level to 1 explicitly.
	 */
	private void initSkill() {

		SkillZ s = SkillZ.obtain();
		s.id = KeysT.SPACE;
		s.level = 1;
		s.cd = 20;
		s.beforeCd = 8;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.ONE;
		s.cd = 30;
		s.beforeCd = 10;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.TWO;
		s.cd = 40;
		s.beforeCd = 20;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.THREE;
		s.cd = 120;
		s.beforeCd = 20;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.FOUR;
		s.cd = 180;
		s.beforeCd = 28;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.SPEED_UP;
		s.level = 1;
		s.cd = 100;
		s.beforeCd = 1;
		skills.add(s);
	}

	@Override
	public void render(ModelBatch batch, Environment environment, float dt) {
		super.render(batch,environment,dt);
		if (alive) {
			if (buffs[BuffTypeT.DIZZY] > 0) {
				if (status != dizzy) {
					animationController.animate("blackhat|dizzy", -1, 1f, null, 0.2f);
					status = dizzy;
				}
			} else if (angle >= 0 && angle <= 120 && status != walk && status != attack && !animationController.inAction) {
				if (this.inWater) {
					animationController.animate("blackhat|swim", -1, 1f, swimListener, 0.2f);
				} else if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
					animationController.animate("blackhat|hurt", -1, 1f, null, 0.2f);
				} else if (buffs[BuffTypeT.SPEED_UP] > 0) {
					animationController.animate("blackhat|run", -1, 1f, null, 0.2f);
				} else {
					animationController.animate("blackhat|walk", -1, 1f, null, 0.2f);
				}
				status = walk;
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected) {
			animationController.animate("blackhat|idle", 1, 1f, null, 0.2f);
		}
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ s, int frameId) {
		if (s.id == KeysT.TWO) {
			addBuff(frameId, BuffTypeT.DEFEND);
		} else if (s.id == KeysT.FOUR) {
			// FOUR passes 20 as an extra argument to addBuff, while TWO uses the two-argument
			// form.
			addBuff(frameId, BuffTypeT.DEFEND, 20);
		}

		if (effected) {
			if (s.id == KeysT.SPACE) {
				animationController.animate("blackhat|kick", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/boxing.mp3", this.position);
			} else if (s.id == KeysT.ONE) {
				animationController.animate("blackhat|headatk", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/boxing.mp3", this.position);
			} else if (s.id == KeysT.TWO) {
				animationController.animate("blackhat|punch", 1, 1.2f, null, 0.2f);
			} else if (s.id == KeysT.THREE) {
				animationController.animate("blackhat|rollkick", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/boxing.mp3", this.position);
			} else if (s.id == KeysT.FOUR) {
				animationController.animate("blackhat|power", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/wind.mp3", this.position);
			}
		}
	}

	@Override
	public void skillBeforeCding(SkillZ s, int frameId) {
		if (s.id == KeysT.TWO) {
			// The gate tests the absolute frameId, not frames since the skill started, so punches
			// fall on every frame number divisible by 5.
			if (frameId % 5 == 0) {
				punching();
			}
		} else if (s.id == KeysT.THREE) {
			// Multi-hits stop 10 frames before the window ends. For example, if beforeCdEndFrameId
			// is 120, then endFrame is 110: frames 100, 104 and 108 roll-kick, and frame 110 alone
			// fires the finisher.
			int endFrame = s.beforeCdEndFrameId - 10;
			if (frameId < endFrame) {
				if (frameId % 4 == 0) {
					rollKicking(frameId);
				}
			}
			if (frameId == endFrame) {
				rollKickEnd(frameId);
			}
		} else if (s.id == KeysT.FOUR) {
			int start = s.beforeCdStartFrameId;
			// Shooting waits more than 10 frames past the start. If the start is 50, frames 61 and
			// later qualify, so the first shot comes on frame 65 and then every 5 frames after.
			if (frameId > start + 10) {
				if (frameId % 5 == 0) {
					shootFour(frameId);
				}
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ s) {
		if (s.id == KeysT.SPACE) {
			kick(frameId);
		} else if (s.id == KeysT.ONE) {
			headatk(frameId);
		}
	}

	@Override
	public void onAttackEffect() {
		animationController.animate("blackhat|hit", 1, 1f, null, 0.2f);
	}

	@Override
	public void onKickedStart() {
		if (effected) {
			animationController.animate("blackhat|hit", 1, 1f, null, 0.2f);
			VGame.game.playSound("audio/wulin/manhurt.wav", this.position);
		}
	}

	public void kick(int frameId) {
		this.move(characterDir, 200, frameId);
		AirBallT a = AirBallT.obtain();
		a.owner = this;
		// The kick ball is placed at a fixed height of 4, not relative to position.y like the
		// other balls.
		a.setPosition(position.x, 4, position.z);
		a.camp = camp;
		a.atk = 10;
		a.effected = effected;
		a.force = 50;
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
	}

	public void headatk(int frameId) {
		this.move(characterDir, 250, frameId);
		AirBallT a = AirBallT.obtain();
		a.owner = this;
		a.setPosition(position.x, position.y + 6, position.z);
		a.camp = camp;
		a.atk = 10;
		a.effected = effected;
		// This ball applies DIZZY, which other units react to in their render() checks.
		a.aliveTime = 4;
		a.buffType = BuffTypeT.DIZZY;
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
	}

	public void punching() {
		AirBallT a = AirBallT.obtain();
		a.owner = this;
		a.setPosition(position.x, position.y + 6, position.z);
		a.camp = camp;
		a.effected = effected;
		a.atk = 5;
		a.aliveTime = 4;
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
	}

	public void rollKicking(int frameId) {
		this.move(characterDir, 150, frameId);
		AirBallT a = AirBallT.obtain();
		a.owner = this;
		a.setPosition(position.x, position.y + 6, position.z);
		a.camp = camp;
		a.atk = 10;
		a.effected = effected;
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
	}

	public void rollKickEnd(int frameId) {
		// The finisher hits harder (atk 25, force 200) and applies SPEED_SLOW.
		this.move(characterDir, 150, frameId);
		AirBallT a = AirBallT.obtain();
		a.owner = this;
		a.setPosition(position.x, position.y + 6, position.z);
		a.camp = camp;
		a.atk = 25;
		a.force = 200;
		a.effected = effected;
		// The direction is reversed on x and z with y zeroed, so this ball travels behind the
		// unit, opposite the forward roll kicks.
		a.dir.set(-characterDir.x, 0, -characterDir.z);
		a.buffType = BuffTypeT.SPEED_SLOW;
		StageGameT.bullets.add(a);
		if (effected) {
			VGame.game.playSound("audio/wulin/comeon.mp3", this.position);
		}
	}

	public void shootFour(int frameId) {
		PushNoneT p = PushNoneT.obtain();
		p.owner = this;
		p.setPosition(position.x, position.y + 6, position.z);
		p.camp = camp;
		p.atk = 6;
		p.effected = effected;
		p.aliveTime = 10;
		p.force = 10;
		// The push projectile gets hitmax 4, power 4 and a BURNING buff, and pushes with force 10.
		p.hitmax = 4;
		p.power = 4;
		p.dir.set(characterDir);
		p.buffType = BuffTypeT.BURNING;
		StageGameT.bullets.add(p);
		if (effected) {
			ParticleEffekseer f = EffekUtilT.get().magicFire;
			transform.getTranslation(tmpV);
			// The fire effect sits 3 units ahead along characterDir at height position.y + 6, with
			// its yaw set to the unit's yaw minus 30, passed through norDegrees.
			tmpV.add(characterDir.x * 3, 0, characterDir.z * 3);
			f.transform.setTranslation(tmpV.x, position.y + 6, tmpV.z);
			FixedMath.setYaw(f.transform, norDegrees(yaw - 30));
			f.play();
		}
	}

	@Override
	public void onDead() {
		if (effected) {
			// setAnimation plays the death clip with no blend. When effected is false the unit is
			// hidden instead.
			animationController.setAnimation("blackhat|die", 1, 1f, null);
			VGame.game.playSound("audio/wulin/mandie.mp3", this.position);
		} else {
			visible = false;
		}
	}

}

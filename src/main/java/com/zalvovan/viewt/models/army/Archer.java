/*
 * Defines an archer unit that builds its six skills in init() and acts on them through overridden
 * hooks: skillBeforeStart shows the bow, adds buffs and starts animations and sounds, and
 * skillBeforeEnd fires arrows or air balls and makes dashes. Every projectile is configured with
 * this unit as owner, its camp and its effected flag, then added to the shared StageGameT.bullets
 * list. render() chooses looping dizzy or movement animations from the buff counters, and the
 * status field keeps a loop from restarting on every frame. Animations and sounds play only when
 * effected is true.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallT;
import com.zalvovan.viewt.models.bullet.ArrowT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

public class Archer extends GameBlockT {

	public Archer(Model model, float x, float y, float z) {
		super(model, x, y, z, true);
		init();
	}

	@Override
	public void onModelFinish() {
		// Keeps the current x and z and pins the model's height to 0.4.
		setPosition(position.x, 0.4f, position.z);
	}

	/**
	 * Runs from the constructor, so skills and status are set up before the first render; the bow
	 * starts hidden and is shown only for the SPACE and FOUR skills.
	 */
	public void init() {
		attackRound = 3;
		onIdle();
		initSkill();
		setBowVisible(false);
	}

	private void setBowVisible(boolean show) {
		// Toggles only the first part of the "bow" node, which hides the bow mesh without touching
		// the rest of the model.
		getNode("bow").parts.get(0).enabled = show;
	}

	/**
	 * Registers six skills keyed by KeysT ids, each with its own cd and beforeCd; only SPACE and
	 * SPEED_UP set level to 1, and the rest keep whatever level obtain() returns.
	 */
	private void initSkill() {
		SkillZ s = SkillZ.obtain();
		s.id = KeysT.SPACE;
		s.level = 1;
		s.cd = 20;
		s.beforeCd = 10;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.ONE;
		s.cd = 30;
		s.beforeCd = 16;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.TWO;
		s.cd = 80;
		s.beforeCd = 16;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.THREE;
		s.cd = 140;
		s.beforeCd = 13;
		skills.add(s);
		
		s = SkillZ.obtain();
		s.id = KeysT.FOUR;
		s.cd = 180;
		s.beforeCd = 10;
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
			// A DIZZY count above zero takes priority over any movement animation; the status
			// check starts the looping dizzy clip once rather than on every frame.
			if (buffs[BuffTypeT.DIZZY] > 0) {
				if (status != dizzy) {
					animationController.animate("ac|dizzy", -1, 1f, null, 0.2f);
					status = dizzy;
				}
			} else if (angle >= 0 && angle <= 120 && status != walk && status != attack && !animationController.inAction) {
				if (this.inWater) {
					animationController.animate("ac|swim", -1, 1f, swimListener, 0.2f);
				} else if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
					animationController.animate("ac|hurt", -1, 1f, null, 0.2f);
				} else if (buffs[BuffTypeT.SPEED_UP] > 0) {
					animationController.animate("ac|run", -1, 1f, null, 0.2f);
				} else {
					animationController.animate("ac|walk", -1, 1f, null, 0.2f);

				}
				// Setting walk here stops the branch above from restarting the chosen loop on the
				// next frame.
				status = walk;
			}
		}
	}

	@Override
	public void onIdle() {
		if (effected) {
			animationController.animate("ac|idle", 1, 1f, null, 0.2f);
		}
		// Status becomes idle even when effected is false, so the render state machine acts the
		// same either way.
		status = idle;
	}

	@Override
	public void skillBeforeStart(SkillZ s, int frameId) {
		if (s.id == KeysT.SPACE) {
			setBowVisible(true);
		} else if (s.id == KeysT.ONE) {
			addBuff(frameId, BuffTypeT.DEFEND);
		} else if (s.id == KeysT.TWO) {
			shootTwoStart();
		} else if (s.id == KeysT.THREE) {
			// THREE first moves the unit 50 along characterDir, then fires its first air ball.
			this.move(characterDir, 50, frameId);
			shootThreeStart();
		} else if (s.id == KeysT.FOUR) {
			setBowVisible(true);
		}

		if (effected) {
			if (s.id == KeysT.SPACE) {
				animationController.animate("ac|attack", 1, 1f, null, 0.2f);
			} else if (s.id == KeysT.ONE) {
				animationController.animate("ac|jump", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/swoosh.mp3", this.position);
			} else if (s.id == KeysT.TWO) {
				animationController.animate("ac|pushrun", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/manatk2.mp3", this.position);
			} else if (s.id == KeysT.THREE) {
				animationController.animate("ac|attackup", 1, 1f, null, 0.2f);
				VGame.game.playSound("audio/wulin/boxing.mp3", this.position);
			} else if (s.id == KeysT.FOUR) {
				animationController.animate("ac|attack", 1, 1f, null, 0.2f);
			}
		}
	}

	@Override
	public void skillBeforeEnd(int frameId, SkillZ s) {
		if (s.id == KeysT.SPACE) {
			shoot();
		} else if (s.id == KeysT.ONE) {
			shootOne(frameId);
		} else if (s.id == KeysT.TWO) {
			shootTwoEnd(frameId);
		} else if (s.id == KeysT.THREE) {
			shootThreeEnd(frameId);
		} else if (s.id == KeysT.FOUR) {
			shootFour();
		}
	}

	@Override
	public void onAttackEffect() {
		setBowVisible(false);
		animationController.animate("ac|hit", 1, 1f, null, 0.2f);
	}

	@Override
	public void onKickedStart() {
		setBowVisible(false);
		if (effected) {
			// Plays the hit clip at 1.6 speed and passes false as the third playSound argument.
			setBowVisible(false);
			animationController.animate("ac|hit", 1, 1.6f, null, 0.2f);
			VGame.game.playSound("audio/wulin/manhurt.wav", this.position,false);
		}
	}

	public void shoot() {
		setBowVisible(false);
		// The arrow spawns at the model's transform translation, adjusted by FixedMath.add with
		// the facing direction, and takes the unit's yaw. It uses a fixed atk of 5, lives 8, and
		// moves at speed 200.
		transform.getTranslation(tmpV);
		FixedMath.add(tmpV, characterDir.x, 3, characterDir.z);
		ArrowT a = ArrowT.obtain();
		a.owner = this;
		a.setPositionAndYaw(tmpV.x, tmpV.y, tmpV.z, yaw);
		a.camp = camp;
		a.atk = 5;
		a.effected = effected;
		a.aliveTime = 8;
		a.speed = 200;
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
		if (effected) {
			VGame.game.playSound("audio/fire/1.ogg", position);
		}
	}

	public void shootOne(int frameId) {
		// Dashes 800 along characterDir at the end of skill ONE, after skillBeforeStart has
		// applied DEFEND.
		this.move(characterDir, 800, frameId);
	}

	public void shootTwoStart() {
		AirBallT a = AirBallT.obtain();
		a.owner = this;
		a.setPosition(position.x, position.y + 6, position.z);
		a.camp = camp;
		// Damage scales with the unit's own atk; for example, an atk of 15 gives 25. The other
		// projectiles here use fixed values.
		a.atk = atk + 10;
		a.effected = effected;
		a.aliveTime = 8;
		a.force = 120;
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
	}

	public void shootTwoEnd(int frameId) {
		this.move(characterDir, 600, frameId);
	}

	public void shootThreeStart() {
		AirBallT a = AirBallT.obtain();
		a.owner = this;
		a.setPosition(position.x, position.y + 6, position.z);
		a.camp = camp;
		a.atk = 10;
		a.effected = effected;
		// No aliveTime or force is set, so this ball keeps the values that obtain() returns.
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
	}

	public void shootThreeEnd(int frameId) {
		AirBallT a = AirBallT.obtain();
		a.owner = this;
		a.setPosition(position.x, position.y + 6, position.z);
		a.camp = camp;
		a.atk = 10;
		a.effected = effected;
		// This follow-up ball pushes with force 200 and applies SPEED_SLOW, and the unit then
		// steps 200 forward.
		a.force = 200;
		a.aliveTime = 4;
		a.buffType = BuffTypeT.SPEED_SLOW;
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
		this.move(characterDir, 200, frameId);
	}

	public void shootFour() {
		setBowVisible(false);
		transform.getTranslation(tmpV);
		FixedMath.add(tmpV, characterDir.x, 3, characterDir.z);
		ArrowT a = ArrowT.obtain();
		a.owner = this;
		a.setPositionAndYaw(tmpV.x, tmpV.y, tmpV.z, yaw);
		a.camp = camp;
		a.atk = 5;
		a.effected = effected;
		// Compared with shoot(), this arrow lives 30 instead of 8, carries power 10 and a BURNING
		// buff of value 100, and does not set speed.
		a.aliveTime = 30;
		a.power = 10;
		a.buffType = BuffTypeT.BURNING;
		a.buffValue = 100;
		a.dir.set(characterDir);
		StageGameT.bullets.add(a);
		if (effected) {
			VGame.game.playSound("audio/fire/1.ogg", position);
		}
	}

	@Override
	public void onDead() {
		if (effected) {
			// setAnimation is used with no transition time. When effected is false the unit is
			// just hidden.
			animationController.setAnimation("ac|die", 1, 1f, null);
			VGame.game.playSound("audio/death.mp3", this.position,isMy);
		} else {
			visible = false;
		}
	}

}

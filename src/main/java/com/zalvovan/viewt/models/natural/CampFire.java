/*
 * Campfire block (type 3, scaled 10x) that puts a burning buff on nearby units from the fixed
 * update and replays a fireball effect while rendering. check acts only on every tenth tick and
 * walks the area found from the block's i and j; render adds up frame time and calls fire once
 * more than two seconds have gathered.
 */
package com.zalvovan.viewt.models.natural;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

public class CampFire extends GameBlockT {

	public CampFire(Model model, float x, float y, float z) {
		super(model, x, y, z, false);
		scale(10);
		type = 3;
	}
	
	@Override
	public void fixedUpdate(int tick, byte action, boolean effected) {
		check(tick);
	}
	
	
	public void check(int tick){
		if(tick % 10 == 0){
			AreaT area = AoiCheckT.getArea(i, j);
			for(int k = 0; k < AreaT.MAX; k++){
				GameBlockT unit = area.units[k];
				// Only live units of type 0 get the buff; empty slots and other types, such as the
				// type 2 trees, are skipped.
				if(unit == null || !unit.alive || unit.type != 0) continue;
				unit.addBuff(tick, BuffTypeT.BURNING);
			}
		}
	}
	
	private float time;
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment, float delta) {
		super.render(modelBatch, environment, delta);
		time += delta;
		if(time > 2){
			time = 0;
			fire();
		}
	}
	
	private void fire(){
		ParticleEffekseer fireball = EffekUtilT.get().fireball;
		fireball.transform.setTranslation(position.x, 4, position.z);
		fireball.play();
	}

}

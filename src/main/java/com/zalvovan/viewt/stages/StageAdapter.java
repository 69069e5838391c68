/*
 * Abstract VStage base that gives eight lifecycle callbacks empty bodies. Subclasses override only
 * the hooks they need, and both constructors pass straight to VStage.
 */
package com.zalvovan.viewt.stages;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

/** 舞台适配器，生命周期方法默认空实现 **/
public abstract class StageAdapter extends VStage {

	public StageAdapter(VGame game) {
		super(game);
	}
	
	public StageAdapter(VGame game,boolean isUI) {
		super(game, isUI);
	}

	@Override
	public void init() {}

	@Override
	public void show() {}

	@Override
	public void start() {}

	/**
	 * Total and current progress values are ignored unless a subclass overrides this.
	 */
	@Override
	public void changing(float allProcess, float process) {}

	@Override
	public void back() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void reStart() {}
}

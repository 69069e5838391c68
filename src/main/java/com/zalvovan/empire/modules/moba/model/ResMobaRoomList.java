/*
 * Wraps a list of room views in one protostuff message under tag 1.
 */
package com.zalvovan.empire.modules.moba.model;

import io.protostuff.Tag;

import java.util.List;

public class ResMobaRoomList {

	@Tag(1)
	public List<MobaRoomView> rooms;
	
}

/*
 * Gives each unit kind a fixed integer id and finds a kind again from its id.
 */
package com.zalvovan;

public enum UnitTypeTT {
	
	Knight(1) ,	
	Archer(2) ,	
	Tank(3) ,	
	Trex(4) ,	
	Center(5) ,	
	Tower(6) ,	
	Orc(7) , 
	Zombie(8) ,
	Mech(10) ,	
	Stone(11) ,
	GreenHat(15) ,
	Low(16) ,
	Trexa(17) ,
	Human(18) ,	
	Kulou(19) ,	
	Slime(20) ,	
	;
	
	public int id ;
	
	private UnitTypeTT(int id){
		this.id = id ;
	}
	
	/**
	 * Scans values() in order; an unassigned id such as 9 or 12 matches nothing and returns null.
	 */
	public static UnitTypeTT valueOf(int id){
		for(UnitTypeTT ut : values()){
			if(ut.id == id){
				return ut ;
			}
		}
		
		return null ;
	}
	
}

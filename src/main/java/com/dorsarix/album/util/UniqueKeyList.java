package com.dorsarix.album.util;

import java.util.ArrayList;

import com.dorsarix.album.model.Spot;

/**
 * Raw Spot list whose contains and indexOf compare getKey() with equals; the first matching index
 * wins. A null or non-Spot argument ends the scan at once with false or -1. Every stored element
 * must be a Spot, or the cast throws ClassCastException.
 */
public class UniqueKeyList extends ArrayList {
	
	@Override
	public boolean contains(Object obj) {
		for(int i=0; i<this.size(); i++){
			Spot spot = (Spot)this.get(i);
			boolean f = false;
			if(obj!=null && obj instanceof Spot){
				f = ((Spot)obj).getKey().equals(spot.getKey());
				if(f==true)return true;
			}else break;
		}
		return false;
	}
	
	@Override
	public int indexOf(Object obj) {
		for(int i=0; i<this.size(); i++){
			Spot spot = (Spot)this.get(i);
			boolean f = false;
			if(obj!=null && obj instanceof Spot){
				f = ((Spot)obj).getKey().equals(spot.getKey());
				if(f==true)return i;
			}else break;
		}
		return -1;
	}
}

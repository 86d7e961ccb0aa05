/*
 * A Cluster list whose contains and indexOf match by day rather than equals. A String is compared
 * with each cluster's getDayId(). A Photo's getOrderTime(), or a Cluster's or Spot's getDayTime(),
 * is compared with each cluster's getDayTime(). The first match wins, and null gives false or -1.
 */
package com.dorsarix.album.util;

import java.util.ArrayList;

import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

public class MixedKeyList extends ArrayList<Cluster> {

	private static final long serialVersionUID = -6226972066244955548L;

	@Override
	public boolean contains(Object obj) {
		for(int i=0; i<this.size(); i++){
			Cluster cluster = this.get(i);
			boolean f = false;
			if(obj==null) break;
			else{
				// For any other type the key stays -1, so it can match only a cluster whose
				// getDayTime() is -1.
				long itemId = -1L;
				// A Photo matches only when its order time equals the cluster's day time exactly.
				if(obj instanceof Photo) itemId = ((Photo)obj).getOrderTime();
				else if(obj instanceof Cluster) itemId = ((Cluster)obj).getDayTime();
				else if(obj instanceof Spot) itemId = ((Spot)obj).getDayTime();
				
				if(obj instanceof String){
					f = obj.equals(cluster.getDayId());
					if(f==true) return true; 
				}else{
					f = (itemId==cluster.getDayTime());
					if(f==true) return true; 
				}
			}
		}
		return false;
	}

	@Override
	public int indexOf(Object obj) {
		for(int i=0; i<this.size(); i++){
			Cluster cluster = this.get(i);
			boolean f = false;
			if(obj==null) return -1;
			else{
				long itemId = -1L;
				if(obj instanceof Photo) itemId = ((Photo)obj).getOrderTime();
				else if(obj instanceof Cluster) itemId = ((Cluster)obj).getDayTime();
				else if(obj instanceof Spot) itemId = ((Spot)obj).getDayTime();
				
				if(obj instanceof String){
					f = obj.equals(cluster.getDayId());
					if(f==true) return i; 
				}else{
					f = (itemId==cluster.getDayTime());
					if(f==true) return i; 
				}
			}
		}
		return -1;
		
	}
	
}

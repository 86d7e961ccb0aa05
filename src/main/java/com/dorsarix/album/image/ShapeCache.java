/*
 * Keeps one shared RectShape per width, height and radius, built with an inset of 3, so cached
 * shapes come out 3 pixels smaller each way than requested.
 */
package com.dorsarix.album.image;

import java.util.Hashtable;

public class ShapeCache {
	private static final Hashtable shapeCache = new Hashtable();
	
	public static final ImageShape getShape(int width , int height,int radius){
		ImageShape s = null;
		// Width 100, height 80 and radius 8 give the key w:100h80r:8. Callers share the instance,
		// so setSize or setRadius on it changes it for every later lookup with that key.
		String key = "w:"+width+"h"+height+"r:"+radius;
		if(shapeCache.containsKey(key)){
			s = (ImageShape) shapeCache.get(key);
		}else{
			s = new RectShape(radius,3.0f,width,height);
			
			shapeCache.put(key, s);
		}
		return s;
	}
}

/*
 * Holds one grid entry for PhotoGridAdapter2: a path whose last segment becomes the title, an
 * image URL to load, a view count, and the owning adapter fixed at construction.
 */
package com.dorsarix.album.adapter;

public class PhotoItem2{
	String path;
	
	String imageUrl;
	
	int viewCount;
	
	final PhotoGridAdapter2 owner;
	
	public PhotoItem2(PhotoGridAdapter2 owner){
		this.owner = owner;
	}

	public String getPath() {
		return path;
	}

	public void setViewCount(int viewCount){
		this.viewCount = viewCount;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	

	public int getViewCount() {
		return viewCount;
	}
}

/*
 * Plain row data for ProgressListAdapter: a label, an icon resource, a progress value written
 * directly by the adapter, and a view type defaulting to TYPE_TEXT.
 */
package com.dorsarix.album.adapter;

public class ListItem {
	String label;
	int    iconRes;
	int    progress;
	int    type = ProgressListAdapter.TYPE_TEXT;
	
	public void setIconRes(int resId){
		this.iconRes = resId;
	}
	
	public void setLabel(String label){
		this.label = label;
	}
	
	public void setType(int type){
		this.type = type;
	}

}

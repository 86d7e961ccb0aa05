/*
 * One library photo on the import grid, plus whether the user has selected it.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.PhotoDateInfo;

class SelectablePhoto
{
	final ImportPicturesActivity activity;
	
	SelectablePhoto(ImportPicturesActivity importPicturesActivity){
		activity=importPicturesActivity;
	}
	PhotoDateInfo picture;
	boolean selected;
}

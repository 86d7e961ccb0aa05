/*
 * One row of StoryRowAdapter: the photos it shows, empty for the header and footer, and a flag
 * that stays set until the row is bound.
 */
package com.dorsarix.album.adapter;

import java.util.ArrayList;
import java.util.List;

class StoryRow2 {
	final StoryRowAdapter owner;
	List cells;
	boolean pendingRender;

	StoryRow2(StoryRowAdapter owner) {
		this.owner = owner; 
		this.cells = new ArrayList();
	}
}

/*
 * Gives each adapter item a stable id held in a map keyed by the item itself, so an id follows its
 * item when the list is reordered; subclasses call the assign and remove methods as they change
 * their items.
 */
package com.dorsarix.album.adapter.grid;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class StableIdAdapter extends BaseAdapter {
	
    public static final int NO_ID = -1;
	private HashMap idMap = new HashMap();

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final long getItemId(int position) {
        long id = NO_ID;
        // Out-of-range positions, including -1 on an empty list, give NO_ID, which the assign
        // methods turn into a first id of 0.
        if (position >= 0 && position < idMap.size()) {
            Object item = getItem(position);
            id = ((Integer) idMap.get(item)).intValue();
        }
        return id;
    }
    
    /**
     * Assign stable id for newly added item
     */
    protected void assignId(Object item) {
        // The new id is the last item's id plus one: with ids 0 to 4 present it is 5.
        int lastId = (int) getItemId(getCount() -1);
        lastId++;
        idMap.put(item, Integer.valueOf(lastId));
    }
    
    /**
     * Assign stable ids to list items, starting after the last assigned id
     */
    protected void assignIds(List items) {
        int lastId = (int) getItemId(getCount() -1);
        lastId++;
        for (int i = lastId; i < items.size(); i++) {
            idMap.put(items.get(i), Integer.valueOf(i));
        }
    }

    /**
     * Clear stable ids
     */
    protected void clearIds() {
        idMap.clear();
    }
    
    protected void removeId(Object item) {
        idMap.remove(item);
    }
    
    public abstract void moveItem(int fromPosition, int toPosition);

    public abstract int getLayoutId();

}

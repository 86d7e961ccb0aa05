/*
 * Keeps the adapter's items in an ArrayList and gives each a stable id through StableIdAdapter as
 * it is added; the mutators keep the id map in step with the list and call notifyDataSetChanged
 * when they change it. The layout id and title are held for subclasses to read.
 */
package com.dorsarix.album.adapter.grid;

import android.content.Context;

import com.dorsarix.album.util.list.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectListAdapter extends StableIdAdapter {
	
	private int layoutId;
    private Context context;
    private ArrayList items = new ArrayList();
    private String title;
    
    protected ObjectListAdapter(Context context, int layoutId, String title) {
        this.context = context;
        this.layoutId = layoutId;
        this.title = title;
    }
    
    public ObjectListAdapter(Context context, List items, int layoutId, String title) {
        this.context = context;
        this.layoutId = layoutId;
        this.title = title;
        // The list is still empty here, so getItemId(-1) yields NO_ID and ids start at 0: three
        // items get 0, 1 and 2.
        addItems(items);
    }
    
    private void addItems(List items) {
        assignIds(items);
        this.items.addAll(items);
    }
    
    protected Context getContext() {
        return context;
    }

    protected String getTitle() {
        return title;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId_) {
        this.layoutId = layoutId_;
        notifyDataSetChanged();
    }
    
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // Only toPosition is checked against the count; ids are keyed by item, so they follow a
        // moved item without change.
        if (toPosition < getCount()) {
            ListUtils.move(items, fromPosition, toPosition);
            notifyDataSetChanged();
        }
    }
    
    public void insertItem(Object item, int index) {
        // The id is taken before the add, from the current last item: with ids 0, 1, 2 present the
        // new item gets 3 wherever it is inserted.
        assignId(item);
        this.items.add(index, item);
        notifyDataSetChanged();
    }

    public void replaceItems(List items) {
        // Clearing the ids first makes the new items numbered from 0 again.
        clearItems();
        addItems(items);
        notifyDataSetChanged();
    }
    
    public void clearItems() {
        clearIds();
        this.items.clear();
        notifyDataSetChanged();
    }
    
    public void addItem(Object item) {
        // Inserts at size, after the current last item.
        insertItem(item, this.items.size());
    }
    
    public void appendItems(List items) {
        assignIds(items);
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    
    public void removeLastItem() {
        // On an empty list getItem(-1) throws IndexOutOfBoundsException.
        removeItem(getItem(this.items.size() - 1));
    }
    
    public void removeItem(Object item) {
        this.items.remove(item);
        removeId(item);
        notifyDataSetChanged();
    }
    
    public List getItems() {
        // Returns the live list, so changes made through it skip id assignment and notification.
        return items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

}

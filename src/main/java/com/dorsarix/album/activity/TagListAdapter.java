/*
 * List adapter holding ImageParams items for the add-tags screen; each row shows the item's name.
 * TagInputWatcher writes slot 0 with putTag and clears the list, while setItems swaps in a whole
 * list.
 */
package com.dorsarix.album.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.ImageParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表数据适配器。
 */
class TagListAdapter extends BaseAdapter {

    final AddTagsActivity activity;

    List items = new ArrayList();

    TagListAdapter(final AddTagsActivity activity) {
        super();
        this.activity = activity;
    }

    public void clear() {
        items.clear();
    }

    /**
     * Replaces the item at index when it exists, otherwise appends. Example: with 0 items,
     * putTag(0, x) appends; with 3 items, it replaces item 0. An index beyond the end also
     * appends, at the end rather than at that index.
     */
    public void putTag(int index, String tagName) {
        ImageParams ip = new ImageParams();
        ip.setName(tagName);

        if (items.size() > index) {
            items.remove(index);
            items.add(index, ip);
        } else {
            items.add(ip);
        }
    }

    public void setItems(List items) {
        // The given list reference itself is kept, so later clear or putTag calls change the
        // caller's list. Callers must call notifyDataSetChanged themselves.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses convertView when one is given and inflates a new row only otherwise.
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.tag_item_layout, null);
        }
        TextView nameLabel = (TextView)v.findViewById(R.id.add_tags_item_name);
        nameLabel.setText(((ImageParams)items.get(position)).getName());
        return v;
    }
}

/*
 * Lists map search results as PoiItem rows for the location picker. Each row shows a name and an
 * address line, and the row at selectedPosition shows a check mark. Results arrive through
 * setItems or addItems. A selectedPosition of -1 means no row is marked, and clearItems restores
 * that value.
 */
package com.dorsarix.album.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorsarix.album.R;

import java.util.List;

class PoiListAdapter extends BaseAdapter {
	List items;
	final SelectLocationActivity activity;
	int selectedPosition = -1;

	PoiListAdapter(SelectLocationActivity activity) {
		this.activity = activity;
	}

	public void clearItems() {
		if (this.items != null)
			this.items.clear();
		this.activity.poiAdapter.selectedPosition = -1;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void addItems(List items) {
		// With no list yet, the passed list itself is adopted, so later appends go into the
		// caller's list.
		if (this.items == null)
			setItems(items);
		else
			for (PoiItem poi : (List<PoiItem>) items)
				this.items.add(poi);
	}

	@Override
	public int getCount() {
		// A missing list counts as zero rows.
		return ((this.items == null) ? 0 : this.items.size());
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(this.activity).inflate(R.layout.location_item_layout, null);
		}
		PoiItem item = (PoiItem) getItem(position);
		TextView tvName = (TextView) v.findViewById(R.id.location_name);
		tvName.setText(item.getTitle());
		TextView tvAddr = (TextView) v.findViewById(R.id.location_address);
		String cityCode = item.getCityCode();

		// Municipalities: the city name already covers the province
		if ((cityCode.equals("010")) || (cityCode.equals("021")) || (cityCode.equals("022")) || (cityCode.equals("023")))
			tvAddr.setText(new StringBuilder(String.valueOf(item.getCityName())).append(item.getAdName()).append(item.getSnippet()).toString());
		else
			tvAddr.setText(new StringBuilder(String.valueOf(item.getProvinceName())).append(item.getCityName()).append(item.getAdName()).append(item.getSnippet()).toString());

		ImageView selectImage = (ImageView) v.findViewById(R.id.location_select_image);
		if (this.selectedPosition == position)
			selectImage.setVisibility(0);
		else {
			// Visibility 4 is INVISIBLE, so unmarked rows keep the check mark's space and their
			// text stays aligned.
			selectImage.setVisibility(4);
		}
		return v;
	}
}

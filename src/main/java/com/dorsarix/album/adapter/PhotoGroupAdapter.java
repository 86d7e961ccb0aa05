/*
 * Lists photo groups; each row shows an optional day and month.year header above a grid of
 * thumbnails. getView builds a row once, giving its grid a PhotoThumbAdapter and its tag a
 * GroupViewHolder. It then rebinds only when the row is handed a different group object. The
 * thumbnail adapter reads context, ownerName, photoClickListener and getPhotoType from this
 * adapter.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Photo;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PhotoGroupAdapter extends BaseAdapter {
    Context context;
    String ownerName;
    View.OnClickListener photoClickListener;
    /**
     * This stays null until setGroups, and getCount, getItem and clearGroups use it directly, so
     * setGroups must come first. The caller's list itself is kept, so clearGroups empties that
     * list.
     */
    private List groups;

    public PhotoGroupAdapter(Context context, String ownerName, View.OnClickListener photoClickListener) {
        this.context = context;
        this.ownerName = ownerName;
        this.photoClickListener = photoClickListener;
    }

    /**
     * Shared with PhotoThumbAdapter: returns 2 when the image key is empty and 1 otherwise.
     */
    int getPhotoType(Photo photo) {
        return TextUtils.isEmpty(photo.getImageKey()) ? 2 : 1;
    }

    public void clearGroups() {
        groups.clear();
    }

    public void setGroups(List groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.photo_group_item, null);
            TextView dateTextView = (TextView) view.findViewById(R.id.months_date2);
            Paint paint = new Paint();
            paint.setTextSize(dateTextView.getTextSize());

            ImageView divider = (ImageView) view.findViewById(R.id.months_iv);
            ViewGroup.LayoutParams lp = divider.getLayoutParams();
            // The divider is made as wide as the sample text "05.2013" in the date view's text
            // size, matching the month.year label set below.
            lp.width = (int) paint.measureText("05.2013");
            divider.setLayoutParams(lp);

            GridView gridView = (GridView) view.findViewById(R.id.photo_group_grid);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int gridspacing = (int) context.getResources().getDimension(R.dimen.photo_grid_spacing);
            // Four thumbnail columns span the full screen width.
            gridView.setColumnWidth(dm.widthPixels / 4);
            gridView.setAdapter(new PhotoThumbAdapter(this));
            view.setTag(new GroupViewHolder(this));
        }

        PhotoGroup group = (PhotoGroup) getItem(position);

        // The holder's group is compared by reference, so a group changed in place rather than
        // replaced keeps its old rendering in a reused row.
        if (((GroupViewHolder) view.getTag()).group != group) {
            ((GroupViewHolder) view.getTag()).group = group;

            if (group.showDate) {
                view.findViewById(R.id.months_ll).setVisibility(View.VISIBLE);

                // The header comes from the first photo's order time in GMT+8, so a group with
                // showDate needs at least one photo. For example, day 5 becomes "05" and month 3
                // becomes "03." followed by the year.
                Photo p = (Photo) group.photos.get(0);
                TextView tv = (TextView) view.findViewById(R.id.months_date1);

                Calendar cal = Calendar.getInstance();
                cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                cal.setTimeInMillis(p.getOrderTime());
                int day = cal.get(Calendar.DAY_OF_MONTH);
                String date = day > 9 ? String.valueOf(day) : ("0" + String.valueOf(day));
                tv.setText(date);

                tv = (TextView) view.findViewById(R.id.months_date2);
                // Calendar.MONTH counts from 0, hence the + 1.
                int month = (cal.get(Calendar.MONTH) + 1);
                String dateStr = month > 9 ? String.valueOf(month) : ("0" + String.valueOf(month));
                dateStr = dateStr + "." + cal.get(Calendar.YEAR);
                tv.setText(dateStr);
            } else {
                view.findViewById(R.id.months_ll).setVisibility(View.GONE);
            }

            GridView gridView = (GridView) view.findViewById(R.id.photo_group_grid);
            PhotoThumbAdapter adapter = (PhotoThumbAdapter) gridView.getAdapter();
            adapter.setPhotos(group.photos);
            adapter.notifyDataSetChanged();
        }

        return view;
    }
}

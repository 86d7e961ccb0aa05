/*
 * Backs a list view of photos grouped into stories. addPhoto builds the rows: each StoryRow holds
 * up to three photos, kind 1 rows start a story and show its title and select-all icon, and kind 2
 * rows continue it. getView binds a row to a recycled or newly inflated layout. The group and
 * photo listeners edit the shared selectedPhotos list and call notifyDataSetChanged so visible
 * rows redraw their icons. A separate list of PhotoItem values feeds getGridRow, which lays four
 * items per row.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class StoryPhotoAdapter extends BaseAdapter {

    /**
     * PhotoItem list read by getGridRow; setPhotos replaces it as a whole.
     */
    List photos;
    /**
     * Shared selection state holding Photo objects, compared through contains and remove; the
     * listeners and getSelectedPhotos all work on this same list.
     */
    List selectedPhotos;
    Context context;
    /**
     * Passed to every preview as its cache group.
     */
    String imageUrl;
    /**
     * StoryRow list built by addPhoto; its size and order define getCount and the row positions.
     */
    private List rows;
    View.OnClickListener groupClickListener;
    View.OnClickListener photoClickListener;
    private View.OnClickListener blankClickListener;

    /**
     * The listeners are created once and shared by every row view; each reaches back through its
     * adapter reference.
     */
    public StoryPhotoAdapter(Context context, String imageUrl) {
        this.photos = new ArrayList();
        this.selectedPhotos = new ArrayList();
        this.rows = new ArrayList();
        this.groupClickListener = new GroupSelectListener(this);
        this.photoClickListener = new PhotoSelectListener(this);
        this.blankClickListener = new BlankClickListener(this);
        this.context = context;
        this.imageUrl = imageUrl;
    }

    /**
     * Binds grid row pos to photos pos*4 through pos*4+3. All four cells are hidden first and only
     * cells with a photo are made visible, so a short last row leaves the rest blank. For example,
     * pos 2 with 10 photos shows indices 8 and 9 in cells 0 and 1.
     */
    private View getGridRow(View convertView, int pos) {
        View cell0 = null;
        View cell1 = null;
        View cell2 = null;
        View cell3 = null;
        // Cells are sized only when the layout is first inflated; recycled views keep that size.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.web_view, null);
            cell0 = convertView.findViewById(R.id.picture1_parent);
            cell1 = convertView.findViewById(R.id.picture2_parent);
            cell2 = convertView.findViewById(R.id.picture3_parent);
            cell3 = convertView.findViewById(R.id.picture4_parent);
            resizeCells(cell0);
            resizeCells(cell1);
            resizeCells(cell2);
            resizeCells(cell3);
        } else {
            cell0 = convertView.findViewById(R.id.picture1_parent);
            cell1 = convertView.findViewById(R.id.picture2_parent);
            cell2 = convertView.findViewById(R.id.picture3_parent);
            cell3 = convertView.findViewById(R.id.picture4_parent);
        }
        cell0.setVisibility(View.INVISIBLE);
        cell1.setVisibility(View.INVISIBLE);
        cell2.setVisibility(View.INVISIBLE);
        cell3.setVisibility(View.INVISIBLE);
        int i = pos * 4;
        while (i < pos * 4 + 4) {
            if (i >= this.photos.size()) {
                break;
            }
            PhotoItem photo = (PhotoItem) this.photos.get(i);
            View cell = null;
            if (i - pos * 4 == 0) {
                cell = cell0;
            } else if (i - pos * 4 == 1) {
                cell = cell1;
            } else {
                if (i - pos * 4 == 2) {
                    cell = cell2;
                } else {
                    cell = cell3;
                }
            }
            cell.setVisibility(View.VISIBLE);
            AsyncImageView preview = (AsyncImageView) cell.findViewById(R.id.picture);
            View selectMask = cell.findViewById(R.id.picture_tag_parent);
            ImageView icon = (ImageView) cell.findViewById(R.id.picture_tag);
            // Only reloads when the cell is bound to a different item, so binding the same item
            // again on a refresh keeps its loaded image.
            if (preview.getTag() != photo) {
                preview.reset();
                preview.setImageUrl(photo.url);
                preview.setSourceType(photo.type);
                preview.setTag(photo);
                preview.reload();
            }
            // Selected items get a clear mask, a do-nothing click listener, and a tag icon chosen
            // by the starred flag; unselected items get a tinted mask and no icon.
            if (photo.selected) {
                selectMask.setBackgroundColor(0);
                preview.setOnClickListener(this.blankClickListener);
                icon.setVisibility(View.VISIBLE);
                if (photo.starred) {
                    icon.setImageResource(2130837700);
                } else {
                    icon.setImageResource(2130837702);
                }
            } else {
                preview.setOnClickListener(null);
                selectMask.setBackgroundColor(-1996488705);
                icon.setVisibility(View.INVISIBLE);
            }
            ++i;
        }
        return convertView;
    }

    /**
     * Makes a cell's preview and its mask square, a quarter of the display width less half the
     * padding dimension. For example, a 1080 px wide display with 20 px padding gives 270 - 10 =
     * 260 px.
     */
    private void resizeCells(View view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int margin = (int) context.getResources().getDimension(R.dimen.home_collage_padding);
        AsyncImageView preview = (AsyncImageView) view.findViewById(R.id.picture);
        preview.setCacheGroup(imageUrl);
        ViewGroup.LayoutParams params = preview.getLayoutParams();
        params.width = display.getWidth() / 4 - margin / 2;
        params.height = params.width;
        preview.setLayoutParams(params);
        preview.setOrientationListener(ImageParams.createPreset("rect", 1));
        View mask = view.findViewById(R.id.picture_tag_parent);
        params = mask.getLayoutParams();
        params.width = display.getWidth() / 4 - margin / 2;
        params.height = params.width;
        mask.setLayoutParams(params);
    }

    /**
     * Membership uses the list's contains, so it follows Photo's equals.
     */
    boolean isSelected(Photo photo) {
        return this.selectedPhotos.contains(photo);
    }

    /**
     * Returns 1 when the photo has an image key and 2 otherwise. getView uses 1 to build a
     * storage URL from that image key.
     */
    private int getPhotoType(Photo photo) {
        int type = 2;
        if (!TextUtils.isEmpty(photo.getImageKey())) {
            type = 1;
        }
        return type;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show in the adapter and the
     * other way round.
     */
    public List getSelectedPhotos() {
        return this.selectedPhotos;
    }

    /**
     * Appends a photo to the row list. When newRow is true, it starts a kind 1 header row with the
     * story number. Otherwise the photo joins the last row, unless that row already has three
     * photos, in which case a kind 2 row is added. For example, (a, true, 1) followed by b, c and
     * d gives row 0 [a, b, c] and row 1 [d]. A first call with newRow false makes a kind 2 row
     * with no story number.
     */
    public void addPhoto(Photo photo, boolean newRow, int storyNumber) {
        StoryRow row = null;
        if (newRow) {
            row = new StoryRow(this);
            row.setKind(1);
            row.setStoryNumber(storyNumber);
            this.rows.add(row);
        } else if (this.rows.size() == 0) {
            row = new StoryRow(this);
            row.setKind(2);
            this.rows.add(row);
        } else {
            int lastIndex = this.rows.size() - 1;
            row = (StoryRow) this.rows.get(lastIndex);
            if (row.getPhotoCount() == 3) {
                row = new StoryRow(this);
                row.setKind(2);
                this.rows.add(row);
            }
        }
        row.addPhoto(photo);
    }

    public void setPhotos(List photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return this.rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        StoryRow row = (StoryRow) getItem(pos);
        // On first use of a layout, tags it with a holder and sizes each cell to a square one
        // third of the screen width less the padding dimension. For example, 1080 px and 30 px
        // padding give 360 - 30 = 330 px.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130903213, null);
            viewHolder = new ViewHolder(this);
            convertView.setTag(viewHolder);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int cellMargin = (int) context.getResources().getDimension(R.dimen.Default_Padding);
            ViewGroup grid = (ViewGroup) convertView.findViewById(R.id.item_container);
            int i = 0;
            while (i < grid.getChildCount()) {
                View cell = grid.getChildAt(i);
                View cellLayout = cell.findViewById(R.id.container);
                ViewGroup.LayoutParams params = cellLayout.getLayoutParams();
                params.width = metrics.widthPixels / 3 - cellMargin;
                params.height = params.width;
                cellLayout.setLayoutParams(params);
                // The cell at index 0 gets left padding and the cell at index 2 gets right
                // padding, each a third of the margin.
                if (i == 0) {
                    cellLayout.setPadding(cellMargin / 3, 0, 0, 0);
                } else if (i == 2) {
                    cellLayout.setPadding(0, 0, cellMargin / 3, 0);
                }
                AsyncImageView preview = (AsyncImageView) cell.findViewById(R.id.pic);
                params = preview.getLayoutParams();
                params.width = metrics.widthPixels / 3 - cellMargin;
                params.height = params.width;
                preview.setLayoutParams(params);
                preview.setCacheGroup(imageUrl);
                preview.setOrientationListener(ImageParams.createPreset("rect", 1));
                ++i;
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int topMargin = (int) context.getResources().getDimension(R.dimen.Default_Padding);
        // Only the first row gets top padding; the else branch resets it because views are
        // recycled across positions.
        if (pos == 0) {
            convertView.setPadding(0, topMargin, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
        viewHolder.row = row;
        TextView storyTitle = (TextView) convertView.findViewById(R.id.storylabel);
        // Header rows show the story label and the select-all icon. The icon's tag carries this
        // position for GroupSelectListener, and its image follows the row's expanded flag.
        if (row.getKind() == 1) {
            storyTitle.setVisibility(View.VISIBLE);
            // The label is a fixed text followed by the story number.
            storyTitle.setText("故事" + row.getStoryNumber());
            ImageView selectGroup = (ImageView) convertView.findViewById(R.id.selectall);
            selectGroup.setOnClickListener(this.groupClickListener);
            selectGroup.setTag(String.valueOf(pos));
            if (row.expanded) {
                selectGroup.setImageResource(2130837700);
            } else {
                selectGroup.setImageResource(2130837702);
            }
        } else {
            // Hidden with GONE so continuation rows take no space for a label.
            storyTitle.setVisibility(View.GONE);
        }
        ViewGroup photoLayout = (ViewGroup) convertView.findViewById(R.id.item_container);
        int i = 0;
        while (i < photoLayout.getChildCount()) {
            View one = photoLayout.getChildAt(i);
            // Cells past the row's photo count are hidden, so a row of one or two photos leaves
            // the remaining cells blank.
            if (i < row.getPhotoCount()) {
                one.setVisibility(View.VISIBLE);
                Photo photoObj = row.getPhoto(i);
                AsyncImageView preview = (AsyncImageView) one.findViewById(R.id.pic);
                TextView phoneNumberView = (TextView) one.findViewById(R.id.content);
                TextView descriptionView = (TextView) one.findViewById(R.id.memo);
                ImageView selectPhotoImage = (ImageView) one.findViewById(R.id.icon);
                // For picType 1 the preview shows; for any other picType a text view shows the
                // memo instead of the image.
                if (photoObj.getPicType() == 1) {
                    preview.setVisibility(View.VISIBLE);
                    phoneNumberView.setVisibility(View.INVISIBLE);
                    preview.reset();
                    preview.setSourceType(getPhotoType(photoObj));
                    // Source type 1 means an image key exists, so the URL is built from the user
                    // id and that key with a size suffix; otherwise the photo's image path is
                    // used.
                    if (preview.getSourceType() == 1) {
                        preview.setImageUrl(new StringBuilder().append("http://storage.example/photos/").append(photoObj.getUserId()).append("/")
                                .append(photoObj.getImageKey()).append("!px320").toString());
                    } else {
                        preview.setImageUrl(photoObj.getImagePath());
                    }
                    preview.reload();
                    if (!TextUtils.isEmpty(photoObj.getMemo())) {
                        descriptionView.setVisibility(View.VISIBLE);
                        descriptionView.setText(photoObj.getMemo());
                    } else {
                        descriptionView.setVisibility(View.GONE);
                    }
                } else {
                    preview.setVisibility(View.INVISIBLE);
                    phoneNumberView.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.GONE);
                    phoneNumberView.setText(photoObj.getMemo());
                }
                // The icon reflects membership in selectedPhotos, which the listeners change
                // before notifyDataSetChanged runs this again.
                if (isSelected(photoObj)) {
                    selectPhotoImage.setImageResource(2130837701);
                } else {
                    selectPhotoImage.setImageResource(2130837703);
                }
                // The tag lets PhotoSelectListener recover which photo was tapped.
                one.setTag(photoObj);
                one.setOnClickListener(this.photoClickListener);
            } else {
                one.setVisibility(View.INVISIBLE);
            }
            ++i;
        }
        return convertView;
    }
}

/*
 * Shows music as one list in two sections: built-in tracks under one header and the rest under
 * another, each header present only when its section has items. setMusicList splits the
 * ShareOptions by isBuiltIn and records the header positions. getCount, getItem, getItemViewType
 * and getView all map a list position through those positions. playingPosition and playingView are
 * changed by CoverClickListener and ItemClickListener, which then call notifyDataSetChanged so the
 * cursor moves to the playing row.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.widget.MusicCoverImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicListAdapter extends BaseAdapter {
    /**
     * View type ids start at 1. getItemViewType returns only 1 to 4, all below the 5 from
     * getViewTypeCount, as ListView requires.
     */
    private final int TYPE_OWN_HEADER = 1;
    private final int TYPE_OWN_ITEM = 2;
    private final int TYPE_DOWNLOADED_HEADER = 3;
    private final int TYPE_DOWNLOADED_ITEM = 4;
    private final int TYPE_EXTRA = 5;
    private View.OnClickListener coverClickListener = new CoverClickListener(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    Context context;
    String ownerName;
    List ownMusic;
    List downloadedMusic;
    /**
     * Both header positions are -1 while their section is empty; the own header, when present, is
     * always row 0.
     */
    int ownHeaderPosition;
    int downloadedHeaderPosition;
    /**
     * -1 means no row is playing. The click listeners write this field and playingView directly.
     */
    int playingPosition;
    MusicCoverImageView playingView;

    public MusicListAdapter(Context context, String ownerName) {
        this.context = context;
        this.ownerName = ownerName;
        playingPosition = -1;
        ownMusic = new ArrayList();
        downloadedMusic = new ArrayList();
        ownHeaderPosition = -1;
        downloadedHeaderPosition = -1;
    }

    private String formatDuration(long duration) {
        // The cast binds to duration before the division, so the long is narrowed to int first.
        // For example, 125 gives 2 and 5, padded to "\t02:05".
        int min = (int) duration / 60;
        int sec = (int) duration % 60;
        String durationStr = (min > 9 ? min : ("0" + min)) + ":" + (sec > 9 ? sec : ("0" + sec));
        durationStr = "\t" + durationStr;
        return durationStr;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    /**
     * Rebuilds both sections from scratch: it clears them, splits the items by isBuiltIn while
     * keeping input order, then places the headers. For example, 2 built-in and 3 other items give
     * own header 0, items 1 to 2, downloaded header 3 and items 4 to 6.
     */
    public void setMusicList(List shareOptions) {
        this.clearMusic();

        for (Iterator it = shareOptions.iterator(); it.hasNext();) {
            ShareOptions music = (ShareOptions) it.next();
            if (music.isBuiltIn()) {
                ownMusic.add(music);
            } else {
                downloadedMusic.add(music);
            }
        }

        if (ownMusic.size() > 0) {
            ownHeaderPosition = 0;
        }

        if (downloadedMusic.size() > 0) {
            // With no own section, ownHeaderPosition stays -1, so the downloaded header lands at
            // -1 + 0 + 1 = 0.
            downloadedHeaderPosition = ownHeaderPosition + ownMusic.size() + 1;
        }
    }

    public void clearMusic() {
        ownMusic.clear();
        downloadedMusic.clear();
        ownHeaderPosition = -1;
        downloadedHeaderPosition = -1;
    }

    @Override
    public int getCount() {
        int count = 0;

        // Each non-empty section adds its items plus one header row; the 2 and 3 example gives 3 +
        // 4 = 7.
        if (null != ownMusic || null != downloadedMusic) {
            if (ownMusic.size() > 0) {
                count += ownMusic.size() + 1;
            }

            if (downloadedMusic.size() > 0) {
                count += downloadedMusic.size() + 1;
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions are tested in the same order as getItemViewType, and header rows return their
        // section label String instead of a ShareOptions. Own items use position - 1 because their
        // header is row 0. With no own section, ownHeaderPosition + 0 is -1, so no position falls
        // into the own-item branch.
        Object t;

        if (position == ownHeaderPosition) {
            t = "自带音乐";
        } else if (position <= ownHeaderPosition + ownMusic.size()) {
            t = ownMusic.get(position - 1);
        } else if (position == downloadedHeaderPosition) {
            t = "已下载音乐";
        } else {
            t = downloadedMusic.get(position - downloadedHeaderPosition - 1);
        }

        return t;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int viewtype;

        if (position == ownHeaderPosition) {
            viewtype = TYPE_OWN_HEADER;
        } else if (position <= ownHeaderPosition + ownMusic.size()) {
            viewtype = TYPE_OWN_ITEM;
        } else if (position == downloadedHeaderPosition) {
            viewtype = TYPE_DOWNLOADED_HEADER;
        } else {
            viewtype = TYPE_DOWNLOADED_ITEM;
        }

        return viewtype;
    }

    /**
     * A missing view is inflated without a parent for its type. ListView hands back recycled views
     * of the same type, so only the content is rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int vt = getItemViewType(position);

        if (null == view) {
            if (vt == TYPE_OWN_HEADER || vt == TYPE_DOWNLOADED_HEADER) { // section divider
                view =
                        LayoutInflater.from(context).inflate(R.layout.music_list_section_divider,
                                null);
            } else if (vt == TYPE_OWN_ITEM) { // own music item
                view = LayoutInflater.from(context).inflate(R.layout.music_list_own_item, null);
            } else if (vt == TYPE_DOWNLOADED_ITEM) { // downloaded music item
                view =
                        LayoutInflater.from(context).inflate(R.layout.music_list_downloaded_item,
                                null);
            }
        }

        if (vt == TYPE_OWN_HEADER || vt == TYPE_DOWNLOADED_HEADER) {
            TextView tv = (TextView) view.findViewById(R.id.music_list_header_text);
            tv.setText(getItem(position).toString());
        } else {
            ImageView ivCursor = (ImageView) view.findViewById(R.id.music_list_item_cursor);
            // Only the row at playingPosition shows its cursor. INVISIBLE rather than GONE keeps
            // the cursor's space in every row.
            if (position == playingPosition) {
                ivCursor.setVisibility(View.VISIBLE);
            } else {
                ivCursor.setVisibility(View.INVISIBLE);
            }

            if (vt == TYPE_OWN_ITEM) { // own music item

                TextView tv = (TextView) view.findViewById(R.id.music_list_item_title);
                ShareOptions s = (ShareOptions) getItem(position);
                tv.setText(s.getTitle());
            } else if (vt == TYPE_DOWNLOADED_ITEM) { // downloaded music item
                ShareOptions s = (ShareOptions) getItem(position);
                TextView tv = (TextView) view.findViewById(R.id.music_list_item_title);
                tv.setText(s.getTitle());
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }
}

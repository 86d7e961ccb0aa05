/*
 * View model for one comment row. bindComment must run before the item is drawn, because it fills
 * every field the adapter reads. It works out ownership against the current user, builds the
 * reply-target line, and turns the reply time into relative or absolute text.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommentItem {
	final CommentAdapter adapter;
	
	Journal comment;
	String timeText;
	String replyText;
	
	/* derived from comment */
	boolean own;
	String avatarUrl;
	String content;
	
	public CommentItem(CommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	void bindComment(Journal comment) {
		this.comment = comment;
		Album user = WuliApplication.getInstance().getCurrentUser();
		// Ownership compares the user's id with the comment's reply user id.
		own = (user.getUserId() == comment.getReplyUserId());
		avatarUrl = comment.getProfileImg();
		content = comment.getContent();
		
		// Joins the role names with commas after a reply prefix, with no comma after the last one.
		// For example, two names A and B give the prefix followed by "A,B".
		List fragments = comment.getRoleNames();
		if (fragments != null && fragments.size() > 0) {
			replyText = "回复：";
			int index = 0;
			for (Object o : fragments) {
				String fragment = (String)o;
				replyText += fragment;
				if (index < fragments.size() - 1) {
					replyText += ",";
				}
				index = index + 1;
			}
		}
		
		long current = System.currentTimeMillis();
		long delta = current - comment.getReplyTime();
		
		// A negative delta, meaning a reply time in the future, sets nothing here. timeText then
		// stays null and falls through to the absolute date format below.
		if (delta < 0L) {
		} else if (delta < 60000L) {
			timeText = "刚刚";
		} else if (delta < 3600000L) {
			// Whole minutes are rounded down. A delta of 150000 ms gives 2 minutes.
			timeText = "" + (delta / 60000L) + "分钟前";
		} else if (delta < 86400000L){
			timeText = "" + (delta / 3600000L) + "小时前";
		} else {
			Calendar c1 = Calendar.getInstance();
			c1.setTimeInMillis(comment.getReplyTime());
			Calendar c2 = Calendar.getInstance();
			c2.setTimeInMillis(System.currentTimeMillis());
			// The array is read as years, months and days. The largest of years or months that is
			// above zero is shown, otherwise the day count.
			int diff[] = DateUtils.getYearMonthDayDiff(c1, c2);
			if (diff[0] > 0) {
				timeText = "" + diff[0] + "年前";
			} else if (diff[1] > 0) {
				timeText = "" + diff[1] + "个月前";
			} else {
				timeText = "" + diff[2] + "天前";
			}
		}
		
		if (timeText == null) {
			Date d = new Date(current);
			Date d1 = new Date(comment.getReplyTime());
			// The year is left out when the reply falls in the current year.
			String pattern = (d.getYear() == d1.getYear()) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			timeText = format.format(new Date(comment.getReplyTime()));
		}
	}
	
	public Journal getComment() {
		return comment;
	}
	
	public void setSelected(boolean value) {
		selected = value;
	}
	
	public boolean isOwn() {
		return own;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	/**
	 * Set through setSelected and reset for all rows by CommentAdapter.clearSelection.
	 */
	boolean selected;
}

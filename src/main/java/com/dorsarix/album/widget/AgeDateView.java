/*
 * Extends DateView so that its text shows the age of the stored timestamp relative to a start
 * time, with an optional prefix. It falls back to a formatted date when no usable start time is
 * set. Changing the start time or the prefix re-applies the text, which goes through the
 * overridden getText.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorsarix.album.R;
import com.dorsarix.album.util.DateUtils;

import java.text.SimpleDateFormat;

/**
 * wrapper for DateView
 * shows the age relative to a start time
 */
public class AgeDateView extends DateView {
    
    private String prefix;
    /**
     * Shared by every instance and built from a string resource by the first view constructed.
     */
    private static SimpleDateFormat dateFormat2;
    
    /**
     * A non-positive value, such as this initial -1, means no start time.
     */
    private long startTime = -1;
    
    public AgeDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (dateFormat2 == null) {
            String format = context.getString(R.string.date_format_3);
            dateFormat2 = new SimpleDateFormat(format);
        }
    }

    /**
     * For example, a start time before the timestamp gives "prefix age". A start time of -1, or
     * one later than the timestamp, gives the dateFormat2 date instead. A non-positive timestamp
     * gives an empty string.
     */
    private String formatAge(long timestamp) {
        String result = "";
        
        if (timestamp <= 0) {
            return result;
        }
        
        if (startTime > 0 && startTime <= timestamp) {
            result = DateUtils.getAgeText(timestamp, startTime);
            if (!TextUtils.isEmpty(prefix)) {
                result = prefix+" "+result;
            }
        } else {
            result = dateFormat2.format(timestamp);
        }
        return result;
    }

    /**
     * Re-reads the text through the overridden getText, so applyText receives the recomputed age.
     */
    private void refreshText() {
        CharSequence text = getText();
        applyText(text);
    }
    
    
    public String refresh() {
        return prefix;
    }
    
    /**
     * Skips the refresh when the start time is unchanged.
     */
    public void formatTime(long time) {
        if (startTime != time) {
            startTime = time;
            refreshText();
        }

    } 
    
    public void setPrefix(String prefix) {
        if (!TextUtils.equals(this.prefix, prefix)) {
            this.prefix = prefix;
            refreshText();
        }
    }
    
    public long getStartTime() {
        return startTime;
    }
  
    
    /**
     * An empty age, which formatAge returns for non-positive timestamps, falls back to the
     * superclass text.
     */
    @Override
    public CharSequence getText() {
        long t = getTimestamp();
        CharSequence ageText = formatAge(t);
        return !TextUtils.isEmpty(ageText)? ageText : super.getText();
    }
    
    
}

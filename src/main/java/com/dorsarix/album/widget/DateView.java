/*
 * Shows a timestamp through the date pattern from the time_layout string, or the inherited format
 * text when no positive timestamp is set; setTimestamp re-renders by passing getText to applyText.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorsarix.album.R;

import java.text.SimpleDateFormat;

public class DateView extends FormatView {
    /**
     * Static, so the pattern comes from the context of the first instance constructed.
     */
    private static SimpleDateFormat dateFormat;
    private long timestamp = -1;

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(dateFormat == null){
            dateFormat = new SimpleDateFormat(context.getString(R.string.time_layout));
        }
    }

    private String formatTime(long timestamp){
        return timestamp <= 0 ? "" : dateFormat.format(timestamp);
    }

    private void refresh(){
        applyText(getText());
    }

    public void setTimestamp(long timestamp) {
        // Skips the redraw when the value is unchanged.
        if(this.timestamp != timestamp){
            this.timestamp = timestamp;
            refresh();
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * the full text
     * @return full text
     */
    @Override
    public CharSequence getText() {
        return timestamp <= 0 ? getFormat() : formatTime(timestamp);
    }
}

/*
 * A click listener that carries a label string set by the caller. Its onClick is empty, so any
 * action on click has to come from a subclass that overrides it.
 */
package com.dorsarix.album.widget.cover;

import android.view.View;

public class LabelClickListener implements View.OnClickListener {
    private String label;

    public String getLabel(){
        return label;
    }
    
    public void setLabel( String label) {
        this.label = label;
    }
    
    @Override
    public void onClick(View v) {
        
    }
}

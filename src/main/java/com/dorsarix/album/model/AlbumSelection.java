/*
 * Serializable selection settings: a mode code, flags for hidden items, ascending sort,
 * multi-select and grouping, and a Photo config.
 */
package com.dorsarix.album.model;

import java.io.Serializable;

public class AlbumSelection implements Serializable {

    private static final long serialVersionUID = 3778509501582114309L;

    /**
     * mode is a plain int that setMode stores unchecked; a new object has mode 0, which matches
     * none of MODE_SINGLE, MODE_MULTI or MODE_PICK.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final int MODE_PICK = 3;

    int mode;
    boolean showHidden;
    boolean sortAscending;
    /**
     * multiSelect is a separate field from mode, and this class doesn't keep the two in step.
     */
    boolean multiSelect;
    boolean grouped;
    Photo config;

    /**
     * Returns the stored Photo, which is null until setConfig is called.
     */
    public Photo getConfig() {
        return config;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setConfig(Photo config) {
        this.config = config;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public int getMode() {
        return mode;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public boolean isSortAscending() {
        return sortAscending;
    }

    public boolean isGrouped() {
        return grouped;
    }
}

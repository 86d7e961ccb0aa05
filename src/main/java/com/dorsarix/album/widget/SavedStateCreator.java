/*
 * Parcelable creator that rebuilds DatePicker.SavedState from a Parcel and makes typed arrays. The
 * untyped Creator methods delegate to the typed helpers.
 */
package com.dorsarix.album.widget;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator {

    public DatePicker.SavedState newSavedState(Parcel source) {
        return new DatePicker.SavedState(source);
    }

    public DatePicker.SavedState[] newSavedStateArray(int size) {
        return new DatePicker.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return newSavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }
}

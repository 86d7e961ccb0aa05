/*
 * Shared constant state behind SpinnerDrawable: it holds the inner drawable, its pivot, the frame
 * count and the frame delay, and builds new SpinnerDrawables from itself. Copying another state
 * clones that state's inner drawable through the drawable's own constant state, using the given
 * resources when there are any, and makes the new owner its callback. Whether this state can be
 * shared is worked out once, on first request, from the inner drawable's constant state, and then
 * cached.
 */
package com.dorsarix.album.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class RotatingDrawableState extends Drawable.ConstantState {
    Drawable drawable;
    boolean pivotXRelative;
    float pivotX;
    boolean pivotYRelative;
    float pivotY;
    int frameCount;
    int frameDelay;

    private boolean initialized;
    private boolean constantStateAvailable;

    int changingConfigs;

    public RotatingDrawableState(RotatingDrawableState copy, SpinnerDrawable owner,
            Resources res) {
        if (copy != null) {
            if (res != null) {
                drawable = copy.drawable.getConstantState().newDrawable(res);
            } else {
                drawable = copy.drawable.getConstantState().newDrawable();
            }
            drawable.setCallback(owner);
            pivotXRelative = copy.pivotXRelative;
            pivotX = copy.pivotX;
            pivotYRelative = copy.pivotYRelative;
            pivotY = copy.pivotY;
            frameCount = copy.frameCount;
            frameDelay = copy.frameDelay;
            // A copied state is marked shareable at once, because its drawable was itself made
            // from a constant state.
            initialized = constantStateAvailable = true;
        }
    }

    public boolean isConstantStateAvailable () {
        if (!initialized ) {
            constantStateAvailable = drawable.getConstantState() != null;
            initialized = true;
        }
        return constantStateAvailable;
    }

    @Override
    public int getChangingConfigurations() {
        return changingConfigs;
    }

    @Override
    public Drawable newDrawable() {
        return new SpinnerDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new SpinnerDrawable(this, res);
    }
}

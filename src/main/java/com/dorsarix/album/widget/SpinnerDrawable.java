/*
 * Loading spinner drawable that turns an inner drawable around a pivot in fixed steps. Each run
 * call adds 360/frameCount degrees, wraps to zero after a full turn, invalidates, and schedules
 * itself again frameDelay ms later through the drawable callback. Settings live in a
 * RotatingDrawableState: resetState fills defaults, inflate reads them from XML, and a copy is
 * made when the state creates a drawable. applyState must follow any change so the step is
 * recomputed. Most Drawable calls go to the inner drawable, and its callbacks come back through
 * this drawable's own callback.
 */
package com.dorsarix.album.widget;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.WuliActivity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SpinnerDrawable extends Drawable implements Animatable, Drawable.Callback, Runnable {

    /**
     * Degrees added per frame; only applyState sets it.
     */
    private float rotationStep;
    /**
     * -1 means no resource was given, so resetState falls back to the loading icon.
     */
    private int resourceId = -1;

    private RotatingDrawableState state;
    /**
     * Current angle in degrees, kept from 0 up to 360 minus one step.
     */
    private float rotation;

    /**
     * Set once mutate has mutated the inner drawable, so later calls do nothing.
     */
    private boolean mutated;
    private boolean running;

       /**
        * resetState reads resources from WuliActivity.currentActivity, so that field must be
        * non-null when this runs.
        */
       public SpinnerDrawable() {
        state = new RotatingDrawableState(null, this, null);
        resetState();
        
        applyState();
    }
    
    public SpinnerDrawable(int resourceId) {
        this.resourceId = resourceId;
         state = new RotatingDrawableState(null, this, null);
        resetState();
        
        applyState();
    }

    /**
     * Reached through RotatingDrawableState.newDrawable; each drawable gets its own inner
     * drawable, made from the shared one's constant state.
     */
    SpinnerDrawable(RotatingDrawableState state, Resources resources) {
        this.state = new RotatingDrawableState(state, this, resources);
        applyState();
    }

    private void applyState() {
        final RotatingDrawableState rotatingState = state;
        // With 12 frames the step is 360/12 = 30 degrees.
        rotationStep = 360.0f / rotatingState.frameCount;

        final Drawable drawable = rotatingState.drawable;
        if (drawable != null) {
            // Filtering and anti-aliasing smooth the edges when the drawable is drawn at an angle.
            drawable.setFilterBitmap(true);
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).setAntiAlias(true);
            }
        }
    }

    private void scheduleNext() {
        // Removing any pending frame first keeps at most one queued, so repeated start or
        // setVisible calls do not speed up the spin.
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + state.frameDelay);
    }

    public Drawable getDrawable() {
        return state.drawable;
    }

   
     /**
      * Restores defaults: the constructor's resource or the loading icon, a centred pivot, and 12
      * frames of 100 ms. The base setVisible is called directly, which bypasses this class's
      * override and the frame it would schedule.
      */
     public void resetState () {
        final Resources resources = WuliActivity.currentActivity.getResources();
        
        super.setVisible(true, true);

        final int id = resourceId != -1 ? resourceId : R.drawable.loading_icon;
        
        Drawable drawable = null;
        // A non-positive id leaves the inner drawable null.
        if ( id > 0 ) drawable = resources.getDrawable(id);

        state.drawable = drawable;
        state.pivotXRelative = true;
        state.pivotX = 0.5f;
        state.pivotYRelative = true;
        state.pivotY = 0.5f;
        state.frameCount = 12;
        state.frameDelay = 100;

        applyState();

        // Being the inner drawable's callback routes its invalidations and schedules through this
        // drawable.
        if (drawable != null) drawable.setCallback(this);
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep the rotation from affecting whatever the canvas draws next.
        final int cc = canvas.save();

        final RotatingDrawableState rotatingState = state;
        final Drawable drawable = rotatingState.drawable;

        final Rect bounds = drawable.getBounds();
        final int w = bounds.right - bounds.left;
        final int h = bounds.bottom - bounds.top;

        // A relative pivot is a fraction of the size, e.g. 0.5 of a 48-pixel width gives 24;
        // otherwise the value is taken as pixels.
        final float px = rotatingState.pivotXRelative ? w * rotatingState.pivotX : rotatingState.pivotX;
        final float py = rotatingState.pivotYRelative ? h * rotatingState.pivotY : rotatingState.pivotY;

        canvas.rotate(rotation, px, py);

        drawable.draw(canvas);
        canvas.restoreToCount(cc);
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.changingConfigs |
        		state.drawable.getChangingConfigurations();
    }

    @Override
    public ConstantState getConstantState() {
        // The state is handed out only when the inner drawable can share its own; changingConfigs
        // is refreshed first so copies report the current value.
        if (state.isConstantStateAvailable()) {
            state.changingConfigs = getChangingConfigurations();
            return state;
        }
        return null;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return state.drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return state.drawable.getPadding(padding);
    }

     @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException {

        // Attribute indices 0 to 5 are read as visible, frame duration, frame count, pivot X,
        // pivot Y and drawable, with defaults of 12 frames and 150 ms.
        final TypedArray a = r.obtainAttributes(attrs, R.styleable.coverFlowAttrs);
        super.setVisible(a.getBoolean(0, isVisible()), true);

        TypedValue typedValue = a.peekValue(3);
        // A fraction such as 50% becomes a relative pivot of 0.5; any other value is read as a
        // float in pixels.
        final boolean pivotXRelative = typedValue.type == TypedValue.TYPE_FRACTION;
        final float pivotX = pivotXRelative ? typedValue.getFraction(1.0f, 1.0f) :
                typedValue.getFloat();
                
        typedValue = a.peekValue(4);
        final boolean pivotYRelative = typedValue.type == TypedValue.TYPE_FRACTION;
        final float pivotY = pivotYRelative ? typedValue.getFraction(1.0f, 1.0f) :
                typedValue.getFloat();
                        
        final int frameCount = a.getInt(2, 12);
        final int frameDuration = a.getInt(1, 150);
        final int res = a.getResourceId(5, 0);

        Drawable drawable = null;
        if (res > 0) {
            drawable = r.getDrawable(res);
        }

        a.recycle();

        int type;
        final int depth = parser.getDepth();
         // Each start tag among the element's children replaces the drawable, so a nested drawable
         // overrides the attribute and the last one wins.
         while ((type = parser.next()) != XmlPullParser.END_DOCUMENT &&
                (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            drawable = Drawable.createFromXmlInner(r, parser, attrs);
        }

        state.drawable = drawable;
        state.pivotXRelative = pivotXRelative;
        state.pivotX = pivotX;
        state.pivotYRelative = pivotYRelative;
        state.pivotY = pivotY;
        state.frameCount = frameCount;
        state.frameDelay = frameDuration;

        applyState();

        if (drawable != null) drawable.setCallback(this);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStateful() {
        return state.drawable.isStateful();
    }

    @Override
    public Drawable mutate() {
        // The inner drawable is mutated once, and only when the base mutate returns this drawable.
        if (!mutated && super.mutate() == this) {
            state.drawable.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The inner drawable fills the same bounds, so draw turns it about a pivot within them.
        state.drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void run() {
        rotation += rotationStep;
        // With 12 frames the angle goes 30, 60, up to 330, and the next step gives 360, which is
        // over 330 and resets to 0, so 12 distinct angles repeat.
        if (rotation > (360.0f - rotationStep)) rotation = 0.0f;

        invalidateSelf();
        // Each frame schedules the next, so the spin continues until stop or setVisible(false)
        // removes the pending frame.
        scheduleNext();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        state.drawable.setVisible(visible, restart);
        final boolean changed = super.setVisible(visible, restart);
        // Becoming visible, or a restart request, resets the angle and starts the frame loop;
        // hiding cancels the pending frame.
        if (visible) {
            if (changed || restart) {
                rotation = 0.0f;
                scheduleNext();
            }
        } else {
            unscheduleSelf(this);
        }
        return changed;
    }

    public void start() {
        // A second start does nothing; setVisible can also schedule frames without touching
        // running.
        if (!running) {
            running = true;
            scheduleNext();
        }
    }

    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

/*
 * A GridView whose items can be dragged to new positions after a long press. LongClickHandler
 * starts the drag in edit mode: it captures the pressed item as a bitmap painted over the grid and
 * hides the real view. onTouchEvent then moves that bitmap with the finger, calls
 * trySwapWithTarget to see whether it has crossed into a neighbour, and auto-scrolls near the
 * edges. A swap reorders the StableIdAdapter, so views are found by stable item id rather than by
 * position, because positions change under a drag. On release, onDragDrop animates the bitmap back
 * to the dragged item's current slot and clears the drag state.
 */
package com.dorsarix.album.widget.draggablegridview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dorsarix.album.R;
import com.dorsarix.album.adapter.grid.PhotoGridAdapter;
import com.dorsarix.album.adapter.grid.StableIdAdapter;
import com.dorsarix.album.model.AlbumSelection;
import com.dorsarix.album.util.view.ViewCoords;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DraggableGridView extends GridView {

    private static final int INVALID_ID = -1;//当前无拖拽ID
    /**
     * Stable adapter id of the dragged item, or INVALID_ID when no drag is under way; looking
     * items up by id keeps working after swaps change their positions.
     */
    long dragItemId = INVALID_ID;//拖拽ID

    /**
     * Shift gathered from earlier swaps and added to the finger delta when placing the overlay;
     * LongClickHandler zeroes both at drag start. In this class offsetY is always added to x
     * coordinates and offsetX to y coordinates.
     */
    int offsetX = 0;
    int offsetY = 0;

    /**
     * Finger position at ACTION_DOWN. After each swap it is reset to the current touch point, so
     * the delta starts again from the new slot.
     */
    int downX = -1;
    int downY = -1;
    /**
     * Latest position of the active pointer, updated on each ACTION_MOVE.
     */
    private int touchY = -1;
    private int touchX = -1;

    /**
     * Set by a long press and cleared on ACTION_UP or ACTION_CANCEL; while it is set,
     * LongClickHandler refuses another long press.
     */
    boolean dragStarted;//标志是否开始拖拽
    boolean dragActive = false;//标志当前是否处于拖拽状态
    private int activePointerId = INVALID_ID;//当前处于pointer状态的id
    boolean pendingRelease = false;//当前处于等待释放状态
    /**
     * onDragDrop defers the drop while this is non-zero, by setting pendingRelease.
     */
    int pendingAnimations = 0;//该标志决定当前动画运动状态
    boolean editMode = false;//标志是否处于编辑模式
    private static final int ANIMATION_DURATION = 300;//动画持续时间
    /**
     * updateEnabledState disables the grid while either lock is true.
     */
    boolean touchLocked;
    boolean animationLocked;

    private boolean reorderEnabled = true;

    /**
     * Pixels moved per auto-scroll step, set by init from SCROLL_DP.
     */
    private int autoScrollDistance = 0;
    private static final int SCROLL_DP = 8;

    /**
     * Drawn by dispatchDraw on top of the children; it is null when no drag is under way.
     */
    BitmapDrawable dragDrawable;  // item处于拖拽状态的bitmap
    /**
     * Layout bounds of the item when the drag started, used as the base for every overlay
     * position.
     */
    private Rect originRect;    // item原始位置bounds
    /**
     * Current overlay bounds, moved on each ACTION_MOVE and used as the target of the return
     * animation.
     */
    private Rect dragRect;      // item改变时候位置bounds


    /**
     * Boxed Long ids of visible items other than the dragged one; trySwapWithTarget only looks at
     * these. collectOtherIds appends to the list and resetDragState clears it.
     */
    private List pendingIds = new ArrayList();//除拖拽item外可见item的ID
    private DragCallback dragCallback;
    private SwapListener swapListener;//swap监听接口
    /**
     * Told by exitEditMode that edit mode has ended.
     */
    private DragEndListener modeChangeListener;
    /**
     * Told on ACTION_UP or ACTION_CANCEL when a long press had started a drag.
     */
    private DragChangeListener dragEndListener;
    /**
     * True when the last scrollToReveal call scrolled the grid.
     */
    boolean overlapping;
    /**
     * These wrappers are what the superclass actually receives; the caller's listeners below are
     * invoked through them.
     */
    private AdapterView.OnItemLongClickListener longClickHandler = new LongClickHandler(this);
    private AdapterView.OnItemClickListener clickHandler = new ItemClickHandler(this);
    private OnScrollListener scrollHandler = new ScrollHandler(this);
    OnItemClickListener userItemClickListener;
    OnItemLongClickListener userItemLongClickListener;
    DragStartListener editModeListener;

    public DraggableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DraggableGridView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only sets the flag; unlike exitEditMode, it notifies no listener.
     */
    public void enterEditMode() {
        editMode = true;
    }

    private long getItemIdAt(int position) {
        return getAdapter().getItemId(position);
    }

    /**
     * Plays the x and y translations together. Callers pass the old slot's offset as the start and
     * 0 as the end, so the view slides from where it was into its layout position.
     */
    private AnimatorSet createSwapAnimator(View view, float startx, float endx, float starty, float endy) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", startx, endx);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", starty, endy);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationX, translationY);
        return set;
    }

    /**
     * The reorder itself is done by the adapter's moveItem; no views are touched here.
     */
    private void swapPositions(int start, int dest) {
        getReorderAdapter().moveItem(start, dest);
    }

    /**
     * Records the item's layout bounds as originRect and starts dragRect as a separate copy, so
     * moving the overlay never changes the origin.
     */
    BitmapDrawable createDragDrawable(View itemView) {
        int w = itemView.getWidth();
        int h = itemView.getHeight();
        int top = itemView.getTop();
        int left = itemView.getLeft();
        Bitmap b = captureView(itemView);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), b);
        originRect = new Rect(left, top, left + w, top + h);
        dragRect = new Rect(originRect);
        drawable.setBounds(dragRect);
        return drawable;
    }

    /**
     * Rounds the dp value to pixels, for example density 2.0 gives (int)(0.5 + 16.0) = 16 pixels
     * per step.
     */
    public void init(Context context) {
        setOnScrollListener(scrollHandler);
        float scale = context.getResources().getDisplayMetrics().density;
        autoScrollDistance = (int) (0.5F + SCROLL_DP * scale);
    }

    /**
     * Makes the dragged view visible again if it is still on screen, and drops the overlay so the
     * next draw no longer paints it.
     */
    final void resetDragState(View view) {
        pendingIds.clear();
        dragItemId = INVALID_ID;
        if (view != null)
            view.setVisibility(View.VISIBLE);
        dragDrawable = null;
        invalidate();
    }

    private boolean containsPoint(View view, int x, int y) {
        boolean inside;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if ((location[0] < x) && (location[0] + view.getWidth() > x) && (location[1] < y) && (location[1] + view.getHeight() < y))
            inside = true;
        else
            inside = false;
        return inside;
    }

    /**
     * Slides every item between the two positions one slot toward the gap; the second argument is
     * a position, and a larger value means the gap moved forward. Going forward, each item starts
     * one cell to its right, except an item now in the last column, which starts at column 0 of
     * the row below. With 4 columns and a shift from 2 to 5, items 2, 3 and 4 move, and item 3
     * comes up from the next row.
     */
    private void animateShift(int from, int delta) {
        boolean movingForward = delta > from;
        List<Animator> animators = new LinkedList<>();
        if (movingForward) {
            for (int i = Math.min(from, delta); i < Math.max(from, delta); i++) {
                View itemView = getViewForId(getItemIdAt(i));
                if ((i + 1) % columnCount() == 0) {
                    animators.add(createSwapAnimator(itemView, -itemView.getWidth() * (columnCount() - 1),
                            0.0F, itemView.getHeight(), 0.0F));
                } else {
                    animators.add(createSwapAnimator(itemView, itemView.getWidth(), 0.0F, 0.0F, 0.0F));
                }
            }
        } else {
            // Going backward, positions from max down to min+1 move. Each starts one cell to its
            // left, except a first-column item, which starts in the last column of the row above.
            for (int i = Math.max(from, delta); i > Math.min(from, delta); i--) {
                View itemView = getViewForId(getItemIdAt(i));
                // For non-negative i this equals i % columnCount(), so it is true for first-column
                // items.
                if ((i + columnCount()) % columnCount() == 0) {
                    animators.add(createSwapAnimator(itemView, itemView.getWidth() * (columnCount() - 1), 0.0F, -itemView
                            .getHeight(), 0.0F));
                } else {
                    animators.add(createSwapAnimator(itemView, -itemView.getWidth(), 0.0F, 0.0F, 0.0F));
                }
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener receives this grid so it can react when the set ends.
        set.addListener(new SwapAnimatorListener(this));
        set.start();
    }

    /**
     * The column count is read from the adapter's getLayoutId; getGridPoint and animateShift both
     * rely on it.
     */
    private int columnCount() {
        return getReorderAdapter().getLayoutId();
    }

    /**
     * Converts an adapter position to (column, row); with 3 columns, position 7 gives x = 7 % 3 =
     * 1 and y = 7 / 3 = 2.
     */
    private Point getGridPoint(View view) {
        int id = getPositionForView(view);
        int columns = columnCount();
        int x = id % columns;
        int y = id / columns;
        return new Point(x, y);
    }

    /**
     * Throws ClassCastException if the adapter is not a StableIdAdapter.
     */
    private StableIdAdapter getReorderAdapter() {
        return (StableIdAdapter) getAdapter();
    }

    /**
     * These eight tests place point relative to point1 in grid cells, with rows growing downward;
     * for example, isAbove means the same column and a smaller row.
     */
    private boolean isAbove(Point point, Point point1) {
        return (point.y < point1.y) && (point.x == point1.x);
    }

    private boolean isBelow(Point point, Point point1) {
        return (point.y > point1.y) && (point.x == point1.x);
    }

    private boolean isLeftOf(Point point, Point point1) {
        return (point.y == point1.y) && (point.x < point1.x);
    }

    private boolean isLowerLeft(Point point, Point point1) {
        return (point.y > point1.y) && (point.x < point1.x);
    }

    private boolean isLowerRight(Point point, Point point1) {
        return (point.y > point1.y) && (point.x > point1.x);
    }

    private boolean isRightOf(Point point, Point point1) {
        return (point.y == point1.y) && (point.x > point1.x);
    }

    private boolean isUpperLeft(Point point, Point point1) {
        return (point.y < point1.y) && (point.x < point1.x);
    }

    private boolean isUpperRight(Point point, Point point1) {
        return (point.y < point1.y) && (point.x > point1.x);
    }

    /**
     * Property animators exist from API level 11.
     */
    final boolean hasAnimatorSupport() {
        return Build.VERSION.SDK_INT >= 11;
    }

    final void updateEnabledState() {
        // The grid is enabled only while neither lock is set.
        setEnabled(!touchLocked && !animationLocked);
    }

    /**
     * record the target other than drag item id
     *
     * @param dragid
     */
    void collectOtherIds(long dragid) {
        // pos is -1 when the dragged item is scrolled off, and then no visible item is skipped.
        int pos = getPositionForId(dragid);
        for (int idx = getFirstVisiblePosition(); idx <= getLastVisiblePosition(); idx++) {
            // exclude dragging item
            if (pos != idx) {
                pendingIds.add(Long.valueOf(getItemIdAt(idx)));
            }
        }
    }

    private Bitmap captureView(View view) {
        // The bitmap is larger than the view by the grid margin in both width and height.
        int p = (int) getResources().getDimension(R.dimen.image_grid_margin);
        Bitmap b = Bitmap.createBitmap(view.getWidth() + p, view.getHeight() + p, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        View check = view.findViewById(R.id.select_icon);
        View mode = view.findViewById(R.id.image_mode);
        // The selection icon and mode badge are hidden only while drawing, so the drag image
        // leaves them out. Both must exist in the item layout, and both end up VISIBLE whatever
        // their state was before.
        check.setVisibility(View.GONE);
        mode.setVisibility(View.GONE);
        view.draw(canvas);
        check.setVisibility(View.VISIBLE);
        mode.setVisibility(View.VISIBLE);

        return b;
    }

    /**
     * With a single target value, the animator takes its start from the drawable's current bounds
     * and animates to dragRect, which has already been moved to the item's slot. RectEvaluator
     * interpolates between the two rectangles.
     */
    private void animateDragBack(final View view) {
        RectEvaluator rectEvaluator = new RectEvaluator(this);
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(dragDrawable, "bounds", rectEvaluator, dragRect);
        objectAnimator.addUpdateListener(new ReturnUpdateListener(this));
        objectAnimator.addListener(new ReturnAnimatorListener(this, view));
        objectAnimator.start();
    }

    /**
     * Ends a drag when the finger lifts. The drag flags are cleared first; if swap animations are
     * still running, the drop is deferred by setting pendingRelease again. Without an active or
     * pending drag, it falls back to cancelDrag.
     */
    final void onDragDrop() {
        View view = getViewForId(dragItemId);
        if (dragActive || pendingRelease) {
            dragActive = false;
            pendingRelease = false;
            overlapping = false;
            activePointerId = INVALID_ID;
            if (pendingAnimations != 0) {
                pendingRelease = true;
                return;
            }
            // The dragged item has scrolled off screen, so state is reset with no animation.
            if (view == null) {
                resetDragState(view);
                return;
            }
            // The return target is the dragged item's current layout slot, which may differ from
            // originRect after swaps.
            dragRect.offsetTo(view.getLeft(),view.getTop());
            // On newer API levels the overlay slides back and the listeners finish the reset;
            // otherwise it jumps to the slot and state is reset at once.
            if (Build.VERSION.SDK_INT > 11) {
                animateDragBack(view);
                return;
            } else {
                dragDrawable.setBounds(dragRect);
                invalidate();
                resetDragState(view);
            }
        } else {
            cancelDrag();
        }
    }

    /**
     * Scans only attached children, pairing child i with adapter position firstVisible + i.
     * Returns null when the item is scrolled off.
     */
    public View getViewForId(long itemid) {
        View child;
        int firstVisiblePosition = getFirstVisiblePosition();
        StableIdAdapter stableIdAdapter = (StableIdAdapter) getAdapter();
        int childCount = getChildCount();
        int i = 0;
        while (i < childCount) {
            child = getChildAt(i);
            if (stableIdAdapter.getItemId(firstVisiblePosition + i) == itemid) {
                return child;
            }
            i++;
        }
        child = null;
        return child;
    }

    /**
     * Returns -1 when the item has no view on screen.
     */
    public int getPositionForId(long itemid) {
        View child = getViewForId(itemid);
        int i = -1;
        if (child == null)
            return i;
        i = getPositionForView(child);
        return i;
    }

    public void exitEditMode() {
        editMode = false;
        // modeChangeListener must be set before this is called, because it is used without a null
        // check.
        modeChangeListener.onDragEnd(editMode);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isReorderEnabled() {
        return reorderEnabled;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn after the children, so the dragged image sits on top of the grid.
        super.dispatchDraw(canvas);
        if (dragDrawable != null)
            dragDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so secondary-pointer actions compare equal to
        // their base constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                // A disabled grid returns false on ACTION_DOWN and so gets no further events for
                // that gesture; the down point and pointer are still recorded.
                if (isEnabled()) break;
                return false;
            case MotionEvent.ACTION_UP:
                // Runs on every ACTION_UP, even when nothing was dragged; in that case onDragDrop
                // falls through to cancelDrag.
                onDragDrop();
                if (dragStarted) {
                    if (dragEndListener != null)
                        dragEndListener.onDragChanged();
                    dragStarted = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Extracts the lifted pointer's id from the action bits; only lifting the pointer
                // that owns the drag ends it.
                int pid = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
                if(pid == activePointerId)
                    onDragDrop();
                break;
            case MotionEvent.ACTION_MOVE:
                // activePointerId is INVALID_ID after a drop or cancel, so moves are ignored until
                // the next ACTION_DOWN.
                if (activePointerId == INVALID_ID) break;
                int idx = event.findPointerIndex(activePointerId);
                touchY = (int) event.getY(idx);
                touchX = (int) event.getX(idx);
                int deltaY = touchY - downY;
                int deltaX = touchX - downX;
                if (dragActive) {
                    // For example, origin left 100 with no offset and the finger 30 pixels to the
                    // right puts the overlay's left edge at 130.
                    dragRect.offsetTo(originRect.left + offsetY + deltaX, originRect.top + offsetX + deltaY);
                    dragDrawable.setBounds(dragRect);
                    invalidate();
                    trySwapWithTarget();
                    // Cleared and then recomputed, so it reflects only this move.
                    overlapping = false;
                    updateOverlap();
                    // Returns without calling super, so the grid does not scroll itself or handle
                    // the move as a normal touch while dragging.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                if (dragStarted) {
                    if (dragEndListener != null)
                        dragEndListener.onDragChanged();
                    dragStarted = false;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    final void updateOverlap() {
        // Auto-scrolls when the overlay is at an edge and records whether it did.
        this.overlapping = scrollToReveal(dragRect);
    }

    /**
     * Unlike onDragDrop, there is no return animation; if a drag was active, the overlay is
     * dropped at once and the view shown again.
     */
    private void cancelDrag() {
        View view = getViewForId(dragItemId);
        if (dragActive) {
            resetDragState(view);
        }
        dragActive = false;
        overlapping = false;
        activePointerId = INVALID_ID;
    }

    /**
     * Places the overlay's centre at the origin centre plus offsets plus finger delta, then looks
     * among pendingIds for a visible item it has crossed into. A neighbour counts once the centre
     * passes its near edge; for an item directly below, that means a centre y beyond the item's
     * top. On a hit, the adapter reorders and the drag continues from the new slot.
     */
    final void trySwapWithTarget() {
        int l = touchY - downY;
        int r = touchX - downX;
        // For example, an origin centre y of 150, no offset and a finger 120 pixels lower gives a
        // top of 270.
        int top = originRect.centerY() + offsetX + l;
        int left = originRect.centerX() + offsetY + r;
        View dragView = getViewForId(dragItemId);
        Point drag = getGridPoint(dragView);
        View hit = null;
        float curOverlapX = 0;
        float curOverlapY = 0;
        Iterator iter = pendingIds.iterator();

        while (iter.hasNext()) {
            long id = ((Long) iter.next()).longValue();

            View itemView = getViewForId(id);
            if (itemView == null) continue;
            Point point = getGridPoint(itemView);

            /*could find target*/
            boolean isFindTarget = (isUpperRight(point, drag) && top < itemView.getBottom()
                    && left > itemView.getLeft())
                    || (isUpperLeft(point, drag) && top < itemView.getBottom()
                    && left < itemView.getRight())
                    || (isLowerRight(point, drag) && top > itemView.getTop()
                    && left > itemView.getLeft())
                    || (isLowerLeft(point, drag) && top > itemView.getTop()
                    && left < itemView.getRight())
                    || (isAbove(point, drag) && top < itemView.getBottom())
                    || (isBelow(point, drag) && top > itemView.getTop())
                    || (isRightOf(point, drag) && left > itemView.getLeft())
                    || (isLeftOf(point, drag) && left < itemView.getRight());

            // Distance between each candidate and the dragged view along each axis. A candidate
            // replaces the current best only if it is at least as far on both axes, so the
            // farthest crossed item wins.
            float curX = Math.abs(ViewCoords.getX(itemView)
                    - ViewCoords.getX(dragView));
            float curY = Math.abs(ViewCoords.getY(itemView)
                    - ViewCoords.getY(dragView));
            if (isFindTarget && curX >= curOverlapX && curY >= curOverlapY) {
                // Needs a PhotoGridAdapter whose items are AlbumSelection. Meeting a crossed item
                // that is not multi-select stops the search and keeps whatever was found before
                // it.
                boolean isMultiSelect = ((AlbumSelection) ((PhotoGridAdapter)
                        getAdapter()).getItemForView(itemView))
                        .isMultiSelect();
                if (!isMultiSelect) {
                    break;
                }

                curOverlapX = curX;
                curOverlapY = curY;
                hit = itemView;
            }
        }

        if (hit != null) {

            int pos = getPositionForView(dragView);
            int idx = getPositionForView(hit);

            // The hit view no longer maps to a position, so only the id list is refreshed and
            // nothing moves.
            if (idx == INVALID_ID) {
                collectOtherIds(dragItemId);
            } else {
                swapPositions(pos, idx);
                // The finger delta restarts here, because the swap moves the item's slot under the
                // finger.
                downY = touchY;
                downX = touchX;
                dragView.setVisibility(View.VISIBLE);
                if (hasAnimatorSupport()) {
                    hit.setVisibility(View.INVISIBLE);
                }
                collectOtherIds(dragItemId);
                ViewTreeObserver observer = getViewTreeObserver();
                // Without animators or a view tree observer, the delta is folded into the offsets
                // at once. Otherwise DropPreDrawListener gets the delta and both positions, and
                // runs before the next frame is drawn.
                if ((!hasAnimatorSupport()) || (observer == null)) {
                    offsetX += l;
                    offsetY += r;
                } else {
                    observer.addOnPreDrawListener(new DropPreDrawListener(this, observer, l, r, pos, idx));
                }
                // swapListener must be set, because it is called without a null check.
                swapListener.onItemSwapped();
            }

        }
    }

    /**
     * Public entry point that runs the same shift animation used for reordering.
     */
    public void shiftItems(int startPos, int endPos) {
        animateShift(startPos, endPos);
    }

    /**
     * Scrolls one step when rect reaches the top with content above, or the bottom with content
     * below, and returns whether it scrolled. For example, rect.top = -5 with a scroll offset of
     * 40 scrolls up by autoScrollDistance with zero duration.
     */
    public boolean scrollToReveal(Rect rect) {
        boolean flag = true;
        int offset = computeVerticalScrollOffset();
        int vh = getHeight();
        int ext = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        int top = rect.top;
        int ovr = top + rect.height();
        if (top <= 0 && offset > 0) {
            smoothScrollBy(-autoScrollDistance, 0);
        } else if (ovr >= vh && offset + ext < range) {
            smoothScrollBy(autoScrollDistance, 0);
        } else {
            flag = false;
        }

        return flag;
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setDragEndListener(DragChangeListener dragChangeListener) {
        this.dragEndListener = dragChangeListener;
    }

    public void setEditModeListener(DragStartListener managerActivity) {
        this.editModeListener = managerActivity;
    }

    public void setModeChangeListener(DragEndListener managerActivity) {
        this.modeChangeListener = managerActivity;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The caller's listener is kept, and the superclass receives the grid's wrapper, which
        // drops clicks while the grid is disabled.
        userItemClickListener = listener;
        super.setOnItemClickListener(clickHandler);
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        userItemLongClickListener = listener;
        // The superclass receives the wrapper, which starts drags; the caller's listener is called
        // from inside it.
        super.setOnItemLongClickListener(longClickHandler);
    }

    public void setReorderEnabled(boolean reorderEnabled) {
        this.reorderEnabled = reorderEnabled;
    }

    public void setSwapListener(SwapListener listener) {
        swapListener = listener;
    }
}

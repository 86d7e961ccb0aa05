/*
 * A ListView with pull-to-refresh at the top and pull-to-load-more at the bottom, both driven from
 * onTouchEvent. Each move advances a per-edge state machine (normal, ready, release, loading) held
 * in pullState and pullDirection, attaches the inflated header or footer on demand, and grows its
 * padding through applyPullOffset so the panel follows the finger. Releasing in the release state
 * switches to loading and tells the BooleanCallback which edge fired; the owner then calls
 * finishLoading. onInterceptTouchEvent settles each gesture as horizontal (left to child rows) or
 * vertical (kept by the list), while onScroll and onScrollStateChanged track visible rows, detach
 * idle panels and report scroll phases to the PullScrollListener.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.cache.ConfigPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WuliListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Pull state machine values stored in pullState; a pull moves normal → ready → release →
     * loading, and back to ready when the panel shrinks under its threshold.
     */
    private static final int PULL_NORMAL = 1;
    private static final int PULL_READY = 2;
    private static final int PULL_RELEASE = 3;
    private static final int PULL_LOADING = 4;

    /**
     * Edge being pulled, stored in pullDirection; 0 means no pull and is set again at the end of
     * every ACTION_UP.
     */
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;

    /**
     * Values passed to PullScrollListener.onStateIndex. They are separate from the
     * AbsListView scroll-state constants.
     */
    private static final int SCROLL_IDLE = 0;
    private static final int SCROLL_TOUCH = 1;
    private static final int SCROLL_FLING = 2;

    public WuliListView(Context context) {
        super(context);
        // initAttributes reads the slop again at its end, so this value only covers the time
        // before that call.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context, null);

    }

    public WuliListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context, attrs);

    }

    public WuliListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context, attrs);
    }

    private PullScrollListener scrollListener;
    private BooleanCallback refreshListener;

    /**
     * Index just past the last visible adapter row (header and footer views excluded), computed in
     * onScroll and compared with the adapter item count to detect the bottom of the list.
     */
    private int lastVisible;
    /**
     * Last touch point; onTouchEvent overwrites it after each handled move, so move distances are
     * per-event deltas rather than distances from ACTION_DOWN.
     */
    private float lastTouchX;
    private int firstVisible;
    private float lastTouchY;
    private View footerView;
    private int scrollState;
    private int touchSlop;
    private int maxPullDistance;
    /**
     * Two thirds of maxPullDistance; header padding at or above this value lets a release start a
     * refresh.
     */
    private int readyThreshold;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    private int pullDirection;
    private int pullState;
    private View footerLayout;
    private RelativeLayout headerLayout;
    private TextView headerText;
    private TextView footerText;
    private ImageView headerArrow;
    private TextView headerTimeText;
    private ImageView footerArrow;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    /**
     * Resting paddings read from the inflated layouts; reset restores them and applyPullOffset
     * never goes below them.
     */
    private int footerMinPadding;
    private int headerMinPadding;
    private LayoutInflater inflater;

    /**
     * When false, dispatchTouchEvent returns false and onTouchEvent consumes events without
     * scrolling.
     */
    private boolean touchEnabled;
    /**
     * Kept in step only by the addHeaderView and removeHeaderView overrides, and only for
     * headerLayout.
     */
    private boolean headerAttached;
    private boolean footerEnabled;
    private boolean refreshEnabled;
    private String loadingText;
    private boolean isDragging;
    private VelocityTracker velocityTracker;

    /**
     * Compared against VelocityTracker output computed with units of 1000, so it is 600 pixels per
     * second.
     */
    private final int flingVelocityThreshold = 600;

    /**
     * Acts only in the ready or release state, moving the panel by a damped diff/2.5 clamped
     * between the resting padding and maxPullDistance. Header: a downward move (positive diff)
     * grows top padding, e.g. padding 0 and diff 25 gives 10. Footer: the diff is subtracted from
     * bottom padding, so an upward move of 25 grows it by 10. The int cast truncates, so a move
     * under 3 pixels that would add less than 1 changes nothing.
     */
    private void applyPullOffset(int diff, boolean up) {

        if (pullState == PULL_READY || pullState == PULL_RELEASE) {

            if (pullDirection == PULL_HEADER) {
                int padding = (int) (headerLayout.getPaddingTop() + (diff / 2.5f));
                if (padding > maxPullDistance) {
                    padding = maxPullDistance;
                }
                else if (padding < headerMinPadding) {
                    padding = headerMinPadding;
                }
                headerLayout.setPadding(headerLayout.getPaddingLeft(), padding, headerLayout.getPaddingRight(),
                        headerLayout.getPaddingBottom());

            }
            else if (pullDirection == PULL_FOOTER) {
                int padding = (int) (footerLayout.getPaddingBottom() - (diff / 2.5f));
                if (padding > maxPullDistance) {
                    padding = maxPullDistance;
                }
                else if (padding < footerMinPadding) {
                    padding = footerMinPadding;
                }
                footerLayout.setPadding(footerLayout.getPaddingLeft(), footerLayout.getPaddingTop(),
                        footerLayout.getPaddingRight(), padding);
            }
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // Header text takes list_text_color and footer text takes list_header_text_color, both
        // white by default; arrows fall back to the bundled up and down drawables. The TypedArray
        // is recycled at the end of this method.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WuliListView);

        int listTextColor = a.getColor(R.styleable.WuliListView_list_text_color, 0xffffffff);
        int listHeaderTextColor = a.getColor(R.styleable.WuliListView_list_header_text_color, 0xffffffff);
        Drawable headerDrawable, footerDrawable;
        if (a.hasValue(R.styleable.WuliListView_list_header_resource)) {
            headerDrawable = a.getDrawable(R.styleable.WuliListView_list_header_resource);
        }
        else {
            headerDrawable = this.getResources().getDrawable(R.drawable.list_arrow_up);
        }

        if (a.hasValue(R.styleable.WuliListView_list_footer_resource)) {
            footerDrawable = a.getDrawable(R.styleable.WuliListView_list_footer_resource);
        }
        else {
            footerDrawable = this.getResources().getDrawable(R.drawable.list_arrow_down);
        }
        touchEnabled = true;

        // Flips the arrow from 0 to -180 degrees about its center in 250 ms; fillAfter keeps it at
        // the final angle until clearAnimation. rotateDown plays the reverse turn.
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(250);
        rotateDown.setFillAfter(true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated against the list so layout params are generated, but not attached; attaching
        // happens later through addHeaderView and addFooterView.
        headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_view_header, this, false);
        headerText = (TextView) headerLayout.findViewById(R.id.list_header_text);
        headerText.setTextColor(listTextColor);
        headerArrow = (ImageView) headerLayout.findViewById(R.id.list_header_arrow);
        headerArrow.setImageDrawable(headerDrawable);
        headerProgress = (ProgressBar) headerLayout.findViewById(R.id.list_header_progress);
        headerTimeText = (TextView) headerLayout.findViewById(R.id.list_header_time);

        footerLayout = (RelativeLayout) inflater.inflate(R.layout.list_view_footer, this, false);
        footerText = (TextView) footerLayout.findViewById(R.id.list_footer_text);
        footerText.setTextColor(listHeaderTextColor);
        footerArrow = (ImageView) footerLayout.findViewById(R.id.list_footer_arrow);
        footerArrow.setImageDrawable(footerDrawable);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.list_footer_progress);
        footerArrow.setMinimumHeight(50);

        // Whatever padding the layout XML sets becomes the lower bound for the pull offset.
        headerMinPadding = headerLayout.getPaddingTop();
        footerMinPadding = footerLayout.getPaddingBottom();

        pullState = PULL_NORMAL;

        // The list is its own OnScrollListener; calling setOnScrollListener with another listener
        // would replace it and stop onScroll and onScrollStateChanged here.
        setOnScrollListener(this);

        // Measures both panels while detached, before either is added to the list.
        measureView(footerLayout);
        measureView(headerLayout);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        maxPullDistance = (int) getResources().getDimension(R.dimen.pull_max_distance);
        // For example, a maxPullDistance of 90 pixels gives a threshold of 60.
        readyThreshold = maxPullDistance * 2 / 3;

        a.recycle();
    }

    /**
     * The width spec is derived from an unspecified zero-size parent; the height is exact when the
     * layout params give a positive height, otherwise unspecified so the panel takes its content
     * height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height = params.height;
        int childHeightSpec;
        if (height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(width, childHeightSpec);
    }

    /**
     * Returns the header to rest: normal state, resting padding, pull prompt, and arrow and
     * spinner hidden. Clearing the animation drops any rotation held by fillAfter.
     */
    private void resetHeader() {
        pullState = PULL_NORMAL;
        restoreHeaderPadding();
        headerText.setText("下拉即可刷新");
        headerArrow.clearAnimation();
        headerArrow.setVisibility(View.GONE);
        headerProgress.setVisibility(View.GONE);
    }

    private void restoreHeaderPadding() {
        headerLayout.setPadding(headerLayout.getPaddingLeft(), headerMinPadding, headerLayout.getPaddingRight(),
                headerLayout.getPaddingBottom());
    }

    private void restoreFooterPadding() {
        footerLayout.setPadding(footerLayout.getPaddingLeft(), footerLayout.getPaddingTop(), footerLayout.getPaddingRight(),
                footerMinPadding);
    }

    private void resetFooter() {
        pullState = PULL_NORMAL;
        restoreFooterPadding();
        footerText.setText("上拉查看更多");
        footerArrow.clearAnimation();
        footerArrow.setVisibility(View.GONE);
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * Hit-tests list-local x,y down to a clickable view inside the row's WuliScrollLayout, on the
     * page that layout currently shows. It returns null when the point is on no row, the row has
     * no such layout, or no view at the nested levels contains the point.
     */
    public View getViewAtPoint(int x, int y) {
        int position = this.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return null;
        }

        // getChildAt counts only on-screen children, so the adapter position is shifted by the
        // first visible one, e.g. position 12 with first visible 10 is child 2.
        ViewGroup v = (ViewGroup) this.getChildAt(position - getFirstVisiblePosition());

        WuliScrollLayout scrollLayout = (WuliScrollLayout) v.findViewById(R.id.listview_item_scrollview);
        if (scrollLayout == null) {
            return null;
        }

        ViewGroup infoCover = (ViewGroup) scrollLayout.getChildAt(scrollLayout.getCurrentScreen());

        // Shifts the point by the list's global origin so it can be compared with
        // getGlobalVisibleRect results of the nested views.
        Rect listRect = new Rect();
        this.getGlobalVisibleRect(listRect);
        y += listRect.top;
        x += listRect.left;
        Rect itemRect = new Rect();
        infoCover.getGlobalVisibleRect(itemRect);

        if (itemRect.contains(x, y)) {
            int cCount = infoCover.getChildCount();
            for (int c = 0; c < cCount; c++) {
                // The casts here and below require every child at these levels to be a ViewGroup.
                ViewGroup child = (ViewGroup) infoCover.getChildAt(c);
                Rect r = new Rect();
                child.getGlobalVisibleRect(r);
                if (r.contains(x, y)) {

                    int l = child.getChildCount();
                    for (int p = 0; p < l; p++) {
                        Rect clickableRect = new Rect();
                        ViewGroup clickView = (ViewGroup) child.getChildAt(p);

                        clickView.getGlobalVisibleRect(clickableRect);
                        if (clickableRect.contains(x, y)) {
                            // When the hit view's first child is a ViewGroup, the search goes one
                            // level deeper and returns the child that contains the point;
                            // otherwise the hit view itself is returned.
                            if (clickView.getChildAt(0) instanceof ViewGroup) {
                                for (int b = 0; b < clickView.getChildCount(); b++) {
                                    Rect clickableRect2 = new Rect();
                                    View clickView2 = clickView.getChildAt(b);
                                    clickView2.getGlobalVisibleRect(clickableRect2);
                                    if (clickableRect2.contains(x, y)) {
                                        return clickView.getChildAt(b);
                                    }
                                }
                            }
                            else {
                                return clickView;
                            }

                        }

                    }
                }
            }
        }

        return null;
    }

    public void hideHeader() {
        // Does nothing unless refresh is enabled and at least one header view is attached.
        if (!refreshEnabled || getHeaderViewsCount() <= 0) { return; }
        resetHeader();
        removeHeaderView(headerLayout);
        setSelection(0);
        this.scrollTo(0, 0);
    }

    public final void setFooterView(View v) {
        // Drops the pull footer and any earlier custom footer before adding the new one.
        if (footerLayout != null) {
            removeFooterView(footerLayout);
        }
        if (footerView != null) {
            removeFooterView(footerView);
        }
        footerView = v;
        addFooterView(footerView);

    }

    public void setRefreshListener(BooleanCallback callback) {
        refreshListener = callback;
    }

    public void setScrollListener(PullScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Meant for the owner once loading ends: a null time hides the time row. The footer is
     * detached and reset here, while the header stays attached until hideHeader or the next idle
     * scroll state removes it.
     */
    public void finishLoading(CharSequence time) {
        setHeaderTime(time);
        pullState = PULL_NORMAL;
        removeFooterView(footerLayout);
        resetFooter();
    }

    /**
     * Shown in whichever panel starts loading; it stays null until set.
     */
    public void setLoadingText(String text) {
        loadingText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public void addHeaderView(View v) {
        // Only the pull header changes headerAttached; other header views pass straight through.
        if (v == headerLayout) {
            headerAttached = true;
        }
        super.addHeaderView(v);
    }

    public void setHeaderTime(CharSequence time) {
        if (time != null) {
            headerTimeText.setVisibility(View.VISIBLE);
            headerTimeText.setText(time);
        }
        else {
            headerTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * true means the footer fired (load more) and false the header (refresh), as the ACTION_UP
     * branches pass it; with no listener set nothing happens.
     */
    public void notifyRefresh(boolean upDirection) {
        if (refreshListener != null) {
            refreshListener.onToggle(upDirection);
        }
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        // Only API 12 and above enable refresh; below that refreshEnabled keeps its previous value
        // and the time row is left untouched.
        if (Build.VERSION.SDK_INT > 11) {
            refreshEnabled = enabled;

            long lastUpdate = ConfigPrefs.getInstance().getLastRefreshTime();
            long now = System.currentTimeMillis();

            final Date dl = new Date(lastUpdate);
            final Date dn = new Date(now);

            // Compares year, month and day in the default time zone. Same day prints hour and
            // minute as plain ints, so 9:05 prints as 9:5; other days use hh, the 12-hour field,
            // with no AM/PM marker.
            if (dl.getYear() == dn.getYear() && dl.getMonth() == dn.getMonth() && dl.getDate() == dn.getDate()) {
                setHeaderTime("最后更新：今天\t" + dl.getHours() + ":" + dl.getMinutes());
            }
            else {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
                setHeaderTime("最后更新：" + sdf.format(dl));
            }
        }
    }

    public void setFooterEnabled(boolean enabled) {
        // Enabling removes any custom footer from setFooterView, since the pull footer is used at
        // the bottom instead.
        footerEnabled = enabled;
        if (enabled && footerView != null) {
            this.removeFooterView(footerView);
            footerView = null;
        }
    }

    /**
     * Per-gesture intercept decision: 0 undecided, 1 vertical (moves intercepted), 2 horizontal
     * (moves left to children). It is cleared on down, up and cancel.
     */
    private int interceptState;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            // Cleared before the event is passed on, so the next gesture starts undecided.
            if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                interceptState = 0;
            }
            return super.dispatchTouchEvent(ev);
        }
        else {
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a gesture is decided, each later move returns the stored answer without further
        // checks.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (interceptState == 1)
                return true;
            else if (interceptState == 2)
                return false;
        }

        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // record start x and y position.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                isDragging = false;
                interceptState = 0;
                break;
            case MotionEvent.ACTION_UP:
                interceptState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 16: dx 20 and dy 5 marks the gesture horizontal and
                // returns false, so a row can scroll sideways; dx 5 and dy 20 marks it vertical
                // and later moves are intercepted.
                int dx = (int) (lastTouchX - x);
                int dy = (int) (lastTouchY - y);
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    interceptState = 2;
                    return false;
                }
                else if (Math.abs(dy) > touchSlop) {
                    // later moves of this gesture are intercepted
                    interceptState = 1;
                }
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        // For example, first 5, visible 8, one header and no footers gives 12; with 20 adapter
        // rows and one header, getCount is 21 and the bottom is reached when this equals 20.
        lastVisible = firstVisibleItem + visibleItemCount - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;

        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // While loading or waiting for release, the panels stay attached; otherwise the
                // idle list detaches the pull footer and header, and removing the header jumps it
                // to the first row.
                if (pullState != PULL_LOADING && pullState != PULL_RELEASE) {
                    if (footerEnabled && getFooterViewsCount() > 0) {
                        this.removeFooterView(footerLayout);
                    }

                    if (refreshEnabled && headerAttached) {
                        this.removeHeaderView(headerLayout);
                        this.setSelection(0);
                    }
                }

                if (scrollListener != null) {
                    scrollListener.onStateIndex(SCROLL_IDLE);
                }

                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (scrollListener != null) {
                    scrollListener.onStateIndex(SCROLL_TOUCH);
                }
                break;
            // Flings are reported from onTouchEvent by velocity instead.
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            int iY = (int) ev.getY();
            int iX = (int) ev.getX();

            // The tracker collects every event of the gesture and is released on ACTION_UP.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = iY;
                    lastTouchX = iX;
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isVerticalScrollBarEnabled()) {
                        setVerticalScrollBarEnabled(true);
                    }
                    velocityTracker.computeCurrentVelocity(1000);
                    int vy = (int) velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;

                    // For example, vy of -800 has magnitude 800, above 600, so a fling is reported
                    // for either direction.
                    if (Math.abs(vy) > flingVelocityThreshold) {
                        if (scrollListener != null) {
                            scrollListener.onStateIndex(SCROLL_FLING);
                        }
                    }

                    // A release in the release state starts loading: the panel returns to resting
                    // padding, the spinner replaces the arrow, and the callback learns which edge
                    // fired. Otherwise a header still pulled out is hidden and the state returns
                    // to normal.
                    if (pullState == PULL_RELEASE) {
                        // let's refresh
                        if (pullDirection == PULL_FOOTER) {
                            footerLayout.setPadding(footerLayout.getPaddingLeft(), footerLayout.getPaddingTop(),
                                    footerLayout.getPaddingRight(), footerMinPadding);
                            footerArrow.setVisibility(View.GONE);
                            footerArrow.clearAnimation();
                            footerProgress.setVisibility(View.VISIBLE);
                            footerText.setText(loadingText);
                            pullState = PULL_LOADING;
                            notifyRefresh(true);
                        }
                        else if (pullDirection == PULL_HEADER) {
                            headerLayout.setPadding(headerLayout.getPaddingLeft(), headerMinPadding, headerLayout.getPaddingRight(),
                                    headerLayout.getPaddingBottom());
                            headerArrow.setVisibility(View.GONE);
                            headerArrow.clearAnimation();
                            headerProgress.setVisibility(View.VISIBLE);
                            headerText.setText(loadingText);
                            pullState = PULL_LOADING;
                            setSelection(0);
                            notifyRefresh(false);
                        }
                    }
                    else {
                        if (this.headerLayout.getPaddingTop() > headerMinPadding) {
                            hideHeader();
                        }
                        pullState = PULL_NORMAL;
                    }
                    pullDirection = 0;

                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (scrollListener != null) {
                        // true when the finger moved down since the last point; no vertical change
                        // counts as false.
                        if (iY > lastTouchY) {
                            scrollListener.onStateToggle(true);
                        }
                        else {
                            scrollListener.onStateToggle(false);
                        }
                    }
                    int dX = Math.abs((int) (iX - lastTouchX));
                    int dY = Math.abs((int) (iY - lastTouchY));
                    // With lastTouch updated after each move, dragging begins only when one move
                    // jumps more than the slop on either axis. It stays on until the next
                    // ACTION_DOWN.
                    if (dX > touchSlop || dY > touchSlop) {
                        isDragging = true;
                    }
                    if (isDragging && pullState != PULL_LOADING) {

                        int pos = getFirstVisiblePosition();
                        // header already pulled out, or list at its top while the finger moves down
                        if (headerLayout.getPaddingTop() > headerMinPadding
                                || (pos == 0 && this.getChildCount() > 0 && this.getChildAt(0).getTop() == 0
                                && iY - lastTouchY > 0)) {

                            // A pull may start here even when refresh is off, but then nothing
                            // else in this branch runs.
                            if (refreshEnabled) {
                                pullDirection = PULL_HEADER;

                                if (headerAttached == false) {
                                    // This break leaves the switch before lastTouchY and
                                    // lastTouchX are updated, so the distance keeps building from
                                    // the earlier point until a downward move passes the slop.
                                    if (iY < lastTouchY || Math.abs(iY - lastTouchY) < touchSlop)
                                        break;

                                    resetHeader();
                                    addHeaderView(headerLayout);
                                }

                                pullDirection = PULL_HEADER;
                                // The first move only arms the header. Later moves flip the arrow
                                // and prompt when padding crosses readyThreshold in either
                                // direction.
                                if (pullState == PULL_NORMAL) {
                                    headerArrow.setVisibility(View.VISIBLE);
                                    headerText.setText("下拉即可刷新");
                                    headerArrow.clearAnimation();
                                    pullState = PULL_READY;
                                }
                                else if (pullState == PULL_READY) {
                                    if (headerLayout.getPaddingTop() >= readyThreshold) {
                                        headerArrow.clearAnimation();
                                        headerArrow.startAnimation(rotateUp);
                                        headerText.setText("可以松手了");
                                        pullState = PULL_RELEASE;
                                    }
                                }
                                else if (pullState == PULL_RELEASE) {
                                    if (headerLayout.getPaddingTop() < readyThreshold) {
                                        headerText.setText("下拉即可刷新");
                                        headerArrow.clearAnimation();
                                        headerArrow.startAnimation(rotateDown);
                                        pullState = PULL_READY;
                                    }
                                }
                                if (iY < lastTouchY) {
                                    applyPullOffset((int) (iY - lastTouchY), true);
                                }
                                else {
                                    applyPullOffset((int) (iY - lastTouchY), false);
                                }
                            }
                        }
                        else if (lastVisible == (this.getCount() - (this.getFooterViewsCount() + this.getHeaderViewsCount()))
                                && footerEnabled) {

                            // Switching from a header pull resets the footer, which also drops
                            // pullState back to normal so the footer starts armed from scratch.
                            if (pullDirection == PULL_HEADER) {
                                resetFooter();
                            }
                            pullDirection = PULL_FOOTER;
                            // Removing before adding attaches the pull footer exactly once and
                            // puts it after any other footer.
                            this.removeFooterView(footerLayout);
                            this.addFooterView(footerLayout);
                            if (pullState == PULL_NORMAL) {
                                footerArrow.setVisibility(View.VISIBLE);
                                footerProgress.setVisibility(View.GONE);
                                footerText.setText("上拉查看更多");
                                footerArrow.clearAnimation();
                                pullState = PULL_READY;
                            }
                            else if (pullState == PULL_READY) {
                                // The footer uses a fixed bottom padding of 70 pixels as its
                                // threshold rather than readyThreshold.
                                if (footerLayout.getPaddingBottom() >= 70) {
                                    footerArrow.clearAnimation();
                                    footerArrow.startAnimation(rotateDown);
                                    footerText.setText("松开立即请求");
                                    pullState = PULL_RELEASE;
                                }
                            }
                            else if (pullState == PULL_RELEASE) {
                                if (footerLayout.getPaddingBottom() < 70) {

                                    footerText.setText("上拉查看更多");
                                    footerArrow.clearAnimation();
                                    footerArrow.startAnimation(rotateUp);
                                    pullState = PULL_READY;
                                }
                            }
                            if (iY < lastTouchY) {
                                applyPullOffset((int) (iY - lastTouchY), true);
                            }
                            else {
                                applyPullOffset((int) (iY - lastTouchY), false);
                            }
                        }
                    }
                    lastTouchY = iY;
                    lastTouchX = iX;
                    break;

                default:
                    break;
            }
            // The list's own scrolling still runs on every event, alongside the pull handling.
            return super.onTouchEvent(ev);
        }
        else {
            return true;
        }
    }

    @Override
    public boolean removeHeaderView(View v) {
        if (v == headerLayout) {
            // Keeps headerAttached in step when the pull header is removed through either
            // hideHeader or the idle scroll state.
            headerAttached = false;
        }
        return super.removeHeaderView(v);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        View v = new View(getContext());
        // ListView wraps the adapter in a HeaderViewListAdapter only if a header or footer exists
        // when setAdapter runs. The empty footer forces that wrapping so the pull panels can be
        // added and removed later, then it is removed again.
        if (this.getHeaderViewsCount() == 0 && this.getFooterViewsCount() == 0) {
            addFooterView(v);
        }
        super.setAdapter(adapter);
        removeFooterView(v);
    }

}

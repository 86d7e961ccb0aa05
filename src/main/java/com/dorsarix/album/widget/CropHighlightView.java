/*
 * Keeps a crop rectangle in image coordinates and maps it through a copied matrix to view pixels
 * for drawing and hit-testing. It moves or resizes that rectangle inside the image bounds in
 * response to drag deltas. initialize() must run first, because it sets the matrix, limits, aspect
 * ratio, paints and handle drawables that the other methods read. A gesture typically calls
 * getHandleAt() on touch down, then resizeByHandle() with each screen delta, which dispatches to
 * moveCropRect() or resizeCropRect(). Both of those recompute drawRect and invalidate the view, so
 * draw() repaints the dimmed surround, the border and, in Grow mode, the handles.
 */
package com.dorsarix.album.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dorsarix.album.R;

public class CropHighlightView {
    @SuppressWarnings("unused")
    private static final String TAG = "HighlightView";
    /**
     * Bit flags from getHandleAt; edge flags combine for corners, and MODE_NONE is the bit 1
     * rather than zero.
     */
    public static final int MODE_NONE = 1 << 0;
    public static final int MODE_LEFT = 1 << 1;
    public static final int MODE_RIGHT = 1 << 2;
    public static final int MODE_TOP = 1 << 3;
    public static final int MODE_BOTTOM = 1 << 4;
    public static final int MODE_MOVE = 1 << 5;

    View view;
    boolean hidden;

    /**
     * Crop area in image coordinates; drawRect is the same area in view pixels.
     */
    RectF cropRectF;
    /**
     * Image bounds the crop area is kept inside.
     */
    private RectF limitRect;
    Rect drawRect;
    private final Paint focusedPaint = new Paint();
    private final Paint unfocusedPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private CropMode cropMode = CropMode.None;
    private boolean aspectFixed = false;
    private boolean circleMode = false;
    /**
     * Width over height of the crop at initialize time, used to keep its shape while aspectFixed
     * is set.
     */
    private float aspectRatio;
    private Drawable sideHandle;
    private Drawable topHandle;
    private Drawable cornerHandle;
    boolean focused;
    Matrix matrix;

    private void loadHandles() {
        Resources resources = this.view.getResources();
        this.sideHandle = resources.getDrawable(R.drawable.camera_crop_width);
        this.topHandle = resources.getDrawable(R.drawable.camera_crop_height);
        this.cornerHandle = resources.getDrawable(R.drawable.indicator_autocrop);
    }

    /**
     * Maps a copy of cropRectF through matrix and rounds each edge to the nearest pixel.
     */
    private Rect computeDisplayRect() {
        RectF displayRectF = new RectF(this.cropRectF.left, this.cropRectF.top, this.cropRectF.right, this.cropRectF.bottom);
        this.matrix.mapRect(displayRectF);
        return new Rect(Math.round(displayRectF.left), Math.round(displayRectF.top), Math.round(displayRectF.right),
                Math.round(displayRectF.bottom));
    }

    public int getHandleAt(float x, float y) {
        Rect rect = computeDisplayRect();
        int rt;
        // In circle mode, a touch within 20 px of the rim picks the side along its larger offset
        // from the centre, a touch inside the rim means move, and one outside means none. With
        // centre (100, 100) and radius 50, a touch at (100, 45) is 55 px away, within 20 px of the
        // rim and mostly vertical above the centre, so the result is MODE_TOP.
        if (this.circleMode) {
            float dx = (x - rect.centerX());
            float dy = (y - rect.centerY());
            int dia = (int) Math.sqrt(dx * dx + dy * dy);
            int r = drawRect.width() / 2;
            int tp = 0;

            if (Math.abs(dia - r) <= 20) {
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (dy < 0) {
                        tp |= MODE_TOP;
                    }
                    else {
                        tp |= MODE_BOTTOM;
                    }
                }
                else {
                    if (dx < 0) {
                        tp |= MODE_LEFT;
                    }
                    else {
                        tp |= MODE_RIGHT;
                    }
                }

                rt = tp;
            }
            else if (dia < r) {
                rt = MODE_MOVE;
            }
            else {
                rt = MODE_NONE;
            }
        }
        else {
            // An edge counts when the touch is within 20 px of it and inside the rectangle's span
            // on the other axis widened by 20 px, so a corner sets two flags. Because MODE_NONE is
            // 1 and is ORed in, a left-edge hit alone yields 3, not MODE_LEFT; resizeByHandle
            // tests edges with masks.
            boolean lyi = y >= rect.top - 20 && y < rect.bottom + 20;
            boolean lxi = (x >= rect.left - 20) && (x < rect.right + 20);
            int tl = (Math.abs(rect.left - x) < 20) && lyi ? MODE_LEFT : MODE_NONE;
            int tr = (Math.abs(rect.right - x) < 20) && lyi ? MODE_RIGHT : MODE_NONE;
            int tt = (Math.abs(rect.top - y) < 20) && lxi ? MODE_TOP : MODE_NONE;
            int tb = (Math.abs(rect.bottom - y) < 20) && lxi ? MODE_BOTTOM : MODE_NONE;
            rt = tl | tr | tt | tb;
            // Move is chosen only when no edge matched and the touch lies inside the rectangle.
            if (rt == MODE_NONE && rect.contains((int) x, (int) y)) {
                rt = MODE_MOVE;
            }
        }
        return rt;
    }

    void resizeByHandle(int direction, float dx, float dy) {
        Rect cr = computeDisplayRect();
        if (direction != CropHighlightView.MODE_NONE) {
            if (direction == CropHighlightView.MODE_MOVE) {
                // Screen deltas become image units by the ratio of the crop's image size to its
                // displayed size; with a 400-unit crop shown 200 px wide, a 10 px drag moves it 20
                // units.
                this.moveCropRect(dx * (this.cropRectF.width() / cr.width()), dy * (this.cropRectF.height() / cr.height()));
            }
            else {
                // An axis whose edges were not grabbed is zeroed. Left and top deltas are negated
                // so that dragging an edge outward gives a positive growth value, which
                // resizeCropRect applies to both opposite sides.
                dx = (direction & (CropHighlightView.MODE_LEFT | CropHighlightView.MODE_RIGHT)) == 0 ? 0 : dx;
                dy = (direction & (CropHighlightView.MODE_TOP | CropHighlightView.MODE_BOTTOM)) == 0 ? 0 : dy;
                dx *= ((direction & CropHighlightView.MODE_LEFT) != 0 ? -1 : 1) * (this.cropRectF.width() / cr.width());
                dy *= ((direction & CropHighlightView.MODE_TOP) != 0 ? -1 : 1) * (this.cropRectF.height() / cr.height());
                this.resizeCropRect(dx, dy);
            }
        }
    }

    protected void draw(Canvas canvas) {
        // Unfocused, only a black border is drawn; its stroke style comes from initialize.
        if (!this.hidden) {
            Path path = new Path();
            if (!isFocused()) {
                borderPaint.setColor(0xFF000000);
                canvas.drawRect(drawRect, borderPaint);
            }
            else {
                Rect cl = new Rect();
                view.getDrawingRect(cl);
                // Circle mode dims everything outside the circle by clipping the circle out of a
                // full-view fill; save and restore confine that clip to the fill, so the border
                // drawn afterwards is not clipped.
                if (this.circleMode) {
                    canvas.save();
                    float w = drawRect.width();
                    float h = drawRect.height();

                    path.addCircle(drawRect.left + w / 2, drawRect.top + h / 2, w / 2, Path.Direction.CW);
                    borderPaint.setColor(0xFFEF04D6);

                    canvas.clipPath(path, Region.Op.DIFFERENCE);

                    canvas.drawRect(cl, isFocused() ? focusedPaint : unfocusedPaint);

                    canvas.restore();
                }
                else {
                    // Rectangle mode dims four strips: full width above and below the crop, and
                    // crop height to its left and right; an empty strip, as when the crop touches
                    // a view edge, is skipped.
                    Rect rect = new Rect(cl.left, cl.top, cl.right, drawRect.top);
                    if (rect.width() > 0 && rect.height() > 0) {
                        canvas.drawRect(rect, isFocused() ? focusedPaint : unfocusedPaint);
                    }
                    rect = new Rect(cl.left, drawRect.bottom, cl.right, cl.bottom);
                    if (rect.width() > 0 && rect.height() > 0) {
                        canvas.drawRect(rect, isFocused() ? focusedPaint : unfocusedPaint);
                    }
                    rect = new Rect(cl.left, drawRect.top, drawRect.left, drawRect.bottom);
                    if (rect.width() > 0 && rect.height() > 0) {
                        canvas.drawRect(rect, isFocused() ? focusedPaint : unfocusedPaint);
                    }
                    rect = new Rect(drawRect.right, drawRect.top, cl.right, drawRect.bottom);
                    if (rect.width() > 0 && rect.height() > 0) {
                        canvas.drawRect(rect, isFocused() ? focusedPaint : unfocusedPaint);
                    }

                    path.addRect(new RectF(this.drawRect), Path.Direction.CW);
                    borderPaint.setColor(0xFFFF8A00);
                }

                canvas.drawPath(path, borderPaint);

                // Handles appear only in Grow mode.
                if (this.cropMode == CropMode.Grow) {
                    if (this.circleMode) {
                        int lw = this.cornerHandle.getIntrinsicWidth();
                        int lh = this.cornerHandle.getIntrinsicHeight();
                        // d is the x and y offset from the centre of the 45-degree point on the
                        // circle, so the handle sits on the rim at upper right; a 200 px circle
                        // gives d = 71.
                        int d = (int) Math.round(Math.cos(Math.PI / 4) * (drawRect.width() / 2.0));

                        int x = drawRect.left + drawRect.width() / 2 + d - lw / 2;
                        int y = drawRect.top + drawRect.height() / 2 - d - lh / 2;

                        this.cornerHandle.setBounds(x, y, x + this.cornerHandle.getIntrinsicWidth(), y + this.cornerHandle.getIntrinsicHeight());
                        this.cornerHandle.draw(canvas);
                    }
                    else {
                        int left = drawRect.left + 1;
                        int right = drawRect.right + 1;
                        int top = drawRect.top + 4;
                        int bottom = drawRect.bottom + 3;

                        int sW = this.sideHandle.getIntrinsicWidth() / 2;
                        int sH = this.sideHandle.getIntrinsicHeight() / 2;
                        int hH = this.topHandle.getIntrinsicHeight() / 2;
                        int hW = this.topHandle.getIntrinsicWidth() / 2;

                        // Side handles sit at mid-height on the left and right edges and top
                        // handles at mid-width on the top and bottom edges, each centred by half
                        // its intrinsic size.
                        int xMiddle = drawRect.left + ((drawRect.right - drawRect.left) / 2);
                        int yMiddle = drawRect.top + ((drawRect.bottom - drawRect.top) / 2);

                        this.sideHandle.setBounds(left - sW, yMiddle - sH, left + sW, yMiddle + sH);
                        this.sideHandle.draw(canvas);

                        this.sideHandle.setBounds(right - sW, yMiddle - sH, right + sW, yMiddle + sH);
                        this.sideHandle.draw(canvas);

                        this.topHandle.setBounds(xMiddle - hW, top - hH, xMiddle + hW, top + hH);
                        this.topHandle.draw(canvas);

                        this.topHandle.setBounds(xMiddle - hW, bottom - hH, xMiddle + hW, bottom + hH);
                        this.topHandle.draw(canvas);
                    }
                }
            }
        }
    }

    public CropHighlightView(View ctx) {
        this.view = ctx;
    }

    public void initialize(Matrix matrix, Rect imageRect, RectF cropRectF, boolean circle, boolean fixAspect) {
        // Circle mode forces a fixed aspect ratio.
        fixAspect = circle ? true : fixAspect;

        // The matrix is copied, so later changes to the caller's matrix do not reach this object,
        // while the caller's cropRectF object is kept and edited in place.
        this.matrix = new Matrix(matrix);

        this.cropRectF = cropRectF;
        this.limitRect = new RectF(imageRect);
        this.aspectFixed = fixAspect;
        this.circleMode = circle;
        this.aspectRatio = this.cropRectF.width() / this.cropRectF.height();

        this.drawRect = this.computeDisplayRect();

        focusedPaint.setARGB(125, 50, 50, 50);
        unfocusedPaint.setARGB(125, 50, 50, 50);
        borderPaint.setStrokeWidth(3.0F);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        this.cropMode = CropMode.None;

        this.loadHandles();
    }

    public void setCropMode(final CropMode mode) {
        // Invalidates only on a real change, since the mode decides whether handles are drawn.
        if (mode != this.cropMode) {
            this.cropMode = mode;
            this.view.invalidate();
        }
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return this.focused;
    }

    public CropMode getCropMode() {
        return this.cropMode;
    }

    void moveCropRect(float dx, float dy) {
        Rect invalRect = new Rect(this.drawRect);

        this.cropRectF.offset(dx, dy);
        // Clamps after the move, first pushing back right or down past the left or top limit, then
        // left or up past the right or bottom limit. With limits 0..500, a crop moved to 450..550
        // shifts by -50 to 400..500; a crop larger than the limits ends aligned to the right and
        // bottom.
        this.cropRectF.offset(Math.max(0, this.limitRect.left - this.cropRectF.left), Math.max(0, this.limitRect.top - this.cropRectF.top));
        this.cropRectF.offset(Math.min(0, this.limitRect.right - this.cropRectF.right), Math.min(0, this.limitRect.bottom - this.cropRectF.bottom));

        this.drawRect = this.computeDisplayRect();

        invalRect.union(this.drawRect);
        // Old and new areas are repainted together, widened by 10 px so the border stroke and
        // handles around them are covered.
        invalRect.inset(-10, -10);
        this.view.invalidate(invalRect);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public Rect getCropRect() {
        // The int casts truncate each edge toward zero instead of rounding.
        return new Rect((int) this.cropRectF.left, (int) this.cropRectF.top, (int) this.cropRectF.right, (int) this.cropRectF.bottom);
    }

    void resizeCropRect(float dx, float dy) {
        // With a fixed aspect, a non-zero dx decides dy, otherwise dy decides dx; with ratio 2, dx
        // 10 gives dy 5.
        if (this.aspectFixed) {
            if (dx != 0) {
                dy = dx / this.aspectRatio;
            }
            else if (dy != 0) {
                dx = dy * this.aspectRatio;
            }
        }

        RectF rectF = new RectF(this.cropRectF);

        // Growth is capped so the crop cannot exceed the limits: a 280-wide crop inside a 300-wide
        // limit allows dx 10 at most. When the aspect is fixed, the other axis is derived again
        // from the capped value.
        if (dx > 0 && rectF.width() + 2 * dx > this.limitRect.width()) {
            dx = (this.limitRect.width() - rectF.width()) / 2;
            if (this.aspectFixed) {
                dy = dx / this.aspectRatio;
            }
        }
        if (dy > 0 && rectF.height() + 2 * dy > this.limitRect.height()) {
            dy = (this.limitRect.height() - rectF.height()) / 2;

            if (this.aspectFixed) {
                dx = dy * this.aspectRatio;
            }
        }
        rectF.inset(-dx, -dy);
        // The result is not allowed below 25 image units wide, or below 25 divided by the ratio in
        // height when the aspect is fixed; a smaller rectangle is widened evenly on both sides.
        float widthCap = 25;
        if (rectF.width() < widthCap) {
            rectF.inset(-(widthCap - rectF.width()) / 2, 0);
        }

        float heightCap = this.aspectFixed ? widthCap / this.aspectRatio : widthCap;
        if (rectF.height() < heightCap) {
            rectF.inset(0, -(heightCap - rectF.height()) / 2);
        }

        // A rectangle that grew past a limit is shifted back inside, checking the left or top side
        // first on each axis.
        if (rectF.left < this.limitRect.left) {
            rectF.offset(this.limitRect.left - rectF.left, 0);
        }
        else if (rectF.right > this.limitRect.right) {
            rectF.offset(-(rectF.right - this.limitRect.right), 0);
        }

        if (rectF.top < this.limitRect.top) {
            rectF.offset(0, this.limitRect.top - rectF.top);
        }
        else if (rectF.bottom > this.limitRect.bottom) {
            rectF.offset(0, -(rectF.bottom - this.limitRect.bottom));
        }

        this.cropRectF.set(rectF);
        this.drawRect = this.computeDisplayRect();
        // Unlike moveCropRect, the whole view is invalidated.
        this.view.invalidate();
    }

    public void updateDrawRect() {
        // Call after cropRectF or matrix changes outside the move and resize paths, so drawing and
        // hit-tests use the new view position.
        this.drawRect = this.computeDisplayRect();
    }
}

/*
 * A RelativeLayout wrapping a WuliImageView that the user drags with one finger and pinch-zooms
 * with two, by rebuilding a Matrix on each move and applying it to the image. As the load listener
 * it shows the progress view on onStart and, on the first onFinish after a reset, centres the
 * bitmap and starts accepting touches. Drags keep at least margin pixels of the image inside the
 * view, and zoom freezes when the image drifts out or would pass half or twice the view's shorter
 * side.
 */
package com.dorsarix.album.widget.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.widget.ImageLoadListener;
import com.dorsarix.album.widget.WuliImageView;

/**
 * 可拖动和缩放的 RelativeLayout
 * 
 * 
 */
public class TRelativeLayout extends RelativeLayout implements ImageLoadListener {
	// 拖动和缩放模式
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_DRAG = 1;
	private static final int TOUCH_ZOOM = 2;
	private int interacting = 0;
	private static final int POINTER_NONE = 0;
	private static final int POINTER_ONE = 1;
	public static final int MODE_MATRIX = 1;
	public static final int MODE_FIT = 2;
	/**
	 * Set once onFinish has centred the loaded image. Touches are handled only while this is true.
	 */
	private boolean imageFitted;
	private WuliImageView imageView;
	// 上次拖动的终点坐标
	private int baseX, baseY;
	private int deltaX, deltaY;
	private float pendingScale;
	/**
	 * Last accepted pinch ratio relative to startMatrix; reset to 1 when a gesture ends and reused
	 * whenever a new ratio is refused.
	 */
	private float lastScale;
	private int gestureMode = TOUCH_NONE;
	/**
	 * Transform applied to the image; startMatrix is its snapshot at the start of the gesture, and
	 * each move rebuilds baseMatrix from that snapshot so offsets do not pile up.
	 */
	private Matrix baseMatrix = new Matrix();
	private Matrix startMatrix = new Matrix();
	// 按下的位置
	private PointF downPoint = new PointF();
	// 双指操作时，两指中点的位置
	private PointF midPoint = new PointF();
	private float startSpan;
	// 诱发拖动的门限阀值
	private int touchSlop;
	private boolean dragStarted = false;
	// 边距
	private int margin = 100;

	public TRelativeLayout(Context context) {
		super(context);
	}

	public TRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * @param m
	 * @return 事件中双手指之间的距离
	 */
	private float spacing(MotionEvent m) {
		// Reads pointers 0 and 1, so it is only called with a second finger down: on
		// ACTION_POINTER_DOWN or on a move in TOUCH_ZOOM.
		float x = m.getX(0) - m.getX(1);
		float y = m.getY(0) - m.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 将双指的中点写入 four
	 */
	private void midpoint(PointF four, MotionEvent m) {
		float x = m.getX(0) + m.getX(1);
		float y = m.getY(0) + m.getY(1);
		four.set(x / 2, y / 2);
	}

	@Override
	public void onFinish() {
		if (!imageFitted) {
			imageFitted = true;
			startMatrix.set(baseMatrix);
			Bitmap bitmap = imageView.getBitmap();
			ImageParams params = imageView.getOrientationListener();
			// Centres the bitmap in the size the ImageParams report, e.g. a 1080x1920 area and an
			// 800x600 bitmap shift it by (140, 660).
			baseMatrix.postTranslate((params.getWidth() - bitmap.getWidth()) / 2, (params.getHeight() - bitmap.getHeight()) / 2);
			imageView.setImageMatrix(baseMatrix);
			findViewById(R.id.tag_import_content_progress).setVisibility(View.GONE);
			setEnabled(true);
		}
	}

	public void setMode(int mode) {
		if (mode == MODE_FIT) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			setEnabled(false);
		} else {
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			// Matrix mode clears the transform and reloads the image. Touches stay inert until
			// onFinish sets imageFitted again.
			imageFitted = false;
			baseMatrix.reset();
			lockImage();
			setEnabled(true);
		}
	}

	public void setImageView(WuliImageView imageView) {
		this.imageView = imageView;
		this.imageView.setLoadListener(this);
	}

	@Override
	public void onStart() {
		findViewById(R.id.tag_import_content_progress).setVisibility(View.VISIBLE);
	}

	public boolean isImageFitted() {
		return imageFitted;
	}

	public void lockImage() {
		// Only reloads while the image is unfitted; touches stay off until onFinish enables the
		// layout again.
		if (!imageFitted) {
			imageView.loadImage(true);
			setEnabled(false);
		}
	}

	public void refreshImage() {
		imageView.reload();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if (imageFitted) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					startMatrix.set(baseMatrix);
					downPoint.set(event.getX(), event.getY());
					dragStarted = false;
					gestureMode = TOUCH_NONE;
					interacting = TOUCH_NONE;
					break;
				}

				// No break: lifting one of two fingers ends the gesture the same way as lifting
				// the last one.
				case MotionEvent.ACTION_POINTER_UP: {
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					interacting = TOUCH_NONE;
					gestureMode = TOUCH_NONE;
					Matrix matrix = imageView.getImageMatrix();
					float[] values = new float[9];
					matrix.getValues(values);
					baseX = (int) values[Matrix.MTRANS_X];
					baseY = (int) values[Matrix.MTRANS_Y];
					lastScale = 1;
					break;
				}

				case MotionEvent.ACTION_MOVE: {
					// Nothing moves until the finger passes the touch slop from the down point;
					// after that the drag begins.
					if (!dragStarted && gestureMode == TOUCH_NONE) {
						if (Math.abs(event.getX() - downPoint.x) > touchSlop || Math.abs(event.getY() - downPoint.y) > touchSlop) {
							dragStarted = true;
							gestureMode = TOUCH_DRAG;
							interacting = TOUCH_DRAG;
						}
					} else {
						if (gestureMode == TOUCH_DRAG) {
							baseMatrix.set(startMatrix);
							Matrix matrix = imageView.getImageMatrix();
							float[] values = new float[9];
							matrix.getValues(values);
							// 当前缩放后的图像宽高
							int imgWidth = ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth();
							int imgHeight = ((BitmapDrawable) imageView.getDrawable()).getBitmap().getHeight();
							int scaleWidth = (int) (imgWidth * values[Matrix.MSCALE_X]);
							int scaleHeight = (int) (imgHeight * values[Matrix.MSCALE_Y]);

							// 可以移动多远
							deltaX = (int) (event.getX() - downPoint.x);
							// 左右
							if (baseX + deltaX < -scaleWidth + margin) {
								deltaX = -scaleWidth - baseX + margin;
							} else if (baseX + deltaX == -scaleWidth + margin) {
								deltaX = 0;
							} else if (baseX + deltaX > imageView.getWidth() - margin) {
								deltaX = imageView.getWidth() - baseX - margin;
							} else if (baseX + deltaX == imageView.getWidth() - margin) {
								deltaX = 0;
							}
							// 上下
							deltaY = (int) (event.getY() - downPoint.y);
							if (baseY + deltaY < -scaleHeight + margin) {
								deltaY = -scaleHeight - baseY + margin;
							} else if (baseY + deltaY == -scaleHeight + margin) {
								deltaY = 0;
							} else if (baseY + deltaY > imageView.getHeight() - margin) {
								deltaY = imageView.getHeight() - baseY - margin;
							} else if (baseY + deltaY == imageView.getHeight() - margin) {
								deltaY = 0;
							}
							// The offset is the total movement since ACTION_DOWN, applied to the
							// start snapshot rather than added to the previous frame.
							baseMatrix.postTranslate(deltaX, deltaY);
						}
						// 缩放中
						if (gestureMode == TOUCH_ZOOM) {
							float tempSpan = spacing(event);
							// Spacings of 10 px or less are ignored; startSpan is also above 10,
							// so the ratio stays finite.
							if (tempSpan > 10) {
								float scale = tempSpan / startSpan;
								baseMatrix.set(startMatrix);
								Matrix matrix = imageView.getImageMatrix();
								float[] values = new float[9];
								matrix.getValues(values);
								int imgWidth = ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth();
								int imgHeight = ((BitmapDrawable) imageView.getDrawable()).getBitmap().getHeight();
								int srcWidth = (int) (imgWidth * values[Matrix.MSCALE_X]);
								int srcHeight = (int) (imgHeight * values[Matrix.MSCALE_Y]);
								// scaleX and scaleY hold the MTRANS values, the image's current
								// left and top edges.
								float scaleX = values[Matrix.MTRANS_X];
								float scaleY = values[Matrix.MTRANS_Y];
								int baseWidth = imageView.getWidth();
								int baseHeight = imageView.getHeight();
								// Growing is refused once the image has mostly left the view, with
								// an edge within margin of the opposite side on either axis;
								// lastScale is kept instead.
								if (scale > 1 && (srcWidth + scaleX < margin || scaleX > baseWidth - margin || srcHeight + scaleY < margin || scaleY > baseHeight - margin)) {
									// 放大时，判定基点是否离开边界
									scale = lastScale;
								} else {
									// Otherwise the shorter or equal view side limits size:
									// shrinking stops below half of it and growing above twice it,
									// e.g. a 720-wide portrait view stops shrinking once the image
									// is under 360 wide.
									if (baseWidth <= baseHeight) {
										// 取宽度方向为基准判定
										if (srcWidth < baseWidth / 2 && scale < lastScale) {
											scale = lastScale;
										} else if (srcWidth > baseWidth * 2 && scale > lastScale) {
											scale = lastScale;
										} else {
											lastScale = scale;
										}
									} else {
										// 取高度方向为基准判定
										if (srcHeight < baseHeight / 2 && scale < lastScale) {
											scale = lastScale;
										} else if (srcHeight > baseHeight * 2 && scale > lastScale) {
											scale = lastScale;
										} else {
											lastScale = scale;
										}
									}
								}
								if (scale == 0){
									scale = 1;
								}
								baseMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
							}
						}
					}
					break;
				}

				case MotionEvent.ACTION_POINTER_DOWN: {
					// A pinch starts only when no drag or pinch is running and the fingers are
					// more than 10 px apart.
					if (gestureMode == TOUCH_NONE) {
						startSpan = spacing(event);
						if (startSpan > 10) {
							startMatrix.set(baseMatrix);
							midpoint(midPoint, event);
							gestureMode = TOUCH_ZOOM;
							interacting = TOUCH_DRAG;
						}
					}
					break;
				}
				default:
					break;
				}
				// Applied after every handled event, down and up included, so the view always
				// shows baseMatrix.
				imageView.setImageMatrix(baseMatrix);
				return true;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			return true;
		}

		// Until the image is fitted, touches are not consumed and go to the parent.
		return false;
	}

}

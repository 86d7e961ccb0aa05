/*
 * Plays a slideshow of images on a surface that a background thread draws. Each frame, run()
 * advances one phase. In the entering and exiting phases, the edges of fill-coloured masks move to
 * reveal the image. Zooming grows the scale to maxScale, and closing draws curtains over the
 * image. When closing ends, showNext recycles the shown bitmap, promotes nextBitmap, picks a new
 * transition and requests the following image. The edge fields, phase flags and scale are shared
 * between the stepping code and onDraw.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class AnimImageView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    Thread thread;
    boolean running;
    
    Paint fillPaint;
    
    private final int frameDelayMs = 1000;
    /**
     * prepareTransition draws from 0 to 4, and every switch in this class handles exactly these
     * five cases.
     */
    private final int transitionCount = 5;
    private final int stepsPerTransition = 50;
    
    Bitmap currentBitmap, nextBitmap;
    
    Timer timer;
    int counter;
    
    //params for animations:
    int transition;
    
    //edges of the cover rectangles:
    Paint borderPaint;
    /**
     * Horizontal mask edges, whose meaning depends on transition and phase; for example, the open
     * window of transition 0 runs from leftX to leftX + step.
     */
    float leftX, rightX;
    /**
     * Vertical mask edges, used by transitions 1, 2 and 4 and by the vertical closing curtains.
     */
    float topY, bottomY, innerTopY, innerBottomY;
    
    /**
     * scale is the zoom that onDraw applies around the view centre; it runs from 1 to maxScale
     * during zooming.
     */
    float scale, maxScale;
    float scaleStep;
    
    Matrix matrix;
    
    int bitmapWidth, bitmapHeight;

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Places the surface above the window and makes it transparent, so only what onDraw paints
        // is visible.
        this.setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
        
        // Starts empty so that the size checks in run and loadImage work before setImageUrls is
        // called.
        imageUrls = new ArrayList();
        
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

    }


    //rotates the bitmap by its stored orientation and scales it to the view width
    final Bitmap fitBitmap(Bitmap bitmap, String path) {
        // Orientation is read from the cache file that path maps to, and only 90, 180 and 270
        // trigger rotation.
        String sPath = ImageLoader.getInstance().getImageCache().getFilePath(path);
        int orentation = ImageUtil.readOrientation(sPath);
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        if(orentation == 90 || orentation == 180 || orentation == 270) {
            int targetWidth, targetHeight;
            // Quarter turns swap the dimensions: a 4000x3000 bitmap at 90 becomes 3000x4000.
            if(orentation == 90 || orentation == 270) {
                targetWidth = origHeight;
                targetHeight = origWidth;
            } else {
                targetWidth = origWidth;
                targetHeight = origHeight;
            }
            
            float px = targetWidth / 2.0f;
            float py = targetHeight / 2.0f;
            
            Matrix m = new Matrix();
            // The shift moves the source centre onto the target centre, so rotating about that
            // centre keeps the image inside the target. For 4000x3000 at 90, the shift is (-500,
            // 500) and the pivot is (1500, 2000).
            m.setTranslate((targetWidth - origWidth) / 2.0f,
                           (targetHeight - origHeight) / 2.0f);
            m.postRotate(orentation, px, py);

            // If creating or drawing the rotated copy fails, the error is swallowed and the
            // unrotated bitmap is scaled instead.
            try {
                Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(target);
                canvas.drawBitmap(bitmap, m, null);
                
                // The passed-in bitmap is recycled here or after scaling, so callers must not
                // reuse it.
                bitmap.recycle();
                bitmap = target;
                
            } catch (Throwable t) {
            }
        }
            
        int w = getWidth();
        // Keeps the aspect ratio at the view width, using integer division: 1000x750 in a 540 wide
        // view gives 750 * 540 / 1000 = 405 rows.
        int h = bitmap.getHeight() * w / bitmap.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // createScaledBitmap can return the same object when the size already matches, and
        // recycling it then would destroy the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        bitmap = scaled;
        
        return bitmap;
        
        
        
    }
    
    String downloadTag;
    public void setDownloadTag(String tag) {
        downloadTag = tag;
    }
    
    public void setImageUrls(List imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Clearing running ends run() at its next check, while both bitmaps are recycled immediately.
     */
    public void release() {
        running = false;
        if(currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if(nextBitmap != null) {
            nextBitmap.recycle();
            nextBitmap = null;
        }
    }


    
    /**
     * Counts showNext calls; run() stops once it equals the number of URLs.
     */
    int imageIndex;
    List imageUrls;
    
    //loads the image at the given index, from the cache file if present, else by download
    protected void loadImage(int targetImageUrlIndex) {
        // Indices past the end of the list are ignored, and both loading paths are handed the
        // following index.
        if(targetImageUrlIndex < imageUrls.size()) {
            String filePath = (String)(imageUrls.get(targetImageUrlIndex));
            String url = "http://storage.example/photos/" + filePath;  
            String picPath = ImageLoader.getInstance().getImageCache().getFilePath(url);
            File picFile = new File(picPath);
            final int nextImageIndex = targetImageUrlIndex + 1;
            if (picFile.exists()) {
                ImageLoadThread adapter = new ImageLoadThread(this, picPath, url, nextImageIndex);
                adapter.start();
            } 
            else {
                ImageLoader.getInstance().loadImageAsync(downloadTag, url, null, 
                  new AnimImageLoadListener(this, nextImageIndex), null, null);
            }

        }
    }

    /**
     * Called from start4, and from run() whenever advancing is set. Clearing advancing makes it
     * run once per completed cycle.
     */
    protected void showNext() {
        advancing = false;
        // If nextBitmap has not arrived yet, currentBitmap stays null and run() waits until one is
        // set.
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        
        if(nextBitmap != null) {
            currentBitmap = nextBitmap;
            prepareTransition();
            nextBitmap = null;
            // Prefetches the following image while the new transition plays.
            loadImage(imageIndex + 1);
        }
        
        // On the first call from start4, no bitmap exists yet, so image 0 is requested and
        // imageIndex becomes 1.
        if(imageIndex == 0) {
            loadImage(imageIndex);
        }
        imageIndex++;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        
        // Clears the whole view to the fill colour, so the areas outside the image band show it.
        canvas.drawRect(new RectF(0, 0, w, h), fillPaint);
        if(currentBitmap != null) {
            int bitmapWidth = currentBitmap.getWidth();
            int bitmapHeight = currentBitmap.getHeight();
            
            //clip to the vertical band covered by the bitmap
            canvas.clipRect(0, (h-bitmapHeight)/2, w, (h-bitmapHeight)/2+bitmapHeight);
            
            // Zooms about the centre, while the earlier clip stays in view coordinates. For a 1920
            // high view and an 810 high bitmap, only rows 555 to 1365 are drawn.
            canvas.scale(scale, scale, w/2, h/2);
            canvas.drawBitmap(currentBitmap, (w-bitmapWidth)/2, 
                          (h-bitmapHeight)/2, null);
            
            canvas.scale(1, 1);
            
            // this.bitmapHeight is the field set by prepareTransition, not the local of the same
            // name.
            if(h > this.bitmapHeight) {
                canvas.drawRect(new RectF(0, 0, w, (h-bitmapHeight)/2), fillPaint);
            }
            
            // Masks are drawn through the same scaled, clipped canvas, and closing takes
            // precedence over the entering and exiting masks.
            if(closing) {
                drawCover(canvas);
            } else {
                if(entering) {
                    drawEntering(canvas);
                } else if(exiting) {
                    drawExiting(canvas);
                }
            }
        }
    }
    
    /**
     * For transitions 0, 2 and 3, side curtains cover up to leftX and from rightX onward. For 1
     * and 4, a top panel reaches down to topY and a bottom panel starts at innerTopY.
     * finishClosing moves these edges toward the middle.
     */
    private void drawCover(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        
        switch(transition) {
        case 0:
        case 2:
        case 3:
            canvas.drawRect(new RectF(0, 0, leftX, h), fillPaint);
            canvas.drawRect(new RectF(rightX, 0, w, h), fillPaint);
            break;
        case 1:
        case 4:
            canvas.drawRect(new RectF(0, 0, w, topY), fillPaint);
            canvas.drawRect(new RectF(0, innerTopY, w, getHeight()), fillPaint);
            break;
        }
    }

    private void drawEntering(Canvas canvas) {
        int screenWidth = getWidth();
        int screenHeight = getHeight();

        
        int bitmapWidth = currentBitmap.getWidth();
        int bitmapHeight = currentBitmap.getHeight();
        
        switch (transition) {
        // Everything is covered except a step wide window at leftX, which slides right.
        case 0:
            canvas.drawRect(new RectF(0, 0, leftX, screenHeight), fillPaint);
            canvas.drawRect(new RectF(leftX + step, 0, rightX, screenHeight), fillPaint);
            break;
        // Two gap high strips, a quarter of the bitmap height above and below the centre, open in
        // opposite directions: the upper one left to right and the lower one right to left.
        case 1:
            canvas.drawRect(new RectF(0, 0, 
                            screenWidth, 
                            screenHeight/2 - bitmapHeight/4), fillPaint);
            canvas.drawRect(new RectF(leftX, 
                            screenHeight/2 - bitmapHeight/4, 
                            screenWidth, 
                            screenHeight/2 - bitmapHeight/4 + gap), fillPaint);
            canvas.drawRect(new RectF(0, screenHeight/2 - bitmapHeight/4 + gap,
                            screenWidth, 
                            screenHeight/2 + bitmapHeight/4 - gap), fillPaint);
            canvas.drawRect(new RectF(0, screenHeight/2 + bitmapHeight/4 - gap,
                            rightX, 
                            screenHeight/2 + bitmapHeight/4), fillPaint);
            canvas.drawRect(new Rect(0, screenHeight/2 + bitmapHeight/4, 
                            screenWidth, 
                            screenHeight), fillPaint);
            break;
        // A centred column is revealed from the top down to topY.
        case 2:
            canvas.drawRect(new RectF(0, 0, leftX, screenHeight), fillPaint);
            canvas.drawRect(new RectF(rightX, 0, screenWidth, screenHeight), fillPaint);
            canvas.drawRect(new RectF(leftX, topY, rightX, screenHeight), fillPaint);
            break;
        // Everything is covered except a step wide window at rightX, which slides left.
        case 3:
            canvas.drawRect(new RectF(0, 0, rightX, screenHeight), fillPaint);
            canvas.drawRect(new RectF(rightX + step, 0, getWidth(), screenHeight), fillPaint);
            break;
        // A gap high strip across the middle opens from the left up to leftX.
        case 4:
            canvas.drawRect(new RectF(0, 0, screenWidth, (screenHeight - gap)/2), fillPaint);
            canvas.drawRect(new RectF(leftX, (screenHeight - gap)/2, screenWidth, (screenHeight + gap)/2), fillPaint);
            canvas.drawRect(new RectF(0, (screenHeight + gap)/2, screenWidth, screenHeight), fillPaint);
            break;
        }

    }
    
    private void drawExiting(Canvas canvas) {
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        
        switch (transition) {
        // Covers 0 to rightX, so the view uncovers from the right edge leftward.
        case 0:
            canvas.drawRect(new RectF(leftX, 0, rightX, screenHeight), fillPaint);
            break;
        // Leaves the strips innerTopY to topY and innerBottomY to bottomY visible, and stepExiting
        // widens both.
        case 1:
            canvas.drawRect(new RectF(0, 0, screenWidth, innerTopY), fillPaint);
            canvas.drawRect(new RectF(0, topY, screenWidth, getHeight()/2), fillPaint);
            canvas.drawRect(new RectF(0, getHeight()/2, screenWidth, innerBottomY), fillPaint);
            canvas.drawRect(new RectF(0, bottomY, screenWidth, getHeight()), fillPaint);
            break;
        case 2:
            canvas.drawRect(new RectF(0, 0, leftX, screenHeight), fillPaint);
            canvas.drawRect(new RectF(rightX, 0, screenWidth, screenHeight), fillPaint);
            break;
        // Covers from leftX to the right, uncovering left to right.
        case 3:
            canvas.drawRect(new RectF(leftX, 0, getWidth(), getHeight()), fillPaint);
            break;
        // Leaves innerBottomY to bottomY visible, growing outward from the middle.
        case 4:
            canvas.drawRect(new RectF(0, 0, screenWidth, innerBottomY), fillPaint);
            canvas.drawRect(new RectF(0, bottomY, screenWidth, screenHeight), fillPaint);
            break;
        }
    
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Both step and gap are a ninth of the width, using integer division: 1080 gives 120.
        step = getWidth()/9;
        gap = getWidth()/9;
        
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL);
        
        
        // The zoom goes from 1 to 1.25 in 0.002 steps, about 125 frames.
        maxScale = 1.25f;
        scaleStep = 0.002f;
        scale = 1f;
        
        // prepareTransition uses the matrix, so this callback must run before the first bitmap is
        // promoted.
        matrix = new Matrix();
    }
    
    float step;
    float gap;

    Paint blackPaint;
    /**
     * Starts true so that the first drawn frame calls showNext.
     */
    boolean advancing = true;
    /**
     * run() checks the phase flags in the order closing, zooming, exiting, entering. Each stepping
     * method sets the next flag when its motion completes.
     */
    boolean entering = true;
    boolean exiting;
    boolean zooming;
    boolean closing;
    
    
    final void prepareTransition() {
        // Redraws until the style differs from the previous one; after start4 presets 2, the first
        // image never gets transition 2.
        Random random = new Random();
        int oldTransition = transition;
        transition = random.nextInt(transitionCount);
        while(transition == oldTransition) {
            transition = random.nextInt(transitionCount);
        }
        
        bitmapWidth = currentBitmap.getWidth();
        bitmapHeight = currentBitmap.getHeight();
        
        // Restarts the cycle with entering set and the zoom reset to 1.
        entering = true;
        
        scale = 1f;
        matrix.setScale(scale, scale, getWidth()/2, getHeight()/2);
        
        switch(transition) {
        case 0:
        case 3:
            leftX = 0;
            rightX = transition == 3? getWidth() - step : getWidth();
            break;
        case 1:
            leftX = 0;
            rightX = getWidth();
            break;
        case 2:
            // A centred column one step wide, for example 480 to 600 in a 1080 wide view.
            leftX = (getWidth() - step)/2;
            rightX = (getWidth() + step)/2;
            topY = 0;
            break;
        case 4:
            leftX = 0;
            rightX = getWidth();
            break;
        }
    }
    
    private void stepEntering() {
        switch (transition) {
        case 0:
            // The window moves step/3 per frame, 40 px for step 120. It reaches 960 in a 1080 wide
            // view after 24 frames and then exits.
            leftX = leftX + step / 3;
            rightX = getWidth();
            
            if(leftX > rightX - step) {
                leftX = rightX - step;
                exiting = true;
            }
            
            break;
        case 1:
            leftX = leftX + step / 3;
            rightX = rightX - step / 3;
            if(leftX > getWidth()) {
                leftX = getWidth();
            }
            if(rightX < 0) {
                rightX = 0;
            }
            
            // Both strips are open, so the exiting edges start at the strip bounds to keep the
            // picture unchanged.
            if(leftX == getWidth() && rightX == 0) {
                int bitmapHeight = currentBitmap.getHeight();
                exiting = true;
                topY = getHeight()/2 - bitmapHeight/4 + gap;
                bottomY = getHeight()/2 + bitmapHeight/4;
                innerTopY = getHeight()/2 - bitmapHeight/4;
                innerBottomY = getHeight()/2 + bitmapHeight/4 - gap;
            }
            break;
        case 2:
            // Moves 60 px per frame for step 120, crossing a 1920 high view in just over 32
            // frames.
            topY += step / 2;
            if(topY > getHeight()) {
                topY = getHeight();
                exiting = true;
            }
            
            break;
        case 3:
            rightX = rightX - step / 3;
            if(rightX < 0) {
                rightX = 0;
                // Exiting starts with leftX at step, the area the window last revealed.
                leftX = step;
                exiting = true;
            }
            break;
        case 4:
            leftX = leftX + step / 3;
            if(leftX > getWidth()) {
                leftX = getWidth();
                // Exiting starts from the open strip's bounds, (height ± gap) / 2.
                bottomY = (getHeight() + gap) / 2;
                innerBottomY = (getHeight() - gap) / 2;
                exiting = true;
            }
            break;
        }
    }
    
    Object lock = new Object();
    
    private void finishClosing() {
        zooming = false;
        switch (transition) {
        case 0:
        case 2:
        case 3:
            // Curtains close at step/6 per frame, 20 px for step 120, and meet at 540 in a 1080
            // wide view after 27 frames.
            leftX = leftX + step / 6;
            rightX = rightX - step / 6;
            if(leftX > getWidth() / 2) {
                leftX = getWidth() / 2;
            }
            if(rightX < getWidth() / 2) {
                rightX = getWidth() / 2;
            }     
            if(rightX == leftX) {
                entering = true;
            }
            break;
        case 1:
        case 4:
            // Uses integer division: a 1920 high view moves 19 px per frame, so the panels meet at
            // 960 after 51 frames.
            topY += getHeight()/2/50;
            innerTopY -= getHeight()/2/50;
            
            if(topY > getHeight()/2) {
                topY = getHeight()/2;
            }
            if(innerTopY < getHeight()/2) {
                innerTopY = getHeight()/2;
            }
            
            if(innerTopY == getHeight()/2 && topY == getHeight()/2) {
                entering = true;
            }
            break;
            
        }
        
        // run() then clears closing after drawing this fully covered frame and calls showNext.
        if(entering) {
            advancing = true;
        }
    }
    
    private void stepExiting() {
        // Clearing entering happens on the first exiting frame, after the last entering frame has
        // already been drawn.
        entering = false;
        switch(transition) {
        case 0:
            // Resetting leftX makes the remaining cover run from the left edge to rightX.
            leftX = 0;
            rightX = rightX - step / 3;
            if(rightX < 0) {
                rightX = 0;
                zooming = true;
            }
            break;
        case 1:
            int bitmapWidth = currentBitmap.getWidth();
            int bitmapHeight = currentBitmap.getHeight();
            
            // Each edge moves about a fiftieth of its distance per frame, until the bitmap band
            // h/2 ± bitmapHeight/2 is fully revealed.
            topY += Math.abs(bitmapHeight/4 - gap)/50f;
            if(topY > getHeight()/2) {
                topY = getHeight()/2;
            }
            
            innerTopY -= bitmapHeight/4/50;
            if(innerTopY < getHeight()/2-bitmapHeight/2) {
                innerTopY = getHeight()/2-bitmapHeight/2;
            }
            
            bottomY += bitmapHeight/4/50;
            if(bottomY > getHeight()/2 + bitmapHeight/2) {
                bottomY = getHeight()/2 + bitmapHeight/2;
            }
            
            innerBottomY -= Math.abs(bitmapHeight/4 - gap)/50f;
            if(innerBottomY < getHeight()/2) {
                innerBottomY = getHeight()/2;
            }
            
            // Zooming starts only once all four edges sit at their clamped limits.
            if(topY == getHeight()/2 && innerTopY == getHeight()/2-bitmapHeight/2  
               && bottomY == getHeight()/2+bitmapHeight/2 && innerBottomY == getHeight()/2) {
                zooming = true;
            }
            
            break;
        case 2:
            // Moves (1080 - 120) / 2 / 50 = 9.6 px per frame in a 1080 wide view, about 50 frames.
            leftX = leftX - (getWidth()-step)/2/50;
            rightX = rightX + (getWidth()-step)/2/50;
            
            if(leftX < 0) {
                leftX = 0;
            }
            
            if(rightX > getWidth()) {
                rightX = getWidth();
            }
            
            if(leftX == 0 && rightX == getWidth()) {
                zooming = true;
            }
            break;
            
        case 3:
            leftX = leftX + step / 3;
            if(leftX > getWidth()) {
                leftX = getWidth();
                zooming = true;
            }
            break;
        case 4:
            // Moves (1920 - 120) / 50 = 36 px per frame in a 1920 high view, so both edges reach
            // their limits after 25 frames.
            bottomY += (getHeight()-gap)/50;
            innerBottomY -= (getHeight()-gap)/50;
            
            if(bottomY > getHeight()) {
                bottomY = getHeight();
            }
            if(innerBottomY < 0) {
                innerBottomY = 0;
            }
            
            if(bottomY == getHeight() && innerBottomY == 0) {
                zooming = true;
            }
            break;
        }
    }

    @Override
    public void run() {
        Canvas canvas = null;
        
        SurfaceHolder holder = getHolder();
        running = true;
        
        while(running) {
            try {
            	
                // Polls with 10 ms waits until a current bitmap exists or running is cleared.
                synchronized (lock) {
                	while(currentBitmap == null && running) {
                		lock.wait(10);
                	}
                }
                
                
                // Returns null while the surface is unavailable; the frame is then skipped, and
                // any error from the unlock is ignored.
                canvas = holder.lockCanvas();
                
                synchronized (holder) {
                   if (canvas != null) {
                    	// Exactly one phase advances per frame.
                    	if(closing) {
                            finishClosing();
                        } else if(zooming) {
                            exiting = false;
                            scale += scaleStep;
                            
                            if(scale > maxScale) {
                                scale = maxScale;
                                // Closing begins with all curtain edges at the view bounds, that
                                // is, fully open.
                                closing = true;
                                
                                leftX = 0;
                                rightX = getWidth();
                                topY = 0;
                                innerTopY = getHeight();

                            }
                            
                            matrix.setScale(scale, scale, getWidth()/2, getHeight()/2);
                            
                        } else if(exiting) {
                            stepExiting();
                        } else if(entering) {
                            stepEntering();
                        } 
                        // View.draw runs onDraw on the locked canvas with the updated state.
                        draw(canvas);
                        
                        // Clearing closing only after the draw lets the fully closed cover be
                        // painted on its final frame.
                        if(entering) {
                            closing = false;
                        }
                        
                        // After the last image, the loop ends and the listener is notified from
                        // this thread. A null listener throws, the catch swallows it, and the loop
                        // still ends because running is already false.
                        if(advancing) {
                            if(imageIndex == imageUrls.size()) {
                                running = false;
                                listener.onImagesReady();
                            } else {
                                showNext();
                            }
                        }
                        
                        
                    } 
                    
                }
                
            } catch (Throwable t) {
            } finally {
            	// Posting is attempted after every frame, including frames that threw.
            	try {
	                if (holder != null) {
	                    holder.unlockCanvasAndPost(canvas);
	                }
            	} catch (Throwable t) {
            	}
            }
        
        }
        
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
 
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        

    }

    /**
     * Colours the background and every mask and curtain.
     */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }
    
    AnimImageListener listener;
    public void setListener(AnimImageListener listener) {
        this.listener = listener;
    }
    
    /**
     * Call after setImageUrls and setListener, because the first load and the thread read both.
     */
    public void start4() {
        transition = 2;
        thread = new Thread(this);
        thread.start();
        
        showNext();
    }
    
}

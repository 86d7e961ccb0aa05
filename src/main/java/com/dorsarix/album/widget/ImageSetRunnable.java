/*
 * Runnable that defers a call to ImageViewTouchBase.setRotatedImage, using the CropImageModel and
 * animate flag captured at construction.
 */
package com.dorsarix.album.widget;

import com.dorsarix.album.util.cropimage.CropImageModel;

class ImageSetRunnable implements Runnable {
    final ImageViewTouchBase view;
    private final CropImageModel matrix;
    private final boolean animate;
    ImageSetRunnable(ImageViewTouchBase view, CropImageModel matrix, boolean animate) {
        this.view = view;
        this.matrix = matrix;
        this.animate = animate;
    }

    @Override
    public void run() {
        view.setRotatedImage(matrix, animate);
    }
}

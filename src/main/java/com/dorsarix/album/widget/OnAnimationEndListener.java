/*
 * Callback with one no-argument method signalling that an animation ended.
 */
package com.dorsarix.album.widget;

public interface OnAnimationEndListener {

    public void onAnimationEnd();
}

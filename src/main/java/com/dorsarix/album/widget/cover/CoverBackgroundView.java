/*
 * Lets cover code set a view's background from an asset path string.
 */
package com.dorsarix.album.widget.cover;

public interface CoverBackgroundView {
    void setAssetBackground(String assetPath);
}

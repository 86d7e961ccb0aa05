/*
 * Interaction states of the crop overlay; Grow makes CropHighlightView draw resize handles.
 */
package com.dorsarix.album.widget;

enum CropMode { None, Move, Grow }

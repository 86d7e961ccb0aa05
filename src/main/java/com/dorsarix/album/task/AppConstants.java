package com.dorsarix.album.task;

/**
 * Marker interface that UpdateTask implements; it declares no constants.
 */
public interface AppConstants {
}

/*
 * Declares a final class with no members, holding no constants or behavior.
 */
package com.dorsarix.album.activity;

public final class AppConstants {
}

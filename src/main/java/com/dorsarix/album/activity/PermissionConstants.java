/*
 * Holds two permission name strings as public constants; the class has no behavior.
 */
package com.dorsarix.album.activity;

public final class PermissionConstants {

  public static final String WRITE_MEDIA_STORAGE_PERMISSION = "android.permission.WRITE_MEDIA_STORAGE";
  public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService";

}

/*
 * Applies an action bar option that only some builds have, through reflection, and absorbs every
 * failure.
 */
package com.dorsarix.album.util;

import android.app.ActionBar;

import java.lang.reflect.Method;

/**
 * Action bar tweaks for the Flyme channel. Flyme's ActionBar has setTabsShowAtBottom, which puts
 * the bar's actions at the bottom; it is looked up by reflection, so elsewhere nothing changes.
 */
public class ActionBarUtils {

	public static void applyActionBarStyle(ActionBar actionBar, boolean bottom) {
		try {
			// Where the method is absent, getMethod throws and the catch swallows it; a null
			// actionBar fails inside invoke and is swallowed the same way.
			Method method = ActionBar.class.getMethod("setTabsShowAtBottom", boolean.class);
			method.invoke(actionBar, bottom);
		} catch (Exception e) {
			// not a Flyme build: the bar stays as it is
		}
	}
}

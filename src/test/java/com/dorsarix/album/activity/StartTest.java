package com.dorsarix.album.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorsarix.album.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunGoesFromSplashToStartAndOnToHelp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
		start.findViewById(R.id.my_zone).performClick();
		Intent help = shadowOf(start).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertTrue(start.isFinishing());
	}
}

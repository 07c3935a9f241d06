/*
 * Opens the launcher's activity fresh for each test and checks its three buttons by their toasts
 * and by the alarms they leave scheduled. The first two buttons each start one channel, and the
 * third cancels every alarm. A fired alarm is replayed by starting DGPollService with the saved
 * intent of the alarm's pending intent.
 */
package com.torlabex.dgnotifyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.Button;

import com.jirbo.airadc.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity screen;
	private ShadowAlarmManager alarms;

	@Before
	public void open()
	{
		screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The shadow keeps every scheduled alarm, so the sizes checked below count channels.
		alarms = shadowOf(screen.getSystemService(AlarmManager.class));
	}

	private void press(int id)
	{
		((Button) screen.findViewById(id)).performClick();
	}

	@Test
	public void launcherOpensScreenWithThreeButtons()
	{
		Intent launch = screen.getPackageManager().getLaunchIntentForPackage(screen.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(screen.findViewById(R.style.AppBaseTheme) instanceof Button);
		assertTrue(screen.findViewById(R.style.AppTheme) instanceof Button);
		assertTrue(screen.findViewById(R.style.NotificationText) instanceof Button);
	}

	@Test
	public void eachChannelGetsOneAlarm()
	{
		press(R.style.AppBaseTheme);
		assertEquals("toggle service", ShadowToast.getTextOfLatestToast());
		press(R.style.AppTheme);
		press(R.style.AppBaseTheme);
		// Three presses leave two alarms, because a channel pressed again is expected to keep its
		// one alarm.
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void firedAlarmPostsChannelNotification()
	{
		press(R.style.AppTheme);
		Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
		Robolectric.buildService(DGPollService.class, fired).create().startCommand(0, 1);

		List<Notification> posted = shadowOf(screen.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		// onStartCommand reads the layout from v[1] and the small icon from v[5], which are the
		// first and fifth resource ids after the store.
		assertEquals(R.layout.credalert, posted.get(0).contentView.getLayoutId());
		assertEquals(R.drawable.ic_launcher, posted.get(0).getSmallIcon().getResId());
	}

	@Test
	public void deleteCancelsEveryAlarmAndChannelsStartAgain()
	{
		press(R.style.AppBaseTheme);
		press(R.style.AppTheme);
		press(R.style.NotificationText);
		assertEquals("delete alarms", ShadowToast.getTextOfLatestToast());
		// clearAllAlarms also empties the preferences, so the next press is expected to schedule a
		// fresh alarm.
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		press(R.style.AppBaseTheme);
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}

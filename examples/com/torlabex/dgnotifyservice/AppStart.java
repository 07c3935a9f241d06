/*
 * Finds the launcher activity through the package manager, builds it and reads its three buttons,
 * then walks the comma-separated -Dpress list. A press of A or B clicks the first or second
 * button, and any other word clicks the third; after the click the latest toast is printed. A
 * press of fire starts DGPollService once with the saved intent of each scheduled alarm, then
 * prints every notification posted so far. After each press the actions of all scheduled alarms
 * are printed.
 */
package com.torlabex.dgnotifyservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jirbo.airadc.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric: opens the manifest's launcher activity, presses the buttons
 * named in -Dpress (A, B, delete; fire runs the alarms that are set) and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void run() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// The buttons are looked up by ids from R.style, the same ids the tests use.
		Button[] buttons = { screen.findViewById(R.style.AppBaseTheme), screen.findViewById(R.style.AppTheme),
				screen.findViewById(R.style.NotificationText) };
		System.out.println(launch.getComponent().getClassName() + " shows: " + buttons[0].getText() + " | "
				+ buttons[1].getText() + " | " + buttons[2].getText());

		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// When -Dpress is not set, the split yields one empty string. That string is neither fire,
		// A nor B, so it clicks the third button, index 2.
		for (String press : System.getProperty("press", "").split(","))
		{
			System.out.println("press " + press + ":");
			if (press.equals("fire"))
			{
				for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
				{
					Intent fired = shadowOf(alarm.operation).getSavedIntent();
					// startCommand(0, 1) passes flags 0 and start id 1, and onStartCommand hands
					// that id to stopSelf.
					Robolectric.buildService(DGPollService.class, fired).create().startCommand(0, 1);
				}
				// onStartCommand posts with channel.hashCode() as the notification id, so a
				// channel that fires twice replaces its notification and is listed only once here.
				for (Notification n : shadowOf(notifications).getAllNotifications())
				{
					// Applying the RemoteViews to a throwaway FrameLayout is what lets the text
					// set on R.id.text be read back.
					TextView text = n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.text);
					System.out.println("  notification \"" + text.getText() + "\", layout "
							+ app.getResources().getResourceEntryName(n.contentView.getLayoutId()) + ", icon "
							+ app.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
				}
			}
			else
			{
				buttons[press.equals("A") ? 0 : press.equals("B") ? 1 : 2].performClick();
				System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
			}
			List<String> set = new ArrayList<String>();
			for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
				set.add(shadowOf(alarm.operation).getSavedIntent().getAction());
			System.out.println("  alarms set: " + set);
		}
	}
}

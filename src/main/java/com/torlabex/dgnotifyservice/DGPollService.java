package com.torlabex.dgnotifyservice;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.jirbo.airadc.R;

/**
 * Polls each started channel on a repeating alarm and posts that channel's notification, built
 * from the resource array that was passed to checkPollService.
 */
public class DGPollService extends Service
{
	/** Each key is a started channel; its value is the store, then the resource ids, by commas. */
	private static final String PREFS = "DGPollService";
	private static final long INTERVAL = AlarmManager.INTERVAL_HOUR;

	/** Keeps the channel's store and resources, and sets its alarm unless it is already set. */
	public static void checkPollService(Context ctx, String channel, String store, int[] resources)
	{
		StringBuilder value = new StringBuilder(store);
		for (int id : resources) value.append(',').append(id);
		ctx.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(channel, value.toString()).commit();

		if (alarm(ctx, channel, PendingIntent.FLAG_NO_CREATE) == null)
		{
			AlarmManager am = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
			am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL,
					INTERVAL, alarm(ctx, channel, 0));
		}
	}

	/** Cancels the alarm of every started channel and forgets them all. */
	public static void clearAllAlarms(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS, MODE_PRIVATE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
		for (String channel : prefs.getAll().keySet())
		{
			PendingIntent pi = alarm(ctx, channel, PendingIntent.FLAG_NO_CREATE);
			if (pi != null)
			{
				am.cancel(pi);
				pi.cancel();
			}
		}
		prefs.edit().clear().commit();
	}

	/** The channel is the intent's action, so each channel has a PendingIntent of its own. */
	private static PendingIntent alarm(Context ctx, String channel, int flags)
	{
		Intent i = new Intent(ctx, DGPollService.class).setAction(channel);
		return PendingIntent.getService(ctx, 0, i, flags);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		String channel = intent.getAction();
		String value = getSharedPreferences(PREFS, MODE_PRIVATE).getString(channel, null);
		if (value != null)
		{
			// value[0] is the store; resources[i] is value[i + 1].
			String[] v = value.split(",");
			RemoteViews view = new RemoteViews(getPackageName(), Integer.parseInt(v[1]));
			view.setTextViewText(R.id.text, channel + " (" + v[0] + ")");
			view.setImageViewResource(R.id.close, Integer.parseInt(v[2]));
			Notification n = new Notification.Builder(this).setSmallIcon(Integer.parseInt(v[5]))
					.setContent(view).build();
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(channel.hashCode(), n);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}

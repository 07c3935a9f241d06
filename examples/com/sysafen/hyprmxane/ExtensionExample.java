/*
 * Drives the extension's functions through the map that the context returns, in the order
 * ActionScript would use them: an init without a user-ID override, then override, init, prepare
 * and show, and last the ad activity that show started. Each call wraps its string arguments in
 * FREObjects and looks the function up by key, so the functions field must be set from
 * getFunctions before any call. The run stops early when show starts no activity.
 */
package com.sysafen.hyprmxane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays AIR's part under Robolectric: creates the extension's context in an activity and calls its
 * functions by key, as ActionScript would, with -Duser, -Ddist and -Dprop; -Dresult is the result
 * code that the shown offer returns to the ad activity. Log lines, status events among them, are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionExample
{
	private Map<String, FREFunction> functions;

	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		Activity air = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext ctx = new HyprMXExtension().createContext(null);
		ctx.setActivity(air);
		functions = ctx.getFunctions();
		System.out.println("functions: " + functions.keySet());

		System.out.println("init without an override, through the Play Services ad ID client:");
		call(ctx, InitFunction.KEY, System.getProperty("dist", "dist-1"), System.getProperty("prop", "prop-1"));
		// Polls at most 100 times, 50 ms apart, which is about five seconds, until the worker
		// thread sets googleAdvertisingId or any error is logged, whichever comes first.
		for (int i = 0; i < 100 && HyprMXFreContext.googleAdvertisingId == null
				&& ShadowLog.getLogs().stream().noneMatch(log -> log.type == Log.ERROR); i++) Thread.sleep(50);

		System.out.println("override, init, prepare, show:");
		call(ctx, OverrideUserIDFunction.KEY, System.getProperty("user", "user-1"));
		call(ctx, InitFunction.KEY, System.getProperty("dist", "dist-1"), System.getProperty("prop", "prop-1"));
		call(ctx, PrepareFunction.KEY);
		call(ctx, ShowFunction.KEY);
		Intent started = shadowOf(air.getApplication()).getNextStartedActivity();
		System.out.println("show started: " + started + " " + (started == null ? "" : started.getExtras()));
		if (started == null) return;

		MainActivity ad = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		Intent offer = shadowOf(ad).getNextStartedActivity();
		// The result code chooses the listener callback in processActivityResult: -1 is RESULT_OK
		// and completes the offer, 0 is RESULT_CANCELED and cancels it, and any other value opts
		// the user out.
		shadowOf(ad).receiveResult(offer, Integer.parseInt(System.getProperty("result", "-1")), null);
		// The ad activity's answer to that result is the next activity it starts, which is read
		// back here.
		Intent back = shadowOf(ad).getNextStartedActivity();
		System.out.println("ad activity returned to " + back.getComponent().getClassName() + " with data "
				+ back.getData() + "; finishing: " + ad.isFinishing());
	}

	private void call(FREContext ctx, String key, String... args)
	{
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) objects[i] = FREObject.newObject(args[i]);
		// A key that is missing from the map makes get return null, so the call throws a
		// NullPointerException.
		functions.get(key).call(ctx, objects);
	}
}

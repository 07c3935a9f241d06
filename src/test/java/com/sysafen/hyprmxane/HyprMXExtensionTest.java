/*
 * Exercises the extension through its function map as AIR would, with the static SDK and context
 * state reset before each test so that no test sees another's init or prepared offer. Status
 * events are read from the last "FREContext" log line, and started activities from the shadow
 * application's queue. The tests cover the four function keys, init with and without a user-ID
 * override, prepare before and after init, one show per prepared offer, and the ad activity's
 * return to the app's entry with the outcome.
 */
package com.sysafen.hyprmxane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.hyprmx.android.sdk.HyprMXHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HyprMXExtensionTest
{
	private Activity air;
	private FREContext ctx;
	private Map<String, FREFunction> functions;

	@Before
	public void createContext()
	{
		// These statics outlive a single test, so without this reset an instance or a ready offer
		// left by one test would change the next test's result.
		HyprMXHelper.instance = null;
		HyprMXFreContext.overrideUserId = false;
		HyprMXFreContext.offerReady = false;
		air = Robolectric.buildActivity(Activity.class).setup().get();
		ctx = new HyprMXExtension().createContext(null);
		ctx.setActivity(air);
		functions = ctx.getFunctions();
	}

	private void call(String key, String... args)
	{
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) objects[i] = FREObject.newObject(args[i]);
		functions.get(key).call(ctx, objects);
	}

	private String lastEvent()
	{
		// Takes the latest status event and throws if none has been logged.
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FREContext");
		return events.get(events.size() - 1).msg;
	}

	@Test
	public void functionMapHoldsFourKeys()
	{
		assertEquals(Set.of("initFunctionKey", "prepareFunctionKey", "showFunctionKey", "overrideFunctionKey"),
				functions.keySet());
	}

	@Test
	public void initWithOverrideUsesOverriddenIdAndFewerArgumentsInitNothing()
	{
		call(OverrideUserIDFunction.KEY, "user-1");
		// With only one argument, init is expected to leave the SDK uninitialised.
		call(InitFunction.KEY, "dist");
		assertNull(HyprMXHelper.instance);

		call(InitFunction.KEY, "dist", "prop");
		assertEquals("user-1", HyprMXHelper.instance.userId);
		assertEquals("prop", HyprMXHelper.instance.propertyId);
	}

	@Test
	public void initWithoutOverrideAsksPlayServicesOnWorkerThread() throws Exception
	{
		call(InitFunction.KEY, "dist", "prop");
		String tag = HyprMXExtension.TAG + ".HyprMXFreContext." + InitFunction.KEY;
		// Init without an override returns before the Play Services lookup ends, so the test waits
		// up to about five seconds for the worker thread to log an error.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag(tag).stream().noneMatch(log -> log.type == Log.ERROR); i++)
			Thread.sleep(50);
		assertTrue(ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals("GooglePlayServicesNotAvailableException")));
		assertNull(HyprMXHelper.instance);
	}

	@Test
	public void prepareReportsErrorBeforeInitAndOffersAfter()
	{
		call(PrepareFunction.KEY);
		// HyprMXPresentation.prepare calls onError when HyprMXHelper.instance is null. The event
		// reads code then level, in the form that dispatchStatusEventAsync logs them.
		assertEquals("error true", lastEvent());

		call(OverrideUserIDFunction.KEY, "user-1");
		call(InitFunction.KEY, "dist", "prop");
		call(PrepareFunction.KEY);
		assertEquals("offersAvailable true", lastEvent());
	}

	@Test
	public void showStartsAdActivityOncePerReportedOffer()
	{
		call(PrepareFunction.KEY);
		call(ShowFunction.KEY);
		assertNull(shadowOf(air.getApplication()).getNextStartedActivity());

		call(OverrideUserIDFunction.KEY, "user-1");
		call(InitFunction.KEY, "dist", "prop");
		call(PrepareFunction.KEY);
		call(ShowFunction.KEY);
		// Show is called twice but only one activity is expected, because the first start uses up
		// the prepared offer.
		call(ShowFunction.KEY);
		Intent started = shadowOf(air.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(air.getPackageName(), started.getStringExtra("rootPackageName"));
		assertNull(shadowOf(air.getApplication()).getNextStartedActivity());
	}

	@Test
	public void adActivityReturnsToAppEntryWithOutcome()
	{
		call(OverrideUserIDFunction.KEY, "user-1");
		call(InitFunction.KEY, "dist", "prop");
		call(PrepareFunction.KEY);
		call(ShowFunction.KEY);
		MainActivity ad = Robolectric.buildActivity(MainActivity.class,
				shadowOf(air.getApplication()).getNextStartedActivity()).setup().get();
		// The offer activity is the next one the ad activity starts. RESULT_CANCELED makes
		// processActivityResult call onOfferCancelled, and that callback's name is expected back
		// as the data of the return intent.
		shadowOf(ad).receiveResult(shadowOf(ad).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

		Intent back = shadowOf(ad).getNextStartedActivity();
		assertEquals(air.getPackageName() + ".AppEntry", back.getComponent().getClassName());
		assertEquals("onOfferCancelled", back.getData().toString());
		assertTrue(ad.isFinishing());
	}
}

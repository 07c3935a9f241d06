package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Adobe AIR runtime's extension context, which is not to be had: the host gives
 * it its activity, and each status event is logged under the tag "FREContext".
 */
public abstract class FREContext
{
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() { return activity; }

	/** The host's part: hands the context the activity it runs in. */
	public void setActivity(Activity activity) { this.activity = activity; }

	public void dispatchStatusEventAsync(String code, String level)
	{
		Log.i("FREContext", code + " " + level);
	}
}

package com.pelmevex.android.service.impl;

import android.util.Log;

/** The ad service's log: each area writes through android.util.Log under one tag. */
public class Loggy {
	public static final String TAG = "AdProvider";

	public static void adprovider(String message) {
		Log.w(TAG, message);
	}

	public static void adprovider(String message, Throwable t) {
		Log.w(TAG, message, t);
	}
}

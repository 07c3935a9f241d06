package com.hyprmx.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hyprmx.android.sdk.api.data.Offer;

/**
 * Stand-in for the HyprMX ad SDK, an ad service that is not rebuilt here: it serves no real ads.
 * getInstance initialises it, and the result of a shown offer picks the listener's callback.
 */
public class HyprMXHelper
{
	/** The initialised SDK, null until getInstance runs; the host may clear it. */
	public static HyprMXHelper instance;

	public final String distributorId;
	public final String propertyId;
	public final String userId;

	private HyprMXHelper(String distributorId, String propertyId, String userId)
	{
		this.distributorId = distributorId;
		this.propertyId = propertyId;
		this.userId = userId;
	}

	public static HyprMXHelper getInstance(Activity activity, String distributorId, String propertyId, String userId)
	{
		instance = new HyprMXHelper(distributorId, propertyId, userId);
		Log.i("HyprMX", "initialised: distributor " + distributorId + ", property " + propertyId + ", user " + userId);
		return instance;
	}

	public static void handleOnCreate(Activity activity, Bundle savedInstanceState) {}

	public static void handleOnBackPressed() {}

	/** RESULT_OK completes the offer, RESULT_CANCELED cancels it, any other result opts the user out. */
	public static void processActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
			HyprMXListener listener)
	{
		if (resultCode == Activity.RESULT_OK) listener.onOfferCompleted(new Offer());
		else if (resultCode == Activity.RESULT_CANCELED) listener.onOfferCancelled(new Offer());
		else listener.onUserOptedOut();
	}

	public interface HyprMXListener
	{
		void onNoContentAvailable();

		void onOfferCancelled(Offer offer);

		void onOfferCompleted(Offer offer);

		void onUserOptedOut();
	}
}

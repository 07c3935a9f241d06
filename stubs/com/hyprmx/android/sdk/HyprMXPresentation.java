package com.hyprmx.android.sdk;

import android.app.Activity;
import android.content.Intent;

import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OfferHolder;

/** Stand-in for the HyprMX SDK's presentation: one placeholder offer, shown at most once. */
public class HyprMXPresentation
{
	private static final String SHOW_OFFER = "com.hyprmx.android.sdk.SHOW_OFFER";
	private Offer offer;

	/** An error before getInstance, no offers for a user without an ID, else one offer. */
	public void prepare(OfferHolder.OnOffersAvailableResponseReceivedListener listener)
	{
		HyprMXHelper sdk = HyprMXHelper.instance;
		if (sdk == null) listener.onError(1);
		else if (sdk.userId == null || sdk.userId.isEmpty()) listener.onNoOffersAvailable(new OffersAvailableResponse());
		else
		{
			offer = new Offer();
			listener.onOffersAvailable(new OffersAvailableResponse());
		}
	}

	/** Starts the prepared offer for a result; with none, the activity hears that there is no content. */
	public void show(Activity activity)
	{
		if (offer == null) ((HyprMXHelper.HyprMXListener) activity).onNoContentAvailable();
		else
		{
			offer = null;
			activity.startActivityForResult(new Intent(SHOW_OFFER), 1);
		}
	}
}

package com.hyprmx.android.sdk.utility;

import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;

/** Stand-in for the HyprMX SDK's offer holder: only the listener that prepare reports to. */
public class OfferHolder
{
	public interface OnOffersAvailableResponseReceivedListener
	{
		void onNoOffersAvailable(OffersAvailableResponse response);

		void onOffersAvailable(OffersAvailableResponse response);

		void onError(int errorCode);
	}
}

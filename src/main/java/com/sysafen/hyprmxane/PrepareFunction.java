package com.sysafen.hyprmxane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.hyprmx.android.sdk.HyprMXPresentation;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OfferHolder;

public class PrepareFunction implements FREFunction
{
    public static final String KEY = "prepareFunctionKey";
    private String tag;
    private static HyprMXFreContext ctx;

    @Override
    public FREObject call(final FREContext freContext, FREObject[] args) 
    {
    	// The static field keeps the context so the async listener callbacks can dispatch events
    	// through it.
    	ctx = ((HyprMXFreContext)freContext);
        
        // Set up Tag for LogCat
        tag = ctx.getIdentifier()+"."+KEY;
        Log.d(tag, "Invoked "+KEY);

        try{
        	
        	// offerReady is cleared before the new prepare, so show refuses to run until this
        	// prepare reports offers.
        	ctx.offerReady = false;
			HyprMXFreContext.presentation = new HyprMXPresentation();
			HyprMXFreContext.presentation.prepare(new OfferHolder.OnOffersAvailableResponseReceivedListener()
	        {
	            @Override
	            public void onNoOffersAvailable(OffersAvailableResponse response)
	            {
	                Log.d(tag, "onNoOffersAvailable ");
	                ctx.dispatchStatusEventAsync("noOffersAvailable", "true");
	            }
	
	            @Override
	            public void onOffersAvailable(OffersAvailableResponse response)
	            {
	                Log.d(tag, "onOffersAvailable ");
	                // offerReady is set before the event, so a show call made in direct response sees it.
	                ctx.offerReady = true;
	                ctx.dispatchStatusEventAsync("offersAvailable", "true");
	            }
	
	            @Override
	            public void onError(int errorCode)
	            {
	                Log.d(tag, "error ");
	                // The error code is not forwarded. The ActionScript side only receives
	                // "error".
	                ctx.dispatchStatusEventAsync("error", "true");
	            }
	        });
        }
        catch(Exception e)
        { 
        	Log.d(tag, String.valueOf(e.getMessage()));
        	e.printStackTrace();
        	ctx.dispatchStatusEventAsync("error", "true");
        }      
        return null;
    }

}

package com.sysafen.hyprmxane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.hyprmx.android.sdk.HyprMXHelper;

import java.io.IOException;

public class InitFunction implements FREFunction
{
    public static final String KEY = "initFunctionKey";
    private String tag;

    @Override
    public FREObject call( final FREContext freContext, FREObject[] args )
    {
        // The cast assumes the context is a HyprMXFreContext. Any other context throws
        // ClassCastException here, before the try block.
        final HyprMXFreContext ctx = ((HyprMXFreContext)freContext);
        
        // Set up Tag for LogCat
        tag = ctx.getIdentifier()+"."+KEY;
        Log.d(tag, "Invoked "+KEY);

        // Fewer than two arguments raise an index exception. The outer catch logs it and returns
        // null, and no SDK initialization happens.
        try{   	
	        ctx.distributorId = args[0].getAsString();
	        ctx.propertyId = args[1].getAsString();

	        ctx.mainActivity = freContext.getActivity();
	        Log.d(tag, "Initialize with dist: "+ctx.distributorId+" prop: "+ctx.propertyId);
	        
	    	// OverrideUserIDFunction must run before this call. Otherwise the advertising ID
	    	// lookup runs and replaces the overridden ID.
	    	if(!ctx.overrideUserId)
	    	{
		        Log.d(tag, "Retrieve Ad ID");
		        
	            Thread thr = null;
	            
	            try{
	            	// getAdvertisingIdInfo blocks and must not run on the main thread, so the
	            	// lookup and the SDK setup happen on a worker thread.
	            	thr = new Thread(new Runnable() 
		            {
		                @Override
		                public void run() 
		                {
		                	try
		                	{
		                		Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx.mainActivity);
		                        // Set userId
		                		ctx.googleAdvertisingId = adInfo.getId();  
						        Log.d(tag, "Initialize with userId: "+ctx.googleAdvertisingId);
						        // HyprMX is only initialized after the advertising ID is known. If
						        // any listed exception occurs, initialization is skipped and only
						        // a log entry remains.
						        HyprMXHelper.getInstance(ctx.mainActivity, ctx.distributorId, ctx.propertyId, ctx.googleAdvertisingId);
		                	}
		                	catch(IllegalStateException e)
		                	{ 
		                		e.printStackTrace(); 
		                		Log.e(tag, "IllegalStateException");
		                	}
		                	catch(GooglePlayServicesRepairableException e )
		                	{
		                		e.printStackTrace();
		                		Log.e(tag, "GooglePlayServicesRepairableException");
		                	}
		                	catch(IOException e)
		                	{
		                		e.printStackTrace();  
		                		Log.e(tag, "IOException");
		                	}
		                	catch(GooglePlayServicesNotAvailableException e)
		                	{
		                		e.printStackTrace(); 
		                		Log.e(tag, "GooglePlayServicesNotAvailableException");
		                	}
		                }
		            });
	            }
	            catch(Error e)
	            {
	            	Log.d(tag, "Error pulling google services Id");
	            	thr = null;
	            }
	    
	            // The thread starts without being joined, so call returns before initialization
	            // finishes.
	            if(thr != null) thr.start();
	    	}
	    	else
	    	{
	    		Log.d(tag, "OVERRIDE Initialize with userId: "+ctx.googleAdvertisingId);
		        // With an override in place, initialization runs on the calling thread using the
		        // ID that was supplied.
		        HyprMXHelper.getInstance(ctx.mainActivity, ctx.distributorId, ctx.propertyId, ctx.googleAdvertisingId);
	    	}
	        
        }
        catch(Exception e)
        { 
        	Log.d(tag, "ERROR");
        	Log.d(tag, String.valueOf(e.getMessage()));
        	e.printStackTrace();
        }
        return null;
    }
}

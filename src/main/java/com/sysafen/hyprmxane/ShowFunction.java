package com.sysafen.hyprmxane;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Launches the ad Activity only when the last prepare reported offers.
 */
public class ShowFunction implements FREFunction
{
    public static final String KEY = "showFunctionKey";
    private String tag;
    private static HyprMXFreContext ctx;

    @Override
    public FREObject call(final FREContext freContext, FREObject[] args) 
    {
    	ctx = ((HyprMXFreContext)freContext);
        
        // Set up Tag for LogCat
        tag = ctx.getIdentifier()+"."+KEY;
        Log.d(tag, "Invoked "+KEY+":: "+ctx.offerReady);

        try{
        	if(ctx.offerReady)
        	{
        		// The flag is cleared before launching, so each prepared offer can be shown only
        		// once. Another show needs a new prepare.
        		ctx.offerReady = false;
        		
        		Context context = freContext.getActivity().getApplicationContext();
        		Intent i = new Intent(context, MainActivity.class);
        		// The application context is not an Activity, so starting an Activity from it
        		// requires FLAG_ACTIVITY_NEW_TASK.
        		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		// The ad Activity uses this package name to return the user to
        		// "<package>.AppEntry".
        		i.putExtra("rootPackageName", freContext.getActivity().getPackageName());
        		context.startActivity(i);
        		
        	}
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

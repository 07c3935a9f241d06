package com.sysafen.hyprmxane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Takes one string argument and uses it as the user ID for the next init.
 */
public class OverrideUserIDFunction implements FREFunction
{
    public static final String KEY = "overrideFunctionKey";
    private String tag;

    @Override
    public FREObject call(final FREContext freContext, FREObject[] args) 
    {
    	final HyprMXFreContext ctx = ((HyprMXFreContext)freContext);
        
        // Set up Tag for LogCat
        tag = ctx.getIdentifier()+"."+KEY;
        Log.d(tag, "Invoked "+KEY);

        try{
	        ctx.googleAdvertisingId = args[0].getAsString();
        	// This flag is never reset, so every later init skips the advertising ID lookup.
        	ctx.overrideUserId = true;
	        Log.d(tag, "UserId overridden: "+ctx.googleAdvertisingId);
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

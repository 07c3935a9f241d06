/*
 * Bridges ActionScript and Java by mapping four string keys to FREFunction objects, which share
 * the static fields below as process-wide state. The init function reads the ids and starts the ad
 * helper. The override function stores a user id that init then uses instead of the advertising
 * id, so the override must come before init to take effect. The prepare function sets offerReady
 * when offers arrive, and the show function consumes that flag to launch the ad activity.
 */
package com.sysafen.hyprmxane;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.hyprmx.android.sdk.HyprMXPresentation;

import java.util.HashMap;
import java.util.Map;

/**
 * HyprMXFreContext
 *
 * Object that handles the context between ActionScript3 and Java
 */
public class HyprMXFreContext extends FREContext
{
	private static final String CTX_NAME = "HyprMXFreContext";
	private String tag;

	/**
	 * Set to true only by the prepare listener's offersAvailable callback, and reset to false by
	 * both prepare and show, so each prepared offer can be shown at most once.
	 */
	public static boolean offerReady = false;
	/**
	 * Once the override function sets this, it stays true, and init skips the advertising id
	 * lookup from then on.
	 */
	public static boolean overrideUserId = false;
    public static Activity mainActivity;
    public static HyprMXPresentation presentation;
    public static String distributorId;
    public static String propertyId;
    public static String googleAdvertisingId;

    
	/**
	 * Constructor
	 */
	public HyprMXFreContext(final String extensionTag)
	{
		// For example, an extension tag "ext" gives "ext.HyprMXFreContext", and each function
		// appends its own key to this.
		tag = extensionTag+"."+CTX_NAME;
		Log.d(tag, "Creating context");
	}

    /** @inheritDoc */
    @Override public void dispose()	{ Log.d(tag, "Dispose context"); }

    /** @inheritDoc */
    @Override
    public Map<String, FREFunction> getFunctions()
    {
    	Log.d(tag, "Creating function Map");
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
       
        functionMap.put(InitFunction.KEY, new InitFunction());
        functionMap.put(PrepareFunction.KEY, new PrepareFunction());
        functionMap.put(ShowFunction.KEY, new ShowFunction());
        functionMap.put(OverrideUserIDFunction.KEY, new OverrideUserIDFunction());
        return functionMap;
    }
    
    
    /**
     * Returns the tag
     */
    public String getIdentifier()
    {
    	return tag;
    }
}

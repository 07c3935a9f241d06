package com.sysafen.hyprmxane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension class that AIR creates and calls: every context it asks for is a HyprMXFreContext.
 */
public class HyprMXExtension implements FREExtension
{
	public static final String TAG = "HyprMXExtension";

	@Override public void initialize() {}

	@Override
	public FREContext createContext(String contextType)
	{
		return new HyprMXFreContext(TAG);
	}

	@Override public void dispose() {}
}

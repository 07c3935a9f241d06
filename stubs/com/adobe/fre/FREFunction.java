package com.adobe.fre;

/** Stand-in for the AIR runtime's extension function: ActionScript calls it by its key. */
public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}

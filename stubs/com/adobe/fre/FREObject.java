package com.adobe.fre;

/** Stand-in for the AIR runtime's ActionScript value, holding a string only. */
public class FREObject
{
	private final String value;

	private FREObject(String value) { this.value = value; }

	public static FREObject newObject(String value) { return new FREObject(value); }

	public String getAsString() { return value; }
}

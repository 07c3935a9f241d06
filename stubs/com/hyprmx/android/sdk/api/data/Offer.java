package com.hyprmx.android.sdk.api.data;

/** Stand-in for the HyprMX SDK's offer. */
public class Offer {}

package com.hyprmx.android.sdk.api.data;

/** Stand-in for the HyprMX SDK's answer to a prepare. */
public class OffersAvailableResponse {}

package com.pelmevex.android.service.manifest;

/** The properties of one ad source, handed to its provider. */
public class AdSource {
}

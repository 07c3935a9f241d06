package com.pelmevex.android.service.mdos.network;

import com.pelmevex.android.service.manifest.AdSource;

/** A provider of creatives from one ad source. */
public interface AdSourceProvider {
	void setAdSourceProperties(AdSource props);
}

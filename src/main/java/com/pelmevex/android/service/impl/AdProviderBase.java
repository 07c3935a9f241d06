/*
 * Base for ad source providers that holds the configured ad source properties and gives subclasses
 * a way to fetch text from a URL. retrieve parses the URL, opens a direct connection, reads the
 * whole response into a string through readContent, and always closes the reader. A malformed URL
 * or any I/O failure is logged and yields null.
 */
package com.pelmevex.android.service.impl;

import com.pelmevex.android.service.manifest.AdSource;
import com.pelmevex.android.service.mdos.network.AdSourceProvider;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public abstract class AdProviderBase implements AdSourceProvider {
	/**
	 * Null until setAdSourceProperties is called; subclasses read it directly.
	 */
	protected AdSource props = null;

	public void setAdSourceProperties(AdSource props) {
		this.props = props;
	}

	protected String retrieve(String url) {
		URL mURL = null;
		try {
			mURL = new URL(url);
		} catch (MalformedURLException e) {
			Loggy.adprovider(
					"unable to retrieve creative... malformed url " + url, e);
		}
		String result = null;
		if (mURL == null) {
			return null;
		}
		InputStreamReader is = null;
		try {
			// Proxy.NO_PROXY makes the connection bypass any configured proxy.
			URLConnection uc = mURL.openConnection(Proxy.NO_PROXY);
			// The User-Agent header is sent with an empty value.
			uc.setRequestProperty("User-Agent", "");
			is = new InputStreamReader(new BufferedInputStream(
					uc.getInputStream()));
			result = readContent(is);
		} catch (IOException e) {
			Loggy.adprovider("problem encountered retrieving creative html for "
					+ url);
			result = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}
		}
		return result;
	}

	private String readContent(InputStreamReader is) throws IOException {
		StringBuffer sb = new StringBuffer();
		char[] buffer = new char[1024];
		int bytesRead = 0;
		do {
			// read returns -1 at end of stream, which ends the loop; a count of 0 appends nothing
			// and reads again.
			bytesRead = is.read(buffer);
			if (bytesRead > 0) {
				sb.append(buffer, 0, bytesRead);
			}
		}

		while (bytesRead != -1);
		return sb.toString();
	}

}

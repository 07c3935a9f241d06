/*
 * Serves a 3000-character body from a local HTTP server and expects retrieve to return all of it.
 * It then expects null both after the server stops and for a string that is not a URL, with
 * exactly two lines logged under Loggy.TAG.
 */
package com.pelmevex.android.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdProviderBaseTest {
	private final AdProviderBase provider = new AdProviderBase() {
	};

	@Test
	public void retrieveReturnsWholeBodyAndNullOnFailure() throws Exception {
		String body = "x".repeat(3000);
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length());
			exchange.getResponseBody().write(body.getBytes());
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		assertEquals(body, provider.retrieve(url));

		server.stop(0);
		assertNull(provider.retrieve(url));
		assertNull(provider.retrieve("not-a-url"));
		// The count covers every entry under the tag, so a log line from the successful call would
		// also fail this check.
		assertEquals(2, ShadowLog.getLogsForTag(Loggy.TAG).size());
	}
}

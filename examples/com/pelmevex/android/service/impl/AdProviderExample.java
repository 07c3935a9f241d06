package com.pelmevex.android.service.impl;

import com.pelmevex.android.service.manifest.AdSource;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A caller's provider retrieves -Dbody from a server on localhost, then a malformed URL and the
 * same URL once the server has stopped; the results and the log lines are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdProviderExample {
	static class Provider extends AdProviderBase {
		String creative(String url) {
			return retrieve(url);
		}
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		byte[] body = System.getProperty("body", "<html><body>creative</body></html>").getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/creative";

		Provider provider = new Provider();
		provider.setAdSourceProperties(new AdSource());
		System.out.println(url + " -> " + provider.creative(url));
		server.stop(0);
		System.out.println("not-a-url -> " + provider.creative("not-a-url"));
		System.out.println(url + " (stopped) -> " + provider.creative(url));
	}
}

/*
 * Tests Server over a localhost URL: before connect and after disconnect it serves nothing and
 * reports no role and no dirty state. Once connected, a service named by class comes back as a
 * proxy that forwards list calls, and the server stays dirty until that proxy is closed.
 */
package mdos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ServerTest {
	/**
	 * Its class name is what the tests pass to newService.
	 */
	public static class Notes extends ArrayList<String> implements List<String> {
	}

	private static final Identity ID = new Identity("test");

	@Test
	public void withoutConnectionNothingIsServed() {
		Server server = new Server("mdos://localhost/?role=master");
		assertNull(server.newService(Notes.class.getName(), ID));
		assertNull(server.getRole());
		assertFalse(server.isDirty());

		server.connect();
		// Set from the role query parameter; the second test's URL lacks one, so getRole is null
		// there.
		assertEquals("master", server.getRole());
		server.disconnect();
		assertNull(server.newService(Notes.class.getName(), "host", ID));
		assertNull(server.getRole());
		assertFalse(server.isDirty());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void proxyForwardsCallsAndCloseCleansSession() {
		Server server = new Server("mdos://localhost/");
		server.connect();
		assertNull(server.getRole());
		List<String> notes = (List<String>) server.newService(Notes.class.getName(), ID);
		notes.add("a");
		assertEquals("a", notes.get(0));
		// The target's exception reaches the caller with its type kept.
		assertThrows(IndexOutOfBoundsException.class, () -> notes.get(1));
		assertTrue(server.isDirty());

		((ProxyInterface) notes).close();
		assertFalse(server.isDirty());
		server.disconnect();
	}
}

package mdos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Connects to -Durl, gets a service, uses and closes its proxy, and disconnects, printing each step. */
public class MdosExample {
	/** The service: a list, seen through its List interface. */
	public static class Notes extends ArrayList<String> implements List<String> {
	}

	@Test
	@SuppressWarnings("unchecked")
	public void run() {
		Server server = new Server(System.getProperty("url", "mdos://localhost/main?role=master"));
		server.connect();
		System.out.println("connected: role " + server.getRole() + ", dirty " + server.isDirty());
		Object service = server.newService(Notes.class.getName(), new Identity("example"));
		List<String> notes = (List<String>) service;
		notes.add("first");
		notes.add("second");
		System.out.println("service holds " + notes + " (" + notes.size() + "), dirty " + server.isDirty());
		((ProxyInterface) service).close();
		System.out.println("closed: dirty " + server.isDirty());
		server.disconnect();
		System.out.println("disconnected: role " + server.getRole() + ", dirty " + server.isDirty()
				+ ", new service " + server.newService(Notes.class.getName(), new Identity("example")));
	}
}

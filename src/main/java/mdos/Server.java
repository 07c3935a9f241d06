package mdos;

public class Server {
	static {
		System.loadLibrary("mdos");
	}

	public Object newService(final String url, final Identity id) {
		// Until connect has run, or after disconnect, every service request returns null.
		return (clid == null) ? null : newService(clid, url, null, id.name);
	}

	public Object newService(final String url, final String hid,
			final Identity id) {
		return (clid == null) ? null : newService(clid, url, hid, id.name);
	}

	public void disconnect() {
		if (clid != null) {
			disconnect(clid);
			clid = null;
		}
	}

	public String getRole() {
		return (clid == null) ? null : getRole(clid);
	}

	public Boolean isDirty() {
		// With no connection this reports not dirty rather than null.
		return (clid == null) ? Boolean.FALSE : isDirty(clid);
	}

	public Server(final String url) {
		this.url = url;
		clid = null;
	}

	public void connect() {
		// Calling connect again disconnects the earlier connection first.
		disconnect();
		clid = connect(url);
	}

	private static native String connect(final String url);

	private static native void disconnect(final String clid);

	private static native String getRole(final String clid);

	private static native Boolean isDirty(final String clid);

	private static native Object newService(final String clid,
			final String svcid, final String hid, final String idname);

	private String url;
	private String clid;
}

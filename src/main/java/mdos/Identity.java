package mdos;

/** The identity a service is requested under. */
public class Identity {
	public Identity(final String name) {
		this.name = name;
	}

	public final String name;
}

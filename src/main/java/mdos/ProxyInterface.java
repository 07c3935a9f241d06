package mdos;

/** Added to every service proxy: close unregisters it from its session. */
public interface ProxyInterface {
	void close();
}

package mdos;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class Proxy implements InvocationHandler {
	static {
		System.loadLibrary("mdos");
	}

	public static Object newInstance(Object obj, final Class[] interfaces) {
		Proxy p = new Proxy(obj);
		Object handle = java.lang.reflect.Proxy.newProxyInstance(obj.getClass()
				.getClassLoader(), interfaces, p);
		// The handler keeps its proxy so finalize can unregister it.
		p.proxy = handle;
		return handle;
	}

	private Proxy(final Object object) {
		obj = object;
	}

	@Override
	protected void finalize() throws Throwable {
		unregister(proxy);
		super.finalize();
	}

	public Object getObject() {
		return this.obj;
	}

	@Override
	public Object invoke(final Object proxy, final Method m, final Object[] args)
			throws Throwable {
		Object result;
		// A proxied finalize call unregisters the proxy instead of reaching the wrapped object.
		if (m.getName().equals("finalize")) {
			unregister(proxy);
			super.finalize();
			result = null;
		} else if (m.getDeclaringClass().equals(ProxyInterface.class)
				&& m.getName().equals("close")) {
			unregister(proxy);
			result = null;
		} else {
			try {
				result = m.invoke(obj, args);
			} catch (final IllegalArgumentException e) {
				result = remoteExec(proxy, m, args, null, 0);
			} catch (final IllegalAccessException e) {
				result = remoteExec(proxy, m, args, null, 0);
			} catch (final InvocationTargetException e) {
				throw e.getCause();
			}
		}
		return result;
	}

	private native static Object remoteExec(final Object p, final Method m,
			final Object[] args, final Map urlClass, final int doHook);

	private native static void unregister(final Object p);

	public Object obj;
	public Object proxy;
}

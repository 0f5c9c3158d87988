/*
 * Declares native methods backed by the talrivo library, which loads before any of them can run.
 */
package talrivo;

public class JavaIceWrapper {

	static {
		System.out.println("loading library");
		// Runs once at class initialization; if the library cannot be found, this throws
		// UnsatisfiedLinkError.
		System.loadLibrary("talrivo");
	}

	
	public native void init(String host, String port, String name, int service);
	public native void getConnection(String name, int service);
	public native void send(String target, String msg);
	public native String getUsersString();
	
}

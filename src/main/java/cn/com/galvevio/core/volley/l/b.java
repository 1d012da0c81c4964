package cn.com.galvevio.core.volley.l;

/**
 * Receives the parsed reply of a request, on the main thread.
 */
public interface b<T> {

	void a(T response);
}

/*
 * Single-method callback, so an anonymous class can implement it.
 */
package cn.com.galvevio.core.volley.l;

/**
 * Receives the parsed reply of a request, on the main thread.
 */
public interface ReplyListener<T> {

	void onReply(T response);
}

package com.hp.hpl.sparta;

/**
 * Receives the events of a parse.
 */
interface l {

	/** The parse source, before the first element. */
	void a(n source);

	/** An element starts. */
	void a(f element);

	/** Text inside the current element. */
	void a(char[] buf, int len);

	/** The current element ends. */
	void b();
}

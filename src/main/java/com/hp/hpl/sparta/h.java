package com.hp.hpl.sparta;

import java.io.IOException;
import java.io.Writer;

/**
 * A node of a document.
 */
abstract class h {

	/** The element this node is a child of, or null. */
	f parent;

	/** Writes the node as XML. */
	abstract void b(Writer writer) throws IOException;
}

package com.hp.hpl.sparta;

import java.io.IOException;
import java.io.Writer;

/**
 * A node of a document.
 */
abstract class Node {

	/** The element this node is a child of, or null. */
	Element parent;

	/** Writes the node as XML. */
	abstract void toXml(Writer writer) throws IOException;
}

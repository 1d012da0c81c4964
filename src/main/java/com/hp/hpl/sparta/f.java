package com.hp.hpl.sparta;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * An element: a tag name and its child nodes.
 */
final class f extends h {

	private final String tagName;
	private final Vector children = new Vector();

	f(String tagName) {
		this.tagName = tagName;
	}

	/** Appends a child; the same as a(h). */
	void b(h child) {
		a(child);
	}

	/** The last child, or null. */
	h e() {
		return children.isEmpty() ? null : (h) children.lastElement();
	}

	/** Appends a child. */
	void a(h child) {
		child.parent = this;
		children.addElement(child);
	}

	/** The parent element, or null for the root. */
	f g() {
		return parent;
	}

	@Override
	void b(Writer writer) throws IOException {
		writer.write("<" + tagName);
		if (children.isEmpty()) {
			writer.write("/>");
			return;
		}
		writer.write(">");
		for (int i = 0; i < children.size(); i++) {
			((h) children.elementAt(i)).b(writer);
		}
		writer.write("</" + tagName + ">");
	}
}

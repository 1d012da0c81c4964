/*
 * Keeps its children in insertion order and sets each child's parent as it is added, so a builder
 * can climb back up through getParentNode. toXml writes the element, then its children
 * recursively.
 */
package com.hp.hpl.sparta;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * An element: a tag name and its child nodes.
 */
final class Element extends Node {

	private final String tagName;
	private final Vector children = new Vector();

	Element(String tagName) {
		this.tagName = tagName;
	}

	/** Appends a child; the same as appendChildNoChecking(Node). */
	void appendChild(Node child) {
		appendChildNoChecking(child);
	}

	/** The last child, or null. */
	Node getLastChild() {
		return children.isEmpty() ? null : (Node) children.lastElement();
	}

	/** Appends a child. */
	void appendChildNoChecking(Node child) {
		child.parent = this;
		children.addElement(child);
	}

	/** The parent element, or null for the root. */
	Element getParentNode() {
		return parent;
	}

	@Override
	void toXml(Writer writer) throws IOException {
		writer.write("<" + tagName);
		// An element with no children, text included, is written as a self-closing tag such as
		// <a/>.
		if (children.isEmpty()) {
			writer.write("/>");
			return;
		}
		writer.write(">");
		for (int i = 0; i < children.size(); i++) {
			((Node) children.elementAt(i)).toXml(writer);
		}
		writer.write("</" + tagName + ">");
	}
}

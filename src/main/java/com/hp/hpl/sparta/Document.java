/*
 * Stores the root element and the system id that the builder sets; setting either again replaces
 * the old value.
 */
package com.hp.hpl.sparta;

/**
 * A document: a root element and the id of the source it was read from.
 */
final class Document {

	private Element root;
	private String systemId;

	Document() {
	}

	void setDocumentElement(Element root) {
		this.root = root;
	}

	void setSystemId(String systemId) {
		this.systemId = systemId;
	}
}

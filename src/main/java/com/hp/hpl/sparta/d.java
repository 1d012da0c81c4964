package com.hp.hpl.sparta;

/**
 * A document: a root element and the id of the source it was read from.
 */
final class d {

	private f root;
	private String systemId;

	d() {
	}

	void a(f root) {
		this.root = root;
	}

	void a(String systemId) {
		this.systemId = systemId;
	}
}

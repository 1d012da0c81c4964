/*
 * Builds a Document tree from parse events. setParseSource records the source and sets the
 * document's system id. startElement and endElement move a cursor down and up the tree, and
 * characters attach text to the element under the cursor. Calls must come in parse order, with
 * every element closed by its own endElement.
 */
package com.hp.hpl.sparta;

final class BuildDocument implements DocumentSource, ParseHandler {

	private final Document doc;
	private Element currentElement = null;
	private ParseSource parseSource = null; 
	private final ParseLog log = ParseSource.DEFAULT_LOG;

	
	public BuildDocument() {

		// Delegates to the private constructor, which ignores its byte argument.
		this((byte) 0);
	}

	private BuildDocument(byte unused) {

		this.doc = new Document();
	}

	public final Document getDocument() {

		return doc;
	}
	@Override
	public final void startElement(Element node) {

		// The first node goes to doc; later nodes are added under the current one, and each new node
		// becomes current.
		if (currentElement == null)
			doc.setDocumentElement(node);
		else
			currentElement.appendChild(node);
		currentElement = node;
	}
	@Override
	public final void setParseSource(ParseSource source) {

		this.parseSource = source;
		// source must not be null: its toString() becomes the system id.
		doc.setSystemId(source.toString());
	}
	@Override
	public final void characters(char buf[], int len) {

		Element elem = currentElement;
		// Consecutive character chunks are merged into an existing Text instead of adding another.
		// This needs a current node.
		if (elem.getLastChild() instanceof Text)
			((Text)elem.getLastChild()).appendData(buf, len);
		else
			elem.appendChildNoChecking(new Text(new String(buf, 0, len)));
	}
	@Override
	public final void endElement() {

		// Each call must pair with an earlier startElement call, otherwise currentElement becomes null.
		currentElement = currentElement.getParentNode();
	}
	@Override
	public final String toString() {

		// Returns null until a source has been set.
		return parseSource != null ? new StringBuffer("BuildDoc: ")
				.append(parseSource.toString()).toString() : null;
	}
}

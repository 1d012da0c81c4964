package com.hp.hpl.sparta;

/**
 * Receives the events of a parse.
 */
interface ParseHandler {

	/** The parse source, before the first element. */
	void setParseSource(ParseSource source);

	/** An element starts. */
	void startElement(Element element);

	/** Text inside the current element. */
	void characters(char[] buf, int len);

	/** The current element ends. */
	void endElement();
}

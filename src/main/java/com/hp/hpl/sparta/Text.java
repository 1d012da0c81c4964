/*
 * Holds growable text that the builder extends chunk by chunk. toXml writes it with only <, > and
 * & escaped, so quotes pass through unchanged.
 */
package com.hp.hpl.sparta;

import java.io.IOException;
import java.io.Writer;

/**
 * A text node.
 */
final class Text extends Node {

	private final StringBuffer text;

	Text(String text) {
		this.text = new StringBuffer(text);
	}

	/** Appends the first len chars of buf. */
	void appendData(char[] buf, int len) {
		text.append(buf, 0, len);
	}

	@Override
	void toXml(Writer writer) throws IOException {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			writer.write(c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '&' ? "&amp;" : String.valueOf(c));
		}
	}
}

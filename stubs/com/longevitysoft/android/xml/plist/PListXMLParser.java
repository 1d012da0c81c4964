// Stand-in for android-plist-parser's parser: a small SAX parse of an XML plist (array, dict, key, string).
package com.longevitysoft.android.xml.plist;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

public class PListXMLParser {

	private PListXMLHandler handler;

	public void setHandler(PListXMLHandler handler) {
		this.handler = handler;
	}

	public PListXMLHandler getHandler() {
		return handler;
	}

	/** Fills the handler's PList; malformed XML or an element other than those above is an IllegalStateException. */
	public void parse(InputStream in) throws IllegalStateException, IOException {
		if (handler == null) {
			throw new IllegalStateException("no handler set");
		}
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IllegalStateException(e);
		}
	}
}

// Stand-in for android-plist-parser's SAX handler: builds the domain tree of a plist.
package com.longevitysoft.android.xml.plist;

import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;

public class PListXMLHandler extends DefaultHandler {

	private PList plist;
	/** The arrays and dicts not yet closed, innermost first. */
	private final ArrayDeque<PListObject> open = new ArrayDeque<PListObject>();
	private final StringBuilder text = new StringBuilder();
	private String key;

	/** The parsed plist, or null before a parse. */
	public PList getPlist() {
		return plist;
	}

	@Override
	public void startDocument() {
		plist = new PList();
		open.clear();
	}

	/** The plist DTD is not fetched. */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		text.setLength(0);
		if ("array".equals(qName) || "dict".equals(qName)) {
			PListObject container = "array".equals(qName) ? new Array() : new Dict();
			attach(container);
			open.push(container);
		} else if (!"plist".equals(qName) && !"key".equals(qName) && !"string".equals(qName)) {
			// The library's handler also builds values from integer, real, true, false, date and
			// data elements; this stub rejects them instead.
			throw new SAXException("unsupported plist element: " + qName);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("key".equals(qName)) {
			key = text.toString();
		} else if ("string".equals(qName)) {
			attach(new com.longevitysoft.android.xml.plist.domain.String(text.toString()));
		} else if ("array".equals(qName) || "dict".equals(qName)) {
			open.pop();
		}
	}

	private void attach(PListObject value) {
		PListObject parent = open.peek();
		if (parent == null) {
			plist.setRootElement(value);
		} else if (parent instanceof Array) {
			((Array) parent).add(value);
		} else {
			((Dict) parent).getConfigMap().put(key, value);
		}
	}
}

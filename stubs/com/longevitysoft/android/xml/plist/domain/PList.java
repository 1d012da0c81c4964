// Stand-in for android-plist-parser's document: holds the root value.
package com.longevitysoft.android.xml.plist.domain;

public class PList {

	private PListObject rootElement;

	public PListObject getRootElement() {
		return rootElement;
	}

	public void setRootElement(PListObject rootElement) {
		this.rootElement = rootElement;
	}
}

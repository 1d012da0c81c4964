// Stand-in for android-plist-parser's value type: any plist value.
package com.longevitysoft.android.xml.plist.domain;

public interface PListObject {
}

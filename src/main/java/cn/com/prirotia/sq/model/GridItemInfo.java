/*
 * Immutable tile description: all three values are fixed in the constructor and only read
 * afterwards.
 */
package cn.com.prirotia.sq.model;

/**
 * A grid tile: its label (may be null), the tag the click handlers switch on and its icon.
 */
public class GridItemInfo {
	private final String text;
	private final int tag;
	private final int drawableId;

	public GridItemInfo(String text, int tag, int drawableId) {
		this.text = text;
		// Nothing checks that tags are unique, so two tiles may share one.
		this.tag = tag;
		this.drawableId = drawableId;
	}

	public String getText() {
		return text;
	}

	public int getTag() {
		return tag;
	}

	public int getDrawableId() {
		return drawableId;
	}
}

/*
 * Describes one editable settings row: which preference it reads and writes, how it is titled and
 * shown, what kind of value it holds and the bounds its edit screen applies. Every property has a
 * plain setter, so an instance is configured piece by piece; it is Serializable with the whole
 * configuration.
 */
package cn.com.prirotia.sq.model;

import java.io.Serializable;

/**
 * A settings row and the limits of its edit screen. The value is stored under key in the
 * preferences file named shared. min and max of -1 mean no range, a negative maxLength no length
 * limit, and only a minLength of 0 lets the value be emptied.
 */
public class ItemModel implements Serializable {
	/**
	 * Fixed so that serialized rows stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The kind of value the row edits; sw is the switch row and person the row that carries an
	 * image in WXGroupItemModel.
	 */
	public static enum Type {
		number, numberDecimal, time, person, sw
	}

	private String key;
	private String title;
	private String text;
	private Type type;
	/**
	 * Both bounds start at -1, the no-range marker, so a row is unbounded until both are set.
	 */
	private double min = -1;
	private double max = -1;
	private int decimal;
	private String maxHint;
	/**
	 * Defaults to -1, so a new row has no length limit.
	 */
	private int maxLength = -1;
	/**
	 * Defaults to 1, so a new row refuses an empty value until setMinLength(0) is called.
	 */
	private int minLength = 1;
	private String shared;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public int getDecimal() {
		return decimal;
	}

	public void setDecimal(int decimal) {
		this.decimal = decimal;
	}

	public String getMaxHint() {
		return maxHint;
	}

	public void setMaxHint(String maxHint) {
		this.maxHint = maxHint;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public String getShared() {
		return shared;
	}

	public void setShared(String shared) {
		this.shared = shared;
	}
}

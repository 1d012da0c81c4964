/*
 * Gives every stored row an int id, which is 0 until set. Subclasses inherit getId and setId and
 * do not declare their own.
 */
package cn.com.prirotia.sq.entity;

/**
 * Base of the stored rows. The int id is the table's auto key unless a subclass marks another
 * field as its key.
 */
public abstract class EntityBase {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}

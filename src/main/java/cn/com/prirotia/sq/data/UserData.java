/*
 * Equality and hashing use only _id. Two instances with different names or logos but the same
 * index therefore count as one in sets and maps. A new instance whose _id was never set equals any
 * other whose _id is 0. _id can be set but has no getter.
 */
package cn.com.prirotia.sq.data;

import java.io.Serializable;

/**
 * A chat user as the screens show it: id (the WXUserEntity s9id), name and logo ("file://..." or
 * an assets path). _id is the user's index in a loaded list; two users are equal when it is.
 */
public class UserData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int _id;
	private String id;
	private String name;
	private String logo;

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UserData && ((UserData) o)._id == _id;
	}

	@Override
	public int hashCode() {
		return _id;
	}
}

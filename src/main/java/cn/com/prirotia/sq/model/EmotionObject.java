/*
 * Serializable pair that ties a resource id to a text string.
 */
package cn.com.prirotia.sq.model;

import java.io.Serializable;

public class EmotionObject implements Serializable{
	private static final long serialVersionUID = 1L;
	public String mText;
	public int mResId;
	public EmotionObject(int resId, String text){
		mText = text;
		mResId = resId;
	}
}

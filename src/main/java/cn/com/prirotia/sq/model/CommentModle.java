/*
 * Holds one comment: its author, its styled content, and the wall-clock time in milliseconds at
 * which the object was constructed.
 */
package cn.com.prirotia.sq.model;

import android.text.Spanned;

import cn.com.prirotia.sq.data.UserData;

public class CommentModle {
   public UserData userData;
   public Spanned commentContent;
   public long commitTime;
   
   public CommentModle(UserData userData, Spanned commentContent) {
	   this.userData = userData;
	   this.commentContent = commentContent;
	   this.commitTime = System.currentTimeMillis();
   }
}

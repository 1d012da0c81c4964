/*
 * Describes one tab: the class to instantiate, its tag, its title resource and its arguments. The
 * fragment field starts null and is left for the owning code to fill.
 */
package cn.com.prirotia.sq.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class TabInfo
{
	public final FragmentActivity activity;
	public String tag;
	public int titleRes;
	public final Class<?> clss;
	public Bundle args;
	public Fragment fragment;

	public TabInfo(FragmentActivity activity, String tag, Class<?> clss, int titleRes, Bundle args)
	{
		this.activity = activity;
		this.tag = tag;
		this.titleRes = titleRes;
		this.clss = clss;
		this.args = args;
	}
}

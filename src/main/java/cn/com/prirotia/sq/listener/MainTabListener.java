/*
 * Callbacks given the main tab activity when a tab is shown or hidden.
 */
package cn.com.prirotia.sq.listener;

import cn.com.prirotia.sq.act.MainTabActivity;

/**
 * 管理主页切换的接口 
 *
 */
public interface MainTabListener {

	
	public void onMainTabShown(MainTabActivity activity);
	
	
	public void onMainTabHidden(MainTabActivity activity);
	
}

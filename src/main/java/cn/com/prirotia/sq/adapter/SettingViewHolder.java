/*
 * Holds a setting row's views (title, subtitle, switch, two layouts and three texts) so they are
 * looked up once per inflated row.
 */
package cn.com.prirotia.sq.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.view.widgets.SwitchView;

public final class SettingViewHolder {

	TextView titleView;

	TextView subtitleView;

	SwitchView switchView;

	ViewGroup firstLayout;

	ViewGroup secondLayout;

	TextView firstText;

	TextView secondText;

	TextView thirdText;

}

/*
 * Holds the five views of one row so an adapter can look them up once and reuse them.
 */
package cn.com.prirotia.sq.adapter;

import android.view.View;
import android.widget.TextView;

public final class DetailViewHolder {

	TextView titleText;

	TextView timeText;

	TextView accountText;

	TextView countText;

	View pinBadge;

}

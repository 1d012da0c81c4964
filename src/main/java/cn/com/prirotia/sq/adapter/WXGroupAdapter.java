/*
 * Renders setting rows of two kinds. Switch rows show a switch whose changes SwitchStateListener
 * saves to shared preferences. Other rows show a text with an optional unit, a more icon, and an
 * avatar for person rows. The items list is package-visible so the listener can read row keys by
 * position.
 */
package cn.com.prirotia.sq.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.view.widgets.SwitchView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.model.WXGroupItemModel;
import cn.com.prirotia.sq.utils.CommonUtils;

import java.util.List;

public final class WXGroupAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * SwitchStateListener reads this list by position when a switch changes.
	 */
	List<WXGroupItemModel> items;

	public WXGroupAdapter(Context context, List<WXGroupItemModel> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WXGroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wxgroup_item, parent, false);
			holder = new WXGroupViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.more);
			holder.switchView = (SwitchView) convertView.findViewById(R.id.sw);
			convertView.setTag(holder);
		} else {
			holder = (WXGroupViewHolder) convertView.getTag();
		}
		holder.titleView.setText(items.get(position).getTitle());
		// A recycled row may come from either kind, so each branch sets the visibility of every
		// view it uses.
		if (items.get(position).getType() == ItemModel.Type.sw) {
			final WXGroupItemModel model = items.get(position);
			holder.textView.setVisibility(View.GONE);
			holder.moreIcon.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			holder.switchView.setVisibility(View.VISIBLE);
			holder.switchView.setOpened(model.isSw());
			// A new editor is taken from the model's named preferences file on every bind.
			final SharedPreferences.Editor editor = context
					.getSharedPreferences(model.getShared(), Context.MODE_PRIVATE).edit();
			// The listener is replaced on every bind, so a recycled switch writes only to the
			// model of the row it now shows.
			holder.switchView.setOnStateChangedListener(new SwitchStateListener(this, holder, model, editor, position));
		} else {
			holder.switchView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.VISIBLE);
			holder.moreIcon.setVisibility(View.VISIBLE);
			String text = items.get(position).getText();
			if (items.get(position).getType() == ItemModel.Type.time) {
				// Time rows drop the first five characters, so a 16-character value keeps its last
				// 11. A value shorter than five characters throws.
				text = text.substring(5);
			}
			// A unit string from resources is appended for the count keys and for the money key.
			if("count".equals(items.get(position).getKey())||"receive_count".equals(items.get(position).getKey())){
				text = text + context.getString(R.string.ge);
			}else if("money".equals(items.get(position).getKey())){
				text = text + context.getString(R.string.yuan);
			}
			holder.textView.setText(text);

			// Only person rows show an avatar, and it is loaded from the item's image.
			if (items.get(position).getType() == ItemModel.Type.person) {
				holder.imageView.setVisibility(View.VISIBLE);
				CommonUtils.showLogo(items.get(position).getImage(),
						holder.imageView);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	final static class WXGroupViewHolder {
		private TextView titleView;
		private TextView textView;
		private ImageView moreIcon;
		private ImageView imageView;
		/**
		 * This field is package-visible so SwitchStateListener can set the switch state.
		 */
		SwitchView switchView;
	}
}

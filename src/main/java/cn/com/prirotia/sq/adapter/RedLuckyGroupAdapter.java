/*
 * Binds group red packet records to rows showing the avatar, name, message, date, account and an
 * optimal marker. The current user is read once in the constructor. An empty message is drawn
 * differently when the record's user id matches the current user. bindHolder only casts its
 * arguments and calls bindEntity, so a subclass can override bindEntity and still reuse this
 * binding.
 */
package cn.com.prirotia.sq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.galvevio.core.util.StringUtil;
import cn.com.galvevio.view.widgets.CircleImageView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.SelfUserHelper;

import java.util.List;

public class RedLuckyGroupAdapter extends HolderAdapter {
	
	protected Context context;
	protected UserData currentUser;

	public RedLuckyGroupAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		// The current user is fetched once here, so a later change of user is not seen until a new
		// adapter is built.
		this.currentUser = SelfUserHelper.getSelfUser(context);
	}

	@Override
	protected Object createHolder(View view) {
		RedLuckyGroupViewHolder holder = new RedLuckyGroupViewHolder();
		holder.avatarView = (CircleImageView) view
				.findViewById(R.id.head_portrait);
		holder.messageView = (TextView) view.findViewById(R.id.msg);
		holder.nameView = (TextView) view.findViewById(R.id.name);
		holder.selfTag = (TextView) view.findViewById(R.id.myself);
		holder.timeLayout = (ViewGroup) view.findViewById(R.id.time_layout);
		holder.dateView = (TextView) view.findViewById(R.id.date);
		holder.timeView = (TextView) view.findViewById(R.id.time);
		holder.accountView = (TextView) view.findViewById(R.id.account);
		holder.optimalLayout = (ViewGroup) view
				.findViewById(R.id.optimal_layout);
		return holder;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.redlucky_group_item;
	}

	@Override
	protected void bindHolder(Object obj, Object holder) {
		RedLuckyGroupEntity entity = (RedLuckyGroupEntity) obj;
		bindEntity(entity, (RedLuckyGroupViewHolder) holder);
	}
	
	protected void bindEntity(RedLuckyGroupEntity entity, RedLuckyGroupViewHolder holder) {
		holder.nameView.setText(entity.getName());
		String message = entity.getMsg();
		// For an empty message, the message is hidden for other users. For the current user's own
		// record, the message shows the leave text in blue and the time layout is hidden.
		if (StringUtil.isEmpty(message)) {
			holder.messageView.setVisibility(View.GONE);
			if (entity.getUserId().equals(currentUser.getId())) {
				holder.messageView.setVisibility(View.VISIBLE);
				holder.messageView.setTextColor(0xFF5171B0);
				holder.messageView.setText(context
						.getString(R.string.wxgroup_leave_msg));
				holder.timeLayout.setVisibility(View.GONE);
			}
		} else {
			holder.messageView.setVisibility(View.VISIBLE);
			holder.messageView.setText(message);
			holder.messageView
					.setTextColor(0xFF999999);
			// Only the bottom padding is set to zero, and the left, top and right paddings are
			// kept.
			holder.messageView
					.setPadding(
							holder.messageView.getPaddingLeft(),
							holder.messageView.getPaddingTop(),
							holder.messageView.getPaddingRight(),
							0);
		}
		CommonUtils.showLogo(entity.getLogo(),
				holder.avatarView);
		try {
			// The time layout is shown again unless this is the current user's record with an
			// empty message. Any exception in this block is swallowed, which leaves the date text
			// unset for that row.
			if (!StringUtil.isEmpty(message)
					|| !entity.getUserId().equals(currentUser.getId())) {
				holder.timeLayout.setVisibility(View.VISIBLE);
			}
			String date = entity.getTime();
			holder.dateView.setText(date);
		} catch (Exception e) {
		}
		// The account is inserted into the format pattern from the string resource.
		holder.accountView.setText(String.format(
				context
						.getString(R.string.wxgroup_account),
				entity.getAccount()));
		holder.optimalLayout.setVisibility(entity.isOptimal() ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * The fields marked protected are the ones SelfRedLuckyGroupAdapter changes after the base
	 * binding.
	 */
	final static class RedLuckyGroupViewHolder {

		private CircleImageView avatarView;

		private TextView nameView;

		protected TextView selfTag;

		protected ViewGroup timeLayout;

		private TextView dateView;

		private TextView timeView;

		private TextView accountView;

		protected TextView messageView;

		private ViewGroup optimalLayout;

	}

}

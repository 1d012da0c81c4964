/*
 * Shows contacts in a list with sticky section headers and marks selected contacts with a check
 * icon. The constructor copies the given contacts into the adapter's own list, and setCheckedIds
 * replaces the selected ids and redraws the list. For each row, getView binds the name, the avatar
 * and the check icon. getHeaderId and getHeaderView both take the pinyin initial of the contact's
 * name, so rows whose names share an initial fall under one header. The sticky header list only
 * groups adjacent rows with equal ids, so the contacts must already be ordered by initial to get
 * one header per letter.
 */
package cn.com.prirotia.sq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.PinyinSorter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ContactsListAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	private LayoutInflater inflater;
	private List<UserData> contacts;
	private List<String> checkedIds;
	private Context context;

	public ContactsListAdapter(Context context, List<UserData> contacts) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The adapter keeps its own copy, so later edits to the caller's list do not reach the
		// rows. A null argument makes addAll throw.
		this.contacts = new ArrayList<UserData>();
		this.contacts.clear();
		this.contacts.addAll(contacts);
	}

	@Override
	public int getCount() {
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing, but a negative position still
		// reaches get and throws.
		return contacts != null && contacts.size() > position ? contacts
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder = null;
		// A new row is inflated only when there is no view to recycle, and its holder is stored in
		// the tag so reused rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ContactViewHolder();
			convertView = this.inflater.inflate(
					R.layout.item_contacts_list,
					parent, false);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_contacts);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_contacts);
			viewHolder.checkBox = (ImageView) convertView
					.findViewById(R.id.iv_checked);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView
					.getTag();
		}

		viewHolder.name.setText(this.contacts.get(position).getName());
		CommonUtils.showLogo(this.contacts
				.get(position).getLogo(), viewHolder.avatar);
		
		// The icon is hidden first because a recycled row may still show the check from another
		// contact.
		viewHolder.checkBox.setVisibility(View.GONE);
		if (this.checkedIds != null && this.checkedIds.size() > 0) {
			// Every row scans all checked ids, and empty ids are skipped. A duplicate id only sets
			// the icon visible again.
			for (String checkedId : this.checkedIds) {
				if (!TextUtils.isEmpty(checkedId)
						&& checkedId.equals(this.contacts.get(position).getId())) {
					viewHolder.checkBox.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// getInstance is called for its effect only, and its result is not used.
		PinyinSorter.getInstance();
		// The header id is the char code of the first name character's initial, so an initial "Z"
		// gives id 90. An empty name throws at substring.
		char pinyin = PinyinSorter.getPinyinInitial(
				this.contacts.get(position).getName().substring(0, 1))
				.charAt(0);
		return pinyin;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new HeaderViewHolder();
			convertView = this.inflater.inflate(
					R.layout.item_contacts_list_header, parent, false);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) convertView
					.getTag();
		}

		PinyinSorter.getInstance();
		// The header text comes from the whole name, while the header id uses only the first
		// character.
		viewHolder.title.setText(PinyinSorter.getPinyinInitial(
						this.contacts.get(position).getName()));
		return convertView;
	}

	/**
	 * The given ids are copied into the adapter's own list, and a null list throws in addAll. The
	 * redraw then shows or hides every check icon.
	 */
	public void setCheckedIds(List<String> checkedArray) {
		if (this.checkedIds == null) {
			this.checkedIds = new ArrayList<String>();
		}
		this.checkedIds.clear();
		this.checkedIds.addAll(checkedArray);
		
		this.notifyDataSetChanged();
	}

	final class ContactViewHolder {
		ImageView avatar;
		TextView name;
		ImageView checkBox;
	}

	final class HeaderViewHolder {
		TextView title;
	}

}

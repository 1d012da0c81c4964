/*
 * Shows RedLucky entries as editable setting rows in one of two modes fixed at construction.
 * buildViewHolder caches a row's views and sets its three field labels by mode. bindItem fills the
 * title, amount and pin switch and attaches listeners that receive this adapter and the item.
 * getView builds and binds a new row on every call, and createHolder and bindHolder route to the
 * same two helpers.
 */
package cn.com.prirotia.sq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.galvevio.view.widgets.SwitchView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.RedLucky;

import java.util.List;

/**
 * 年度设置页面的适配器。
 */
public final class YearSettingAdapter extends HolderAdapter {

    public static enum Type {
        sent, // 已发送的
        reveived; // 已领取的
    }

    /**
     * Read by both buildViewHolder and bindItem, so labels and bound values agree. It is set only
     * in the constructor.
     */
    private Type settingType;
    /**
     * Package-private, so listener classes in this package that receive the adapter can reach the
     * activity.
     */
    Activity activity;

    @Override
    protected final Object createHolder(View viewLayout) {
        return buildViewHolder(viewLayout);
    }

    @Override
    protected final void bindHolder(Object data, Object viewHolder) {
        bindItem((RedLucky) data, (SettingViewHolder) viewHolder);
    }

    /**
     * 创建一个 {@link YearSettingAdapter} 实例。
     *
     * @param data 列表源数据
     * @param type 收发类型
     */
    public YearSettingAdapter(Activity activity, List<RedLucky> data, Type type) {
        super(activity, data);
        this.activity = activity;
        settingType = type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused. Each call inflates a new row, builds its holder and binds
        // it, so it does not go through the base class's createHolder and bindHolder.
        View view = inflater.inflate(R.layout.redlucky_setting_item, null);
        SettingViewHolder holder = buildViewHolder(view);
        view.setTag(holder);
        bindItem((RedLucky) getItem(position), holder);
        return view;
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.redlucky_setting_item;
    }

    private SettingViewHolder buildViewHolder(View view) {
        SettingViewHolder holder = new SettingViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.redlucky_setting_item_nickname);
        holder.subtitleView = (TextView) view.findViewById(R.id.redlucky_setting_item_account);
        holder.firstLayout = (ViewGroup) view.findViewById(R.id.redlucky_setting_item_one_layout);
        holder.secondLayout = (ViewGroup) view
                .findViewById(R.id.redlucky_setting_item_two_layout);
        holder.switchView = (SwitchView) view.findViewById(R.id.redlucky_setting_item_slipbtn);

        holder.firstText = (TextView) view.findViewById(R.id.redlucky_setting_item_title1);
        holder.secondText = (TextView) view.findViewById(R.id.redlucky_setting_item_title2);
        holder.thirdText = (TextView) view.findViewById(R.id.redlucky_setting_item_title3);

        // A type other than sent or reveived, such as null, leaves the labels as the layout
        // defines them.
        if (Type.sent.equals(settingType)) {
            holder.firstText.setText("红包总数");
            holder.secondText.setText("发放金额");
            holder.thirdText.setText("拼手气红包");
        } else if (Type.reveived.equals(settingType)) {
            holder.firstText.setText("发红包人");
            holder.secondText.setText("红包金额");
            holder.thirdText.setText("拼手气红包");
        }

        return holder;
    }

    /**
     * Received mode titles the row with the sender's name, and sent mode with the count followed
     * by 个 (5 gives 5个). The listener on the first layout differs to match the mode.
     */
    private void bindItem(RedLucky item, SettingViewHolder holder) {
        if (Type.reveived.equals(settingType)) {
            holder.titleView.setText(item.getUserData().getName());
            holder.firstLayout.setOnClickListener(new RedLuckyUserClickListener(this, item));
        } else {
            holder.titleView.setText(item.getNum() + "个");
            holder.firstLayout.setOnClickListener(new RedLuckyNumClickListener(this, item));
        }
        holder.subtitleView.setText(item.getAccount());
        holder.secondLayout.setOnClickListener(new RedLuckyAccountClickListener(this, item));
        // The switch state is set before this item's listener is attached, so setting it cannot
        // reach that listener.
        holder.switchView.setOpened(item.isPin());
        holder.switchView.setOnStateChangedListener(new RedLuckyPinListener(this, item));
    }
}

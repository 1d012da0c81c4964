/*
 * Binds RedLucky records into list rows whose layout and content depend on the record type fixed
 * at construction. getItemLayoutId picks the row layout, createHolder caches the row's views and
 * bindHolder fills them. Both modes show the time, the amount followed by 元 and a pin badge. Sent
 * rows are titled by packet kind and show a count; received rows are titled by the sender's name
 * and hide the count.
 */
package cn.com.prirotia.sq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.RedLucky;

import java.util.List;

/**
 * 红包收发记录适配器。
 */
public final class RedLuckyRecordAdapter extends HolderAdapter {

    /**
     * Selects sent or received rows. Any other value, including null, takes the received path in
     * both getItemLayoutId and bindHolder.
     */
    public static enum Type {

        sent, // 已发送的
        reveived; // 已领取的
    }

    /**
     * Set only in the constructor. getItemLayoutId and bindHolder both read it, so the holder
     * views always match the inflated layout.
     */
    private Type recordType;

    @Override
    protected final Object createHolder(View viewLayout) {
        DetailViewHolder holder = new DetailViewHolder();
        holder.titleText = (TextView) viewLayout.findViewById(R.id.redlucky_item_titleview);
        holder.timeText = (TextView) viewLayout.findViewById(R.id.redlucky_item_timeview);
        holder.accountText = (TextView) viewLayout.findViewById(R.id.redlucky_item_accountview);
        holder.countText = (TextView) viewLayout
                .findViewById(R.id.redlucky_item_desview);
        holder.pinBadge = viewLayout.findViewById(R.id.redlucky_item_pinview);
        return holder;
    }

    @Override
    protected final void bindHolder(Object dataObj, Object viewHolder) {
        RedLucky data = (RedLucky) dataObj;
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        holder.timeText.setText(data.getTime());
        holder.accountText.setText(data.getAccount() + "元");
        if (Type.sent.equals(recordType)) {
            holder.titleText.setText(data.isPin() ? "拼手气红包" : "普通红包");
            // The same count appears on both sides of the slash: getNum() of 5 shows 5/5个.
            holder.countText.setText(data.getNum() + "/" + data.getNum() + "个");
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            // Received rows need getUserData() to be non-null to read the sender name.
            holder.titleText.setText(data.getUserData().getName());
            holder.countText.setVisibility(View.GONE);
        }
        // In both modes the pin badge shows only for pin-type packets.
        holder.pinBadge.setVisibility(data.isPin() ? View.VISIBLE : View.GONE);
    }

    /**
     * 创建一个 {@link RedLuckyRecordAdapter} 实例。
     *
     * @param data 已有的数据
     * @param type 查看的记录类型
     */
    public RedLuckyRecordAdapter(Context context, List<RedLucky> data, Type type) {
        super(context, data);
        recordType = type;
    }

    @Override
    protected final int getItemLayoutId() {
        return Type.sent.equals(recordType) ? R.layout.redlucky_item_sent
                : R.layout.redlucky_item_receive;
    }
}

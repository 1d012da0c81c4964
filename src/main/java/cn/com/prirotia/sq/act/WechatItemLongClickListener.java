/*
 * On a long press in the chat list, opens the adapter's long-click dialog for the message at that
 * position.
 */
package cn.com.prirotia.sq.act;

import android.view.View;
import android.widget.AdapterView;

import cn.com.prirotia.sq.model.WeChatObj;

final class WechatItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final WechatActivity activity;

    WechatItemLongClickListener(WechatActivity wechatactivity)
    {
        activity = wechatactivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        boolean handled = true;
        WeChatObj message = activity.adapter.getItem(position);
        if(message != null)
            activity.adapter.showLongClickDialog(activity, message);
        else
            handled = false;
        // True consumes the long press; false for a null item marks it unhandled, so a normal
        // click may follow.
        return handled;
    }
}

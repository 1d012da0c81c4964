/*
 * Checks that WeChatListAdapter reuses a convertView only for a message with the same type code
 * and side, and otherwise builds a new row. The message helper sets type 6 for a received red
 * packet and 1 for any other message, with a fixed text, so the rows differ only in type and side.
 */
package cn.com.prirotia.sq.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.WeChatObj;
import cn.com.prirotia.sq.model.WeChatReceiveHongbaoObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat rows: a row is reused only for a message of the same type code and side. */
@RunWith(RobolectricTestRunner.class)
public class WeChatListAdapterTest {

	private static WeChatObj message(WeChatObj obj, int side) {
		obj.mDataType = obj instanceof WeChatReceiveHongbaoObj ? 6 : 1;
		obj.mDataBelong = side;
		obj.mContent = "好";
		return obj;
	}

	@Test
	public void rowsAreReusedOnlyForTheSameTypeAndSide() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WeChatListAdapter adapter = new WeChatListAdapter(activity);
		UserData her = new UserData();
		her.setName("她");
		// Users are set before any row is built, since the received-packet row names the other
		// user.
		adapter.setUsers(new UserData(), her);
		adapter.addItem(message(new WeChatObj(), 0));
		adapter.addItem(message(new WeChatObj(), 0));
		adapter.addItem(message(new WeChatObj(), 1));
		adapter.addItem(message(new WeChatReceiveHongbaoObj(), 1));
		ListView list = new ListView(activity);
		View own = adapter.getView(0, null, list);
		// Same type 1 and side 0: the view passed in comes back.
		assertSame(own, adapter.getView(1, own, list));
		// A side 1 message given a side 0 row gets a new row that holds the left-hand text view.
		View other = adapter.getView(2, own, list);
		assertNotSame(own, other);
		assertNotNull(other.findViewById(R.id.tv_wechat_contant_text_left));
		View received = adapter.getView(3, other, list);
		// Type 6 on side 1 renders a line naming the other user set above.
		assertEquals("你领取了她的红包", ((TextView) received.findViewById(R.id.tv_wechat_text_msg)).getText().toString());
		// A type 1, side 0 message does not reuse the type 6 row.
		assertNotSame(received, adapter.getView(1, received, list));
	}
}

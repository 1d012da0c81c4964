/*
 * On click, starts HongbaoPersonalReceiveSettingActivity from the held activity and waits for its
 * result.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.view.View;

final class ReceivedRedLuckyOpenSettingListener implements View.OnClickListener
{
    final ReceivedRedLuckyPersonalActivity activity;

    ReceivedRedLuckyOpenSettingListener(ReceivedRedLuckyPersonalActivity receivedredluckypersonalactivity)
    {
        activity = receivedredluckypersonalactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, HongbaoPersonalReceiveSettingActivity.class);
        // Request code 9001 is what the activity's onActivityResult receives when the setting
        // screen returns.
        activity.startActivityForResult(intent, 9001);
    }
}

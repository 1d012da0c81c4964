/*
 * On click, starts HongbaoPersonalSentSettingActivity from the held SentRedLuckyPersonalActivity
 * and waits for its result.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.view.View;

final class SentRedLuckyOpenSettingListener implements View.OnClickListener
{
    final SentRedLuckyPersonalActivity activity;

    SentRedLuckyOpenSettingListener(SentRedLuckyPersonalActivity sentredluckypersonalactivity)
    {
        activity = sentredluckypersonalactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, HongbaoPersonalSentSettingActivity.class);
        // The activity receives request code 9002 in onActivityResult when the setting screen
        // closes.
        activity.startActivityForResult(intent, 9002);
    }
}

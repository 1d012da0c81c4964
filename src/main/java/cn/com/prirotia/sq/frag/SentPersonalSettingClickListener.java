/*
 * Opens HongbaoPersonalSentSettingActivity with request code 9002, which differs from the receive
 * side's 9001; the fragment starts it, so the fragment's onActivityResult gets the result.
 */
package cn.com.prirotia.sq.frag;

import android.content.Intent;
import android.view.View;

import cn.com.prirotia.sq.act.HongbaoPersonalSentSettingActivity;

final class SentPersonalSettingClickListener implements View.OnClickListener {
    final SentRedLuckyPersonalFragment fragment;

    SentPersonalSettingClickListener(SentRedLuckyPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HongbaoPersonalSentSettingActivity.class);
        fragment.startActivityForResult(intent, 9002);
    }
};

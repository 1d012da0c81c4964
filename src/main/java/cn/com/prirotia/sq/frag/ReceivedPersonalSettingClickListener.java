/*
 * Opens HongbaoPersonalReceiveSettingActivity with request code 9001; because the fragment itself
 * calls startActivityForResult, the result comes back to the fragment's onActivityResult under
 * that code.
 */
package cn.com.prirotia.sq.frag;

import android.content.Intent;
import android.view.View;

import cn.com.prirotia.sq.act.HongbaoPersonalReceiveSettingActivity;

final class ReceivedPersonalSettingClickListener implements View.OnClickListener {
    final ReceivedRedLuckyPersonalFragment fragment;

    ReceivedPersonalSettingClickListener(ReceivedRedLuckyPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), HongbaoPersonalReceiveSettingActivity.class);
        fragment.startActivityForResult(intent, 9001);
    }
};

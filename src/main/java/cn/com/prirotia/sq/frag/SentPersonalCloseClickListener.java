/*
 * Close-button handler for SentRedLuckyPersonalFragment: a click finishes the hosting activity and
 * closes the screen.
 */
package cn.com.prirotia.sq.frag;

import android.view.View;

final class SentPersonalCloseClickListener implements View.OnClickListener {
    final SentRedLuckyPersonalFragment fragment;

    SentPersonalCloseClickListener(SentRedLuckyPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
};

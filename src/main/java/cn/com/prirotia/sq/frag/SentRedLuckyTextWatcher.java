/*
 * Narrows the text of the fragment's accountView horizontally as the watched text grows; only
 * afterTextChanged acts, and it picks a scale from the new length.
 */
package cn.com.prirotia.sq.frag;

import android.text.Editable;
import android.text.TextWatcher;

final class SentRedLuckyTextWatcher implements TextWatcher {
	final SentRedLuckyFragment fragment;
	SentRedLuckyTextWatcher(SentRedLuckyFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int length = s.length();
        // Under 10 characters stays at full width, 10 to 14 gives 0.9, and 15 or more gives 0.8;
        // for example, a 12-character entry is drawn at 90% width.
        if (length < 10) {
        	fragment.accountView.setTextScaleX(1f);
        }
        else if (length >= 10 && length < 15) {
        	fragment.accountView.setTextScaleX(0.9f);
        }
        else {
        	fragment.accountView.setTextScaleX(0.8f);
        }
    }
}

package cn.com.prirotia.sq.act;

import android.text.InputFilter;
import android.text.Spanned;

// Cuts input that would exceed the allowed number of digits after the decimal point.
final class DecimalLengthFilter implements InputFilter {
	final int maxDecimals;
	final SimpleEditActivity activity;

	DecimalLengthFilter(SimpleEditActivity simpleeditactivity, int i) {
		activity = simpleeditactivity;
		maxDecimals = i;
	}

	/**
	 * Returning null keeps the typed text as is. Deletions (empty source) always pass through
	 * unchanged.
	 */
	@Override
	public final CharSequence filter(CharSequence charsequence, int i, int j,
			Spanned spanned, int k, int l) {
		CharSequence obj = null;
		if (!"".equals(charsequence.toString())) {
			String s = spanned.toString();
			String as[] = s.split("\\.");
			if (as.length > 1) {
				// The decimals there would be, less the allowed ones. Example with maxDecimals 2:
				// existing "3.45" and one typed character give 1, so it is dropped; existing "3.4"
				// and a pasted "567" give 2, so only "5" is kept.
				int i1 = (as[1].length() + (j - i) - (l - k)) - maxDecimals;
				// The cut applies only when the cursor sits after the dot, so digits typed before
				// it are never trimmed.
				if (i1 > 0
						&& activity.editText.getSelectionStart() > s
								.indexOf("."))
					obj = charsequence.subSequence(i, Math.max(i, j - i1));
			}
		}
		return obj;
	}
}

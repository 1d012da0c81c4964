package cn.com.prirotia.sq.act;

import android.text.InputFilter;
import android.text.Spanned;

// Cuts input that would exceed the allowed number of digits after the decimal point.
final class DecimalLengthFilter implements InputFilter {
	final int maxDecimals;
	final SimpleEditActivity activity;

	DecimalLengthFilter(SimpleEditActivity activity, int maxDecimals) {
		this.activity = activity;
		this.maxDecimals = maxDecimals;
	}

	/**
	 * Returning null keeps the typed text as is. Deletions (empty source) always pass through
	 * unchanged.
	 */
	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		CharSequence replacement = null;
		if (!"".equals(source.toString())) {
			String destText = dest.toString();
			String parts[] = destText.split("\\.");
			if (parts.length > 1) {
				// The decimals there would be, less the allowed ones. Example with maxDecimals 2:
				// existing "3.45" and one typed character give 1, so it is dropped; existing "3.4"
				// and a pasted "567" give 2, so only "5" is kept.
				int excess = (parts[1].length() + (end - start) - (dend - dstart)) - maxDecimals;
				// The cut applies only when the cursor sits after the dot, so digits typed before
				// it are never trimmed.
				if (excess > 0
						&& activity.editText.getSelectionStart() > destText
								.indexOf("."))
					replacement = source.subSequence(start, Math.max(start, end - excess));
			}
		}
		return replacement;
	}
}

package cn.com.galvevio.core.util.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.com.prirotia.sq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

	/** A key given as a string resource id and as its text reach the same preference. */
	@Test
	public void resourceIdAndKeyTextReachTheSameEntry() {
		Context context = RuntimeEnvironment.getApplication();
		// Yuebao: saved under ItemModel.getKey() = getString(R.string.key_...), read by id
		PreferenceUtils.putFloat(context, context.getString(R.string.key_sharedpreference_ljsy), 1.5f);
		assertEquals(1.5f, PreferenceUtils.getFloat(context, R.string.key_sharedpreference_ljsy, 0f), 0);
		assertEquals(7f, PreferenceUtils.getFloat(context, R.string.key_sharedpreference_totalmoney, 7f), 0);

		assertEquals("", PreferenceUtils.getString(context, R.string.share_sq_ver));
		PreferenceUtils.putString(context, R.string.share_sq_ver, "1.0");
		assertEquals("1.0", PreferenceUtils.getString(context, "share_sq_ver"));
		PreferenceUtils.putString(context, "share_sq_ver", "1.1");
		assertEquals("1.1", PreferenceUtils.getString(context, R.string.share_sq_ver));
	}
}

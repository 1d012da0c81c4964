package cn.com.galvevio.core.base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64HelperTest {

	/** The contact editor's new user id: encode(millis).substring(8, 24). */
	@Test
	public void newUserIdsHave16CharactersAndDifferPerInput() {
		String a = Base64Helper.encode("1500000000000").substring(8, 24);
		String b = Base64Helper.encode("1500000000001").substring(8, 24);
		assertEquals(16, a.length());
		assertNotEquals(a, b);
		assertEquals(a, Base64Helper.encode("1500000000000").substring(8, 24));
	}
}

/*
 * Starts the share module's demo MainActivity and clicks its button1. It then checks both the
 * alert dialog the click opens and the content ShareService last recorded as shown.
 */
package com.umeng.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The share module's demo: its button opens the share board with the test content. */
@RunWith(RobolectricTestRunner.class)
public class ShareDemoTest {

	@Test
	public void buttonOpensShareBoardWithTestContent() {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		demo.findViewById(R.id.button1).performClick();
		// getLatestAlertDialog returns the most recently shown dialog, so this is the board opened
		// by the click.
		assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShareInfoVO shown = ShareService.getLastShown();
		assertEquals("测试", shown.getTitle());
		assertEquals("http://www.baidu.com", shown.getTargetUrl());
	}
}

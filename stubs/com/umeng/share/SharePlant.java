// Stand-in for the share wrapper's platforms (names after the committed R's umeng_socialize_* art).
package com.umeng.share;

public enum SharePlant {
	WECHAT("微信"), WXCIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博"), TX("腾讯微博"),
	RENREN("人人网"), DOUBAN("豆瓣"), SMS("短信");

	final String label;

	SharePlant(String label) {
		this.label = label;
	}
}

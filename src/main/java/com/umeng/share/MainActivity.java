/*
 * Shows the activity layout; each tap on button1 fills a ShareInfoVO with fixed title, link, text
 * and image URL and passes it to a new ShareService's showSharePlantDialog.
 */
package com.umeng.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity);
		
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A fresh service and info object are built per click, so no state carries over
				// between taps.
				ShareService shareService = new ShareService(MainActivity.this);
				ShareInfoVO shareInfoVO = new ShareInfoVO();
				shareInfoVO.setTitle("测试");
				shareInfoVO.setTargetUrl("http://www.baidu.com");
				shareInfoVO.setContent("测试测试测试测试");
				shareInfoVO.setImageUrl("http://images.example/customer/flash/images/ad13.gif");
				shareService.showSharePlantDialog(shareInfoVO);
			}
		});
	}
}

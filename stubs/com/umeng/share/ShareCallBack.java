// Stand-in for the share wrapper's callback: told which platform was picked and whether it was shared.
package com.umeng.share;

public interface ShareCallBack {

	void onComplete(SharePlant plant, boolean success);
}

/*
 * Hosts one fragment, named by the launching intent, in the main layout and sets the title from
 * "intent-title". It restyles the navigation bar for the red packet and user protocol fragments,
 * and for those the left button acts as back. Activity results reach the hosted fragment after the
 * superclass has handled them.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.frag.ReceivedRedLuckyFragment;
import cn.com.prirotia.sq.frag.SentRedLuckyFragment;
import cn.com.prirotia.sq.frag.UserProtocolFragment;

/**
 * fragment anchored activity
 * 
 */
public class BaseFragmentActivity extends AbsBaseActivity implements View.OnClickListener {

	/**
	 * Either restored or newly built in onCreate. It stays null when the intent names no fragment,
	 * so subclasses check it before use.
	 */
	protected Fragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = this.getIntent().getStringExtra("intent-title");
		titleView.setText(title);
		// Built from the class name in "intent-fragment-type", with all intent extras as its
		// arguments. Without that extra nothing is added and the styling below is skipped. After
		// a recreation the fragment manager has restored the fragment already, so that one is
		// kept.
		fragment = this.getSupportFragmentManager().findFragmentById(R.id.com_basemain_main_layout);
		if (null == fragment) {
			String cls = this.getIntent().getStringExtra("intent-fragment-type");
			if (null != cls) {
				fragment = Fragment.instantiate(this, cls, this.getIntent().getExtras());
				if (!fragment.isAdded()) {
					FragmentTransaction fragIt = this.getSupportFragmentManager().beginTransaction();
					fragIt.add(R.id.com_basemain_main_layout, fragment);
					// The add is committed even if the activity state was already saved, in which
					// case it can be lost.
					fragIt.commitAllowingStateLoss();
				}
			}
		}
		if (fragment != null) {
			// Both red packet fragments share the red theme for the back icon, title, bar and
			// background.
			if (fragment instanceof ReceivedRedLuckyFragment || fragment instanceof SentRedLuckyFragment) {
				this.leftButton.setVisibility(View.VISIBLE);
				this.leftButton.setImageResource(R.drawable.redlucky_back_btn);
				this.leftButton.setOnClickListener(this);
				this.titleView.setTextColor(getResources().getColor(R.color.redlucky_nav_title));
				this.navbarLayout.setBackgroundColor(getResources().getColor(R.color.redlucky_nav_bg));
				this.mainLayout.setBackgroundColor(getResources().getColor(R.color.redlucky_layout_bg));
			} else if (fragment instanceof UserProtocolFragment) {
				this.leftButton.setVisibility(View.VISIBLE);
				this.leftButton.setImageResource(R.drawable.ic_more_back);
				this.leftButton.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled; clicks from any other view are ignored.
		if (v.equals(this.leftButton)) {
			this.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != fragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}

/*
 * Shows the personal red packet layout, with no logic beyond setting the content view.
 */
package cn.com.prirotia.sq.act;

import android.os.Bundle;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.prirotia.sq.R;

public class PersonalRedLucyActivity extends AbsBaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_redlucy);
		
	}
}

// Stand-in for the Umeng feedback screen: a plain note, nothing can be sent from here.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView note = new TextView(this);
		note.setText("Feedback cannot be sent from this build.");
		setContentView(note);
	}
}

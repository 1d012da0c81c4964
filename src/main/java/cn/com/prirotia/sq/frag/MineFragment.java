/*
 * Shows the profile tab: the default user's name and avatar, the app version, and rows that open
 * user editing, feedback and the user agreement. loadUser fetches the default user and keeps the
 * activity as context, and bindUser writes the user into the views, loading first when none is
 * held. Editing is started for a result under requestCode, and a successful result replaces the
 * user and binds it again.
 */
package cn.com.prirotia.sq.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.core.util.android.AppVersionUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.listener.MainTabListener;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.utils.CommonUtils;

import com.umeng.fb.FeedbackAgent;

/**
 * 我的
 *
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, MainTabListener {
	private ImageView avatarView ;
	private TextView nameView,versionView;
	private RelativeLayout userRow;
	private RelativeLayout feedbackRow;
	private RelativeLayout agreementRow;
	private UserData user;
	private Context context;
	private FeedbackAgent feedbackAgent;

	/**
	 * Must equal the 10001 case in onActivityResult, which matches the literal rather than this
	 * field.
	 */
	private final int requestCode = 10001;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_mine, viewGroup, false);

		// Runs before the version text below because it sets context, which getAppVersion reads.
		loadUser();
		userRow = (RelativeLayout)root.findViewById(R.id.rlty_user);
		feedbackRow = (RelativeLayout)root.findViewById(R.id.rlty_feedback);
		agreementRow = (RelativeLayout)root.findViewById(R.id.rlty_agreement);
		nameView = (TextView)root.findViewById(R.id.tv_user_name);
		avatarView = (ImageView)root.findViewById(R.id.iv_user_img);
		versionView = (TextView)root.findViewById(R.id.tv_version);
		versionView.setText("版本号："+"v"+AppVersionUtils.getAppVersion(context));
		userRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		agreementRow.setOnClickListener(this);
		// Needs nameView and avatarView, so it must come after the view lookups.
		bindUser();
		feedbackAgent = new FeedbackAgent(getActivity());
		feedbackAgent.sync();
		feedbackAgent.setDebug(true);
		return root;
	}

	/**
	 * Leaves user null when the loader returns none; bindUser then leaves the views unchanged.
	 */
	private void loadUser(){
		context = getActivity();
		UserDataLoader loader = new UserDataLoader();
		user = loader.getDefaultUser(context);
	}

	private void bindUser(){
		if (user == null) {
			loadUser();
		}
		if (user != null) {
			nameView.setText(user.getName());
			CommonUtils.showLogo(user.getLogo(), avatarView);
		}
	}

	@Override
	public final void onMainTabShown(MainTabActivity activity) {
		activity.getTitleView().setText(R.string.tab_mine);
	}

	@Override
	public final void onMainTabHidden(MainTabActivity activity) { }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rlty_user:
			// With no user loaded, tapping this row does nothing.
			if (user != null) {
				ActivityNavigator.startUserEdit(getActivity(), user, requestCode);
			}

			break;
		case R.id.rlty_feedback:
			feedbackAgent.startFeedbackActivity();
			break;
		case R.id.rlty_agreement:
			ActivityNavigator.startUserProtocol(getActivity());
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled edit leaves the current user and views as they are.
		if (resultCode != FragmentActivity.RESULT_OK) {
			return ;
		}

		switch (requestCode) {
		case 10001:
			// The edit screen returns the updated user as a serializable extra under intent-obj.
			user = (UserData) data.getSerializableExtra("intent-obj");
			bindUser();
			break;
		}
	}
}

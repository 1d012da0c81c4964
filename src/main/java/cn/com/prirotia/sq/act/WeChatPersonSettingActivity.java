/*
 * Lets the user view and replace the two chat participants, the own user shown as receiver and the
 * other user shown as sender, then hands the choices back with RESULT_OK. Both users arrive as
 * serializable extras and are shown in onCreate. A click on either row records which side is being
 * edited in pendingTarget and opens an EditMenuPop for that user. onActivityResult later applies a
 * returned UserData to that recorded side, so a row click must come before the result. The OK,
 * clean and background actions each finish with their own extras.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.app.LogBaseFragmentActivity;
import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.PhotoHelper;

public class WeChatPersonSettingActivity extends LogBaseFragmentActivity
        implements View.OnClickListener {
    /**
     * Set from the userdata_own extra or replaced by an edit result; it stays null when the extra
     * is missing and is then passed to putExtra as null by the OK button.
     */
    private UserData ownUserData;
    private UserData otherUserData;
    private TextView receiverNameView;
    private ImageView receiverPicView;
    private TextView senderNameView;
    private ImageView senderPicView;
    // 0 = editing sender (other user), 1 = editing receiver (own user), -1 = none
    private int pendingTarget = -1;
    /**
     * Created on the first row click and reused for both rows; showForUser is given the user being
     * edited.
     */
    private EditMenuPop editMenuPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_person_setting);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.layout_sender).setOnClickListener(this);
        findViewById(R.id.layout_receiver).setOnClickListener(this);
        findViewById(R.id.btn_wechat_set_backgroud).setOnClickListener(this);
        findViewById(R.id.btn_wechat_clean).setOnClickListener(this);

        receiverNameView = (TextView) findViewById(R.id.receiver_name);
        receiverPicView = (ImageView) findViewById(R.id.receiver_pic);
        senderNameView = (TextView) findViewById(R.id.sender_name);
        senderPicView = (ImageView) findViewById(R.id.sender_pic);

        Intent intent = getIntent();
        // Each extra is checked separately, so a missing one only leaves its own row at the
        // layout's defaults.
        if (intent != null) {
            ownUserData = (UserData) intent.getSerializableExtra("userdata_own");
            if (ownUserData != null) {
                receiverNameView.setText(ownUserData.getName());
                CommonUtils.showLogo(ownUserData.getLogo(), receiverPicView);
            }
            otherUserData = (UserData) intent.getSerializableExtra("userdata_other");
            if (otherUserData != null) {
                senderNameView.setText(otherUserData.getName());
                CommonUtils.showLogo(otherUserData.getLogo(), senderPicView);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_sender:
                // Recorded before the popup opens so onActivityResult replaces otherUserData
                // rather than ownUserData.
                pendingTarget = 0;
                if (editMenuPop == null) {
                    editMenuPop = new EditMenuPop(this);
                }
                editMenuPop.showForUser(otherUserData);
                break;
            case R.id.iv_goback:
                finish();
                break;
            case R.id.btn_ok:
                // Returns both users, edited or not, under the same keys they arrived under.
                Intent intent = new Intent(this, WechatActivity.class);
                intent.putExtra("userdata_own", ownUserData);
                intent.putExtra("userdata_other", otherUserData);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.layout_receiver:
                pendingTarget = 1;
                if (editMenuPop == null) {
                    editMenuPop = new EditMenuPop(this);
                }
                editMenuPop.showForUser(ownUserData);
                break;
            case R.id.btn_wechat_set_backgroud:
                // Request code 101 goes to PhotoHelper; the picked image comes back through
                // handleResult in onActivityResult.
                PhotoHelper.getInstance().showPopup(this, getWindow().getDecorView(), 101);
                break;
            case R.id.btn_wechat_clean:
                // This reassigns the intent variable declared in the btn_ok case, since all cases
                // of a switch share one scope.
                intent = new Intent(this, WechatActivity.class);
                intent.putExtra("clean", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoHelper is asked first: a non-empty string is taken as the chosen background and
        // ends the activity, and only an empty or null result falls through to the user-edit
        // handling.
        String background = PhotoHelper.getInstance().handleResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(background)) {
            Intent intent = new Intent(this, WechatActivity.class);
            intent.putExtra("background", background);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A RESULT_OK without data carries nothing to apply.
                    if (data == null) {
                        return;
                    }
                    switch (requestCode) {
                        case 1:
                        case 6:
                            UserData user = (UserData) data.getSerializableExtra("intent-obj");
                            if (null != user) {
                                // Only a result without intent-flag (read as the default -1)
                                // replaces a user; with the flag set the user is ignored, yet
                                // pendingTarget is still cleared below.
                                if (data.getIntExtra("intent-flag", -1) == -1) {
                                    if (pendingTarget == 0) {
                                        otherUserData = user;
                                        senderNameView.setText(otherUserData.getName());
                                        CommonUtils.showLogo(otherUserData.getLogo(), senderPicView);
                                    } else if (1 == pendingTarget) {
                                        ownUserData = user;
                                        receiverNameView.setText(ownUserData.getName());
                                        CommonUtils.showLogo(ownUserData.getLogo(), receiverPicView);
                                    }
                                }

                                // Cleared after any non-null user, so a later result is not
                                // applied to a side that no new row click chose.
                                pendingTarget = -1;
                            }
                            break;
                    }
                    break;
            }
        }
    }
}

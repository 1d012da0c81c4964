/*
 * Builds a simulated chat screen. Messages come from the input field, the gallery, the camera or
 * other screens, and each is appended to a WeChatListAdapter and scrolled into view. isOwnSpeaking
 * decides whether a message belongs to the own user (mDataBelong 0) or the other user (1). One
 * frame, emotionBox, hosts either the emotion fragment or the additional fragment, and the clicked
 * flags let a panel wait until the soft keyboard has closed. WeChatDataManager loads the saved
 * conversation in onCreate, and finish saves the messages and both users back through it.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.android.DisplayUtils;
import cn.com.galvevio.core.util.image.BitmapUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.WeChatListAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.frag.EmotionFragment;
import cn.com.prirotia.sq.frag.WeChatAdditionalFragment;
import cn.com.prirotia.sq.model.EmotionObject;
import cn.com.prirotia.sq.model.WeChatAudioObj;
import cn.com.prirotia.sq.model.WeChatHongbaoObj;
import cn.com.prirotia.sq.model.WeChatImageObj;
import cn.com.prirotia.sq.model.WeChatObj;
import cn.com.prirotia.sq.model.WeChatZhuanzhangObj;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.EmotionManager;
import cn.com.prirotia.sq.utils.PhotoHelper;
import cn.com.prirotia.sq.utils.WeChatDataManager;
import cn.com.prirotia.sq.view.EmotionView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WechatActivity extends AbsBaseActivity implements View.OnClickListener, EmotionView.OnEmotionClickListener {
    
    private LinearLayout rootLayout;
    
    LinearLayout bottomLayout;
    
    ListView listView;

    FrameLayout emotionBox;
    
    private EditText inputEdit;
    
    ImageView voiceButton;
    
    private ImageView emotionButton;
    
    ImageView additionalButton;
    
    TextView sendButton;
    
    private EmotionFragment emotionFragment;
    
    private WeChatAdditionalFragment additionalFragment;
    
    /**
     * Sets the sender of new messages. It is toggled by the voice button, and the panels show the
     * current speaker's logo on that button.
     */
    boolean isOwnSpeaking = true;

    WeChatListAdapter adapter;
    
    WeChatDataManager dataManager;
    
    /**
     * otherUserData falls back to this same object when no other user is stored, so both may refer
     * to one user until the settings screen returns new ones.
     */
    UserData ownUserData;
    
    UserData otherUserData;
    
    TextView otherNameView;
    
    /**
     * onClick only reads this flag, to choose between hiding the keyboard and opening a panel at
     * once. Nothing in this class assigns it.
     */
    boolean keyboardShown = false;
    
    /**
     * Set when a panel button is pressed while the keyboard is up. onClick then only hides the
     * keyboard, and the layout listener shows the panel once the keyboard has gone.
     */
    boolean additionalClicked = false;

    /**
     * Counterpart of additionalClicked for the emotion panel. It is set from keyboardShown when
     * the emotion button is pressed.
     */
    boolean emotionClicked = false;

    /**
     * Height in pixels used by both panels, so switching between them does not resize the box.
     * It stays 0 until a keyboard has been measured; until then the layout's height is kept.
     */
    int emotionHeight;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //隐藏默认的Title
        navbarLayout.setVisibility(View.GONE);
        
        setContentView(R.layout.act_wechat);

        // The own user always comes from the default user. The other user is looked up separately
        // and may be absent.
        ownUserData = UserDataLoader.getDefaultUser(getApplicationContext());
        otherUserData = UserDataLoader.getUserByName(getApplicationContext());
        if (otherUserData == null) {
            otherUserData = ownUserData; // 先设置为本人
        }
        
        findViewById(R.id.iv_wechat_goback).setOnClickListener(this);
        findViewById(R.id.iv_wechat_person).setOnClickListener(this);
        otherNameView = (TextView) findViewById(R.id.tv_wechat_other_name);
        otherNameView.setText(otherUserData.getName());
        
        rootLayout = (LinearLayout) findViewById(R.id.ll_wechat_layout);
        // Global layout callbacks from the root layout go to WechatKeyboardLayoutListener, which
        // is given this activity so it can read and set the keyboard and panel fields.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WechatKeyboardLayoutListener(this));

        // 设置数据显示
        listView = (ListView) findViewById(R.id.wechat_listview);
        listView.setOnItemLongClickListener(new WechatItemLongClickListener(this));

        bottomLayout = (LinearLayout) findViewById(R.id.ll_wechat_bottom);

        emotionBox = (FrameLayout) findViewById(R.id.emotion_box);

        additionalButton = (ImageView) findViewById(R.id.iv_additional_view);
        additionalButton.setOnClickListener(this);

        //发送
        sendButton = (TextView) findViewById(R.id.btn_wechat_send);
        sendButton.setOnClickListener(this);
        
        inputEdit = (EditText) findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new WechatTextWatcher(this));
        
        //表情
        emotionButton = (ImageView) findViewById(R.id.iv_emotion);
        emotionButton.setOnClickListener(this);

        additionalButton = (ImageView) findViewById(R.id.iv_additional_view);
        additionalButton.setOnClickListener(this);
        
        //声音
        voiceButton = (ImageView) findViewById(R.id.iv_voice);
        voiceButton.setOnClickListener(this);

        emotionFragment = new EmotionFragment();
        emotionFragment.setEmotionClickListener(this);

        additionalFragment = new WeChatAdditionalFragment();
        
        adapter = new WeChatListAdapter(this);
        // itemListener is a field initializer, so it has already been created when onCreate runs
        // and is not null here.
        adapter.setOnReceiveClickListener(itemListener);
        adapter.setUsers(ownUserData, otherUserData);
        
        // The transparent footer, height_wechat_list_footer pixels tall, leaves space under the
        // last message. It is added before setAdapter, which older platform versions require for
        // footers.
        View footerView = new View(this);
        footerView.setBackgroundResource(android.R.color.transparent);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.height_wechat_list_footer)));
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        
        dataManager = new WeChatDataManager(getApplicationContext());
        dataManager.setListener(new WechatDataListener(this));
        SharedPreferences settings = getSharedPreferences("shenqi", MODE_PRIVATE);
        // "isFirst" in the "shenqi" preferences defaults to true. The first launch imports the
        // default cache and then commits false. Every later launch reloads the message cache and
        // the user cache instead.
        if (settings.getBoolean("isFirst", true)) {
            // 第一次进入，把CACHE中的数据载入
            dataManager.importDefaultCache(this);
            
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirst", false);
            editor.commit();
        } else {
            dataManager.reloadCache();
            dataManager.loadUserCache();
        }
        
    }
    
    private WeChatListAdapter.OnReceiveClickListener itemListener = new WechatItemClickHandler(this);
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Clears both panel flags before the layout listener opens the "+" panel.
     */
    final void prepareAdditionalPanel() {
        additionalClicked = emotionClicked = false;
    }

    /**
     * Unlike prepareAdditionalPanel, this clears only emotionClicked and leaves additionalClicked
     * unchanged.
     */
    final void prepareEmotionPanel() {
        emotionClicked = false;
    }

    /**
     * Opens the shared box with the emotion fragment. While a panel is open, voiceButton shows the
     * current speaker's logo instead of the voice icon.
     */
    final void showEmotionPanel() {
        emotionBox.setVisibility(View.VISIBLE);
        // emotionHeight 0 keeps the height the box already has in its layout. A measured value
        // such as 600 sets the box to 600 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, emotionHeight > 0 ? emotionHeight : emotionBox.getLayoutParams().height);
        emotionBox.setLayoutParams(params);
        showFragment(emotionFragment);
        if (isOwnSpeaking) {
            CommonUtils.showLogo(ownUserData.getLogo(), voiceButton);
        } else {
            CommonUtils.showLogo(otherUserData.getLogo(), voiceButton);
        }
    }
    
    /**
     * Same steps as showEmotionPanel, but the additional fragment goes into the box.
     */
    final void showAdditionalPanel() {
        emotionBox.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, emotionHeight > 0 ? emotionHeight : emotionBox.getLayoutParams().height);
        emotionBox.setLayoutParams(params);
        showFragment(additionalFragment);
        if (isOwnSpeaking) {
            CommonUtils.showLogo(ownUserData.getLogo(), voiceButton);
        } else {
            CommonUtils.showLogo(otherUserData.getLogo(), voiceButton);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat_goback: {
                finish();
                break;
            }
            case R.id.iv_wechat_person: {
                // Both users are passed to the settings screen, and its answer comes back under
                // request code 1004 in onActivityResult.
                Intent setting = new Intent(this, WeChatPersonSettingActivity.class);
                setting.putExtra("userdata_own", ownUserData);
                setting.putExtra("userdata_other", otherUserData);
                startActivityForResult(setting, 1004);
                break;
            }
            case R.id.iv_voice: {
                // Each press switches the sender and shows that user's logo on the button, so the
                // icon always names who will speak next.
                isOwnSpeaking = !isOwnSpeaking;
                if (isOwnSpeaking) {
                    CommonUtils.showLogo(ownUserData.getLogo(), voiceButton);
                } else {
                    CommonUtils.showLogo(otherUserData.getLogo(), voiceButton);
                }
                break;
            }
            case R.id.iv_emotion: {
                // With the keyboard up, only the keyboard is hidden and the flag records that the
                // panel is still wanted. With the keyboard down, the panel opens now and the flag
                // is false.
                emotionClicked = keyboardShown;
                if (keyboardShown) {
                    hideKeyboard();
                } else {
                    showEmotionPanel();
                }
                break;
            }
            case R.id.iv_additional_view: {
                // Same two-step handling as the emotion button, using additionalClicked.
                additionalClicked = keyboardShown;
                if (keyboardShown) {
                    hideKeyboard();
                } else {
                    showAdditionalPanel();
                }
                break;
            }
            case R.id.btn_wechat_send: {
                // Builds a text message (mDataType 1) from whatever the input holds, with the
                // current speaker as owner.
                WeChatObj weChatObj = new WeChatObj();
                if (isOwnSpeaking) {
                    weChatObj.mDataBelong = 0;
                } else {
                    weChatObj.mDataBelong = 1;
                }
                weChatObj.mDataType = 1;
                weChatObj.mContent = inputEdit.getText().toString();
                Log.e("WechatActivity", weChatObj.mContent);
                adapter.addItem(weChatObj);
                adapter.notifyDataSetChanged();
                // The adapter count leaves out the footer, and the list has no header, so count -
                // 1 is the newest message's position.
                listView.setSelection(adapter.getCount() - 1);
                
                inputEdit.setText("");
            }
        }
    }
    
    private void showFragment(Fragment fragment) {
        // The replace is committed only when the fragment is not already visible, so pressing the
        // same button again does not swap the fragment. commitAllowingStateLoss lets the commit
        // run even after the activity state has been saved.
        if (!fragment.isVisible()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            fragment.setArguments(null);
            ft.replace(R.id.emotion_box, fragment);
            ft.commitAllowingStateLoss();
        }
    }
    
    private void hideKeyboard() {
        // Hides the soft keyboard by the input field's window token. The keyboard state fields are
        // left for other code to update.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }
    
    @Override
    public final void onEmotionClick(EmotionObject e) {
        if (e != null) {
            Log.e("WechatActivity", e.mText);
            // 删除
            if (e.mResId == R.drawable.delete_emoticon) {
                Spanned spanned = inputEdit.getText();
                if (spanned.length() > 0) {
                    // Removes a face's 4 characters when the text ends with a face, otherwise 1.
                    // For example, "ab[微笑]" becomes "ab" and "abc" becomes "ab". The caret is
                    // then moved to the end.
                    int deleteStep = 1;
                    if (spanned.length() >= 4 && spanned.getSpans(spanned.length() - 1, spanned.length(), ImageSpan.class).length > 0) {
                        deleteStep = 4;
                    }
                    inputEdit.setText(spanned.subSequence(0, spanned.length() - deleteStep));
                    inputEdit.setSelection(String.valueOf(inputEdit.getText()).length());
                }
            } else {
                // Concatenating the Editable with a String keeps only its plain text. toSpannable
                // then rebuilds the emotion images for the whole string, including the new one.
                String text = inputEdit.getText() + e.mText;
                inputEdit.setText(EmotionManager.getInstance().toSpannable(this, text));
                inputEdit.setSelection(String.valueOf(inputEdit.getText()).length());
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on key down closes an open panel, restores the voice icon and consumes the key.
            // Back with the panel closed, and every other key, goes to the superclass.
            if (event.getAction() == KeyEvent.ACTION_DOWN && emotionBox.getVisibility() == View.VISIBLE) {
                emotionBox.setVisibility(View.GONE);
                voiceButton.setImageResource(R.drawable.ic_selector_chatting_setmode_voice_btn);
                handled = true;
            }
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnData) {
        super.onActivityResult(requestCode, resultCode, returnData);
        // Every request code needs RESULT_OK and, except 1001 (the camera writes its photo to
        // temp.jpg and may return no data), non-null data; otherwise nothing is added.
        if (RESULT_OK == resultCode && (returnData != null || requestCode == 1001)) {
            switch (requestCode) {
                // The picked image's file path is read from the MediaStore DATA column of the
                // returned uri. If there is no cursor, only a toast is shown.
                case 1000: {
                    WeChatImageObj imageObj = new WeChatImageObj();
                    Uri originalUri = returnData.getData(); // 获得图片的uri
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(originalUri, projection, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        imageObj.mImagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                        cursor.close();
                        if (isOwnSpeaking) {
                            imageObj.mDataBelong = 0;
                        } else {
                            imageObj.mDataBelong = 1;
                        }
                        adapter.addItem(imageObj);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(adapter.getCount() - 1);
                    } else {
                        Toast.makeText(this, "选择图片不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 1001: {
                    // The camera photo, temp.jpg in the external cache, is copied to a timestamped
                    // file in the internal cache. Only when its stored rotation is non-zero is the
                    // copy decoded, rotated and rewritten.
                    try {
                        //拷贝出来，并做一次压缩
                        String cachePath = getCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        String tempPath = getExternalCacheDir() + File.separator + "temp.jpg";
                        File cacheFile = new File(cachePath);
                        if (!cacheFile.exists()) {
                            // The target file exists before the copy runs. If the inner block
                            // fails, it is deleted and no message is added.
                            cacheFile.createNewFile();
                        }
                        try {
                            PhotoHelper.getInstance().copyFile(tempPath, cachePath);
                            // 处理图片旋转角度
                            int rotation = BitmapUtils.getRotationDegree(cachePath);
                            if (rotation != 0) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // A bounds-only decode fills outWidth and outHeight without
                                // allocating pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(cachePath, options);
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                int[] screenSize = DisplayUtils.getScreenSize();
                                // Downsampling is considered only for images wider than the
                                // screen. Any other size keeps inSampleSize at its default.
                                if (options.outWidth > screenSize[0]) {
                                    int inSampleSize = 1;
                                    int outWidth = options.outWidth;
                                    int outHeight = options.outHeight;
                                    float displayWidth = screenSize[0];
                                    float displayHeight = screenSize[1];
                                    // The long side is divided by the screen's other side. With a
                                    // 1080x1920 screen, a 4000x3000 landscape photo gives
                                    // ceil(4000/1920) = 3, and a 3000x4000 portrait photo gives
                                    // ceil(4000/1080) = 4. A square photo matches neither branch
                                    // and stays at 1.
                                    if (outWidth > outHeight && outWidth > displayHeight) {
                                        inSampleSize = (int) Math.ceil(options.outWidth / displayHeight);
                                    }
                                    else if (outWidth < outHeight && outHeight > displayWidth) {
                                        inSampleSize = (int) Math.ceil(options.outHeight / displayWidth);
                                    }
                                    if (inSampleSize <= 0) {
                                        inSampleSize = 1;
                                    }
                                    options.inSampleSize = inSampleSize;
                                }
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(cachePath, options);
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotation);
                                // A rotated copy is built with filtering. The file is then
                                // overwritten as JPEG at quality 100, so the image path points to
                                // an upright image.
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                if (bitmap != null) {
                                    FileOutputStream out = new FileOutputStream(new File(cachePath));
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cacheFile.delete();
                            // This break leaves the switch, so no message is added after a failed
                            // copy or rotation.
                            break;
                        }
                        WeChatImageObj imageObj = new WeChatImageObj();
                        imageObj.mImagePath = cachePath;
                        if (isOwnSpeaking) {
                            imageObj.mDataBelong = 0;
                        } else {
                            imageObj.mDataBelong = 1;
                        }
                        adapter.addItem(imageObj);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(adapter.getCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1002: {
                    // 红包
                    String strMoney = returnData.getStringExtra("money");
                    String strMsg = returnData.getStringExtra("msg");
                    if (TextUtils.isEmpty(strMsg)) {
                        strMsg = getResources().getString(R.string.default_hongbao_msg);
                    }
                    WeChatHongbaoObj obj = new WeChatHongbaoObj();
                    obj.mContent = strMsg;
                    if (!TextUtils.isEmpty(strMoney)) {
                        obj.mMoney = Float.valueOf(strMoney);
                    }
                    if (isOwnSpeaking) {
                        obj.mDataBelong = 0;
                    } else {
                        obj.mDataBelong = 1;
                    }
                    adapter.addItem(obj);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);
                    break;
                }
                case 1003: {
                    // 语音
                    WeChatAudioObj obj = new WeChatAudioObj();
                    // The "durtion" extra holds the length as text and is parsed to an int only
                    // when present.
                    String durtion = returnData.getStringExtra("durtion");
                    if (!TextUtils.isEmpty(durtion)) {
                        obj.mDuration = Integer.valueOf(durtion);
                    }
                    if (isOwnSpeaking) {
                        obj.mDataBelong = 0;
                    } else {
                        obj.mDataBelong = 1;
                    }
                    adapter.addItem(obj);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);
                    break;
                }
                case 1004: {
                    UserData ownData = (UserData) returnData.getSerializableExtra("userdata_own");
                    UserData otherData = (UserData) returnData.getSerializableExtra("userdata_other");
                    // Users are replaced only when both come back. Otherwise the old pair stays
                    // and the other steps still run.
                    if (ownData != null && otherData != null) {
                        ownUserData = ownData;
                        otherUserData = otherData;
                        otherNameView.setText(otherUserData.getName());
                        adapter.setUsers(ownUserData, otherUserData);
                    }
                    
                    // "clean" empties both the visible list and the stored cache. The list is
                    // notified in either case.
                    boolean needClean = returnData.getBooleanExtra("clean", false);
                    if (needClean) {
                        adapter.clear();
                        dataManager.clearCache();
                    }
                    adapter.notifyDataSetChanged();
                    
                    String background = returnData.getStringExtra("background");
                    if (!TextUtils.isEmpty(background)) {
                        Bitmap bitmap = BitmapUtils.loadBitmap(background);
                        if (bitmap != null) {
                            // setBackground exists from API 16; older versions use
                            // setBackgroundDrawable with the same bitmap.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                listView.setBackground(new BitmapDrawable(bitmap));
                            } else {
                                listView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            Toast.makeText(this, "设置失败，请重新设置", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 1005: {
                    String liveMsg = returnData.getStringExtra("message");
                    if (!TextUtils.isEmpty(liveMsg)) {
                        // mDataType 0 marks this kind of message. No owner is assigned here,
                        // unlike the other message types.
                        WeChatObj obj = new WeChatObj();
                        obj.mDataType = 0;
                        obj.mContent = liveMsg;
                        adapter.addItem(obj);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(adapter.getCount() - 1);
                    }
                    break;
                }
                case 1006: {
                    // 转账
                    String strMoney = returnData.getStringExtra("money");
                    String strMsg = returnData.getStringExtra("msg");
                    if (TextUtils.isEmpty(strMsg)) {
                        strMsg = getResources().getString(R.string.default_send_zhuanzhang);
                    }
                    WeChatZhuanzhangObj obj = new WeChatZhuanzhangObj();
                    // Transfers are marked as sent. The amount is kept as text, not as a number as
                    // for red packets.
                    obj.isSend = true;
                    obj.mContent = strMsg;
                    if (!TextUtils.isEmpty(strMoney)) {
                        obj.mMoney = strMoney;
                    }
                    if (isOwnSpeaking) {
                        obj.mDataBelong = 0;
                    } else {
                        obj.mDataBelong = 1;
                    }
                    adapter.addItem(obj);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);
                    break;
                }
            }
        }
    }

    @Override
    public void finish() {
        // Saving after super.finish still runs on every path that calls finish, such as the back
        // icon. Users are saved own first, then other.
        super.finish();
        dataManager.saveWeChatData(adapter.getItems());
        List<UserData> users = new ArrayList<UserData>(2);
        users.add(ownUserData);
        users.add(otherUserData);
        dataManager.saveUserData(users);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
}

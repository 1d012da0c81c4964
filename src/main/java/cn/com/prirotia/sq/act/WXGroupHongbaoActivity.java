/*
 * Shows a group red-packet detail screen built from strings in the "wxgroup" SharedPreferences and
 * from RedLuckyGroupEntity rows in the local database. onCreate binds the views and listeners,
 * then bindUserInfo resolves the sender, shows its logo, name and remark, and calls updateRecords
 * to fill the list and summary texts. When the record table is absent, or a record's user is not
 * in the WXUserEntity table, updateRecords starts a GenerateRedLuckyGroupTask with the stored
 * settings instead. resolveSender may write "myself" = "1", which updateRecords then reads, so the
 * sender is resolved before the records are drawn.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.StringUtil;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.galvevio.view.widgets.CircleImageView;
import cn.com.galvevio.view.widgets.LinearLayoutForListView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.RedLuckyGroupAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.task.GenerateRedLuckyGroupTask;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.SelfUserHelper;
import cn.com.prirotia.sq.view.CustomScrollView;
import cn.com.prirotia.sq.view.CustomScrollView.OnScrollListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WXGroupHongbaoActivity extends AbsBaseActivity {
    
    ViewGroup navLayout;
    private ViewGroup topLayout;
    private ViewGroup scrollRoot;
    private CustomScrollView scrollView;
    private ImageView navBackButton;
    private CircleImageView headPortrait;
    private TextView packetTitleView;
    private TextView remarkView;
    private ViewGroup moneyLayout;
    private TextView moneyView;
    private TextView underView;
    private TextView ratioView;
    private LinearLayoutForListView listView;
    private TextView statusView;
    private TextView bottomView;
    
    boolean scrolling;
    
    private DbUtils dbUtils;
    
    /**
     * startGenerateTask overwrites this initial instance with a new one before each execute.
     */
    GenerateRedLuckyGroupTask redLuckyTask = new WXGroupHongbaoTask(this, this);
    
    
    private OnClickListener clickListener = new WXGroupHongbaoClickListener(this);
    
    private OnTouchListener touchListener = new WXGroupHongbaoTouchListener(this);

    private OnScrollListener scrollListener = new WXGroupScrollListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wxgroup_hongbao);
        
        // navbarLayout belongs to the base activity and is hidden here; this layout has its own
        // navigation area, looked up on the next line.
        navbarLayout.setVisibility(View.GONE);
        
        navLayout = (ViewGroup)findViewById(R.id.wxgroup_nav_layout);
        topLayout = (ViewGroup)findViewById(R.id.wxgroup_top_layout);
        scrollRoot = (ViewGroup)findViewById(R.id.wxgroup_scroll_root);
        scrollView = (CustomScrollView)findViewById(R.id.wxgroup_scroll);
        navBackButton = (ImageView)findViewById(R.id.ib_nav_back);
        headPortrait = (CircleImageView)findViewById(R.id.head_portrait);
        packetTitleView = (TextView)findViewById(R.id.wxgroup_title);
        remarkView = (TextView)findViewById(R.id.wxgroup_remark);
        
        moneyLayout = (ViewGroup)findViewById(R.id.wxgroup_money_layout);
        moneyView = (TextView)findViewById(R.id.wxgroup_money);
        underView = (TextView)findViewById(R.id.wxgroup_under);
        ratioView = (TextView)findViewById(R.id.wxgroup_ratio);
        
        listView = (LinearLayoutForListView)findViewById(R.id.wxgroup_list);
        // The list only displays records, so item clicks are turned off; dividers are half a unit
        // high in the divider color.
        listView.setClickable(false);
        listView.setDivider(R.color.divider);
        listView.setDividerHeight(0.5F);
        
        statusView = (TextView)findViewById(R.id.wxgroup_status);

        bottomView = (TextView)findViewById(R.id.wxgroup_bottom);
        
        
        // One click listener serves both the scroll root and the back button; the back button also
        // gets the touch listener.
        scrollRoot.setOnClickListener(clickListener);
        navBackButton.setOnClickListener(clickListener);
        navBackButton.setOnTouchListener(touchListener);
        scrollView.setOnScrollListener(scrollListener);
        
        // dbUtils must exist before bindUserInfo, because bindUserInfo ends in updateRecords,
        // which queries it.
        dbUtils = DbUtils.create(this);
        bindUserInfo();
    }
    
    private void bindUserInfo() {
        
        SharedPreferences sp = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
        
        final UserData user = SelfUserHelper.getSelfUser(this);
        
        UserData sender = resolveSender();
        
        String senderLogo = sender.getLogo();
        CommonUtils.showLogo(senderLogo, headPortrait);
        packetTitleView.setText(String.format(getString(R.string.wxgroup_red_lucky), sender.getName()));
        // Falls back to the default remark string resource when no "remark" has been stored.
        remarkView.setText(sp.getString("remark", getString(R.string.wxgroup_remark_default)));
        
        updateRecords();
    }
    
    /**
     * Package-private so the listener classes in this package can close the screen.
     */
    final void onNavBackTouchUp() {
        finish();
    }
    
    /**
     * Any exception thrown here is swallowed by the outer catch, so views keep whatever they
     * showed before.
     */
    final void updateRecords() {
        SharedPreferences sp = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
        
        try {
            
            boolean isTableExit = dbUtils.tableIsExist(RedLuckyGroupEntity.class);
            if (isTableExit) {
                UserData user = SelfUserHelper.getSelfUser(this);
                List<RedLuckyGroupEntity> luckyList = dbUtils.findAll(Selector.from(RedLuckyGroupEntity.class));
                boolean hasData = false;
                if (luckyList != null && luckyList.size() > 0) {
                    hasData = true;
                    
                    // Records whose sender is missing from the user table are regenerated.
                    int luckySize = luckyList.size();
                    // Each record's user id is looked up in the "s9id" column; on the first miss
                    // the method returns, so nothing below runs in that pass.
                    for (int i = 0; i < luckySize; i++) {
                        Selector selector = Selector.from(WXUserEntity.class).where("s9id", "=", luckyList.get(i).getUserId());
                        WXUserEntity userEntity = dbUtils.findFirst(selector);
                        if (userEntity == null) {
                            startGenerateTask();
                            return;
                        }
                    }
                    
                    RedLuckyGroupAdapter adapter = new RedLuckyGroupAdapter(this, luckyList);
                    listView.setAdapter(adapter);
                }
                
                // count is how many shares were taken and sum is the total from the "count" key;
                // they are compared as strings, e.g. "3" and "5" give isComplete false, "5" and
                // "5" true.
                String count = sp.getString("receive_count", getString(R.string.wxgroup_receive_count_default));
                String sum = sp.getString("count", getString(R.string.wxgroup_count_default));
                String money = sp.getString("money", getString(R.string.wxgroup_money_default));
                String receiveMyself = sp.getString("receive_myself", getString(R.string.wxgroup_receive_myself_default));
                String me = sp.getString("myself", getString(R.string.wxgroup_myself_default));
    
                boolean isComplete = count.equals(sum);
                // True only when "myself" is exactly "1", which resolveSender writes when the
                // sender is the current user.
                boolean isMe = "1".equals(me);
                
                // "1" means the current user took a share. The money block is shown only when a
                // record carries the current user's id; otherwise it is hidden.
                if (!"1".equals(receiveMyself)) {
                    moneyLayout.setVisibility(View.GONE);
                    underView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                } else {
                    // Hidden first, and made visible only if the loop below finds a record whose
                    // user id equals the current user's id; that record's account becomes the
                    // money text.
                    moneyLayout.setVisibility(View.GONE);
                    if (hasData) {
                        int luckySize = luckyList.size();
                        for (int i = 0; i < luckySize; i++) {
                            if (luckyList.get(i).getUserId().equals(user.getId())) {
                                moneyLayout.setVisibility(View.VISIBLE);
                                moneyView.setText(luckyList.get(i).getAccount());
                                break;
                            }
                        }
                    }
                    
                    underView.setVisibility(View.VISIBLE);
                    underView.setText(sp.getString("under_hint", getString(R.string.wxgroup_under_hint_default)));
                    
                    bottomView.setText(sp.getString("bottom_info", getString(R.string.wxgroup_bottom_info_default)));
                    // When the current user sent the packet and it is not yet fully taken, the
                    // bottom info is hidden; otherwise it is shown.
                    if (isMe&&!isComplete) {
                        bottomView.setVisibility(View.GONE);
                    } else {
                        bottomView.setVisibility(View.VISIBLE);
                    }
                }
                
                if (isMe&&!isComplete) {
                    statusView.setText(R.string.wxgroup_send);
                } else {
                    statusView.setText(R.string.wxgroup_record);
                }
                
                // Only the seconds field of the first record's time is used, e.g. "12:00:07" gives
                // "7". With no records, get(0) throws and the inner catch leaves ratioView
                // unchanged.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                
                if (isMe) {
                    if (isComplete) {
                        try {
                            Date date = format.parse(luckyList.get(0).getTime());
                            ratioView.setText(String.format(getString(R.string.wxgroup_myself_complete), 
                                    sum, money, String.valueOf(date.getSeconds())));
                        } catch (Exception e) {
                        }
                    } else {
                        // Sums every record's account string, e.g. "1.20" and "3.05" give 4.25,
                        // formatted as "4.25"; a non-numeric account throws to the outer catch.
                        DecimalFormat df = new DecimalFormat("0.00");
                        int luckySize = luckyList.size();
                        double totalAccount = 0.0d;
                        for (int i = 0; i < luckySize; i++) {
                            totalAccount += Double.parseDouble(luckyList.get(i).getAccount());
                        }
                        String accountMoney = df.format(totalAccount);
                        // Arguments fill the format string in the order taken count, total count,
                        // summed amount, total money.
                        ratioView.setText(String.format(getString(R.string.wxgroup_myself_ratio), 
                                count, sum, accountMoney, money));
                    }
                } else {
                    if (isComplete) {
                        try {
                            Date date = format.parse(luckyList.get(0).getTime());
                            ratioView.setText(String.format(getString(R.string.wxgroup_complete), 
                                    sum, String.valueOf(date.getSeconds())));
                        } catch (Exception e) {
                        }
                    } else {
                        ratioView.setText(String.format(getString(R.string.wxgroup_ratio), 
                                count, sum));
                    }
                }
                
                
            } else {
                startGenerateTask();
            }
            
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * Reads five settings, each falling back to its default string resource, and passes them to
     * the task in a fixed order: money, count, receive count, send time, receive myself.
     */
    private void startGenerateTask() {
        SharedPreferences sp = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
        
        String money = sp.getString("money", getString(R.string.wxgroup_money_default));
        String count = sp.getString("count", getString(R.string.wxgroup_count_default));
        String receiveCount = sp.getString("receive_count", getString(R.string.wxgroup_receive_count_default));
        String sendTime = sp.getString("send_time", getString(R.string.wxgroup_send_time_default));
        String receiveMyself = sp.getString("receive_myself", getString(R.string.wxgroup_receive_myself_default));
        redLuckyTask = new WXGroupHongbaoTask(this, this);
        redLuckyTask.execute(money, count, receiveCount, sendTime, receiveMyself);
    }
    
    // Falls back to the default user when the stored sender is unknown or its logo file is gone.
    private UserData resolveSender() {
        UserData user = UserDataLoader.getDefaultUser(this);
        
        UserData storedSender = new UserData();
        SharedPreferences sp = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
        // Defaults to the default user's id when no "sender_id" is stored; an empty id saves and
        // returns the default user.
        String senderId = sp.getString("sender_id", user.getId());
        if (StringUtil.isEmpty(senderId)) {
            saveSender(user);
            return user;
        } else {
            storedSender.setId(senderId);
            try {
                Selector selector = Selector.from(WXUserEntity.class).where("s9id", "=", senderId);
                // Uses its own DbUtils instance instead of the dbUtils field.
                WXUserEntity senderEntity = DbUtils.create(this).findFirst(selector);
                if (senderEntity != null) {
                    // Marks the screen as the current user's own packet when the stored sender is
                    // the current user.
                    if (senderId.equals(SelfUserHelper.getSelfUser(this).getId())) {
                        Editor edit = sp.edit();
                        edit.putString("myself", "1");
                        edit.commit();
                    }
                    storedSender.setName(senderEntity.getUserName());
                    storedSender.setLogo(senderEntity.getLogoImage());
                    String senderLogoPath = storedSender.getLogo();
                    if (senderLogoPath.startsWith("file://")) {
                        senderLogoPath = senderLogoPath.substring(7);
                    }
                    File logoFile = new File(senderLogoPath);
                    if (logoFile.exists()) {
                        return storedSender;
                    } else {
                        // A sender whose logo file is gone is replaced by the default user, which
                        // is also saved as the new sender.
                        saveSender(user);
                        return user;
                    }
                } else {
                    // An unknown sender id is replaced by the default user; "myself" is set when
                    // that default user is the current user.
                    saveSender(user);
                    if (user.getId().equals(SelfUserHelper.getSelfUser(this).getId())) {
                        Editor edit = sp.edit();
                        edit.putString("myself", "1");
                        edit.commit();
                    }
                    return user;
                }
            } catch (Exception e) {
            }
            // Reached only when the lookup or the logo check throws; the result then holds the id
            // and any name or logo set before the failure.
            return storedSender;
        }
    }
    
    /**
     * Writes the sender's id, name and logo under three keys; commit writes them synchronously.
     */
    private void saveSender(UserData user) {
        SharedPreferences sp = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("sender_id", user.getId());
        edit.putString("sender", user.getName());
        edit.putString("sender_logo", user.getLogo());
        edit.commit();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK rebinds the sender and records; any other result
        // leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:
                bindUserInfo();
                break;
            default:
                break;
            }
        }
    }
}

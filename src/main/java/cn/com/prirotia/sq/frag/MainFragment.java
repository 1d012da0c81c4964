/*
 * Builds the home grid of feature tiles under a three-button header, and sends each tile tap to an
 * analytics event plus the screen that tile opens. onCreateView fills items with tiles that each
 * carry an integer tag, wraps them in GridAdapter, and hands the adapter and a single header to a
 * HeaderFooterAdapter. onItemClick reads the tapped item's tag and switches on it. The tag 10002
 * tile is gated: it opens directly only when the version saved under share_sq_ver matches the
 * installed version; otherwise a dialog asks for a share, and onComplete, the share callback,
 * saves that version and opens the screen. onMainTabShown sets the host tab's title.
 */
package cn.com.prirotia.sq.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.com.galvevio.core.util.android.AppVersionUtils;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.act.CameraRedPacketActivity;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.act.MoreActivity;
import cn.com.prirotia.sq.act.ReceivedRedLuckyPersonalActivity;
import cn.com.prirotia.sq.act.SentRedLuckyPersonalActivity;
import cn.com.prirotia.sq.act.WXGroupHongbaoActivity;
import cn.com.prirotia.sq.adapter.GridAdapter;
import cn.com.prirotia.sq.listener.MainTabListener;
import cn.com.prirotia.sq.model.GridItemInfo;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.view.GridViewWithHeaderAndFooter;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.ShareCallBack;
import com.umeng.share.SharePlant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

public class MainFragment extends BaseFragment implements AdapterView.OnItemClickListener, MainTabListener, ShareCallBack {

    private GridViewWithHeaderAndFooter gridView;
    private List<GridItemInfo> items;
    private GridViewWithHeaderAndFooter.HeaderFooterAdapter gridAdapter;
    /**
     * Shared by the three header buttons; it is built in onCreateView before the header is
     * inflated, so the buttons never get a null listener.
     */
    private android.view.View.OnClickListener itemClickListener = null;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, 
            ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.frag_main, viewGroup, false);

        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_main);
        // Only tile clicks arrive in onItemClick; header button clicks go to itemClickListener
        // instead.
        gridView.setOnItemClickListener(this);
        itemClickListener = new MainFragmentClickListener(this);
        // List order is grid order, but the tag, not the position, decides what a tap does, so
        // tiles can be reordered without touching onItemClick; the last tile has no title.
        items = new ArrayList<GridItemInfo>();
        items.add(new GridItemInfo("相机红包", 10010, R.drawable.camera_luckymoney));
        items.add(new GridItemInfo("年度收红包", 10006, R.drawable.niandushou));
        items.add(new GridItemInfo("年度发红包", 10007, R.drawable.niandufa));
        items.add(new GridItemInfo("群红包", 10005, R.drawable.group_luckymoney));
        items.add(new GridItemInfo("个人发红包", 10009, R.drawable.gerenfa));
        items.add(new GridItemInfo("个人收红包", 10008, R.drawable.gerenshou));
        items.add(new GridItemInfo("余额宝", 10002, R.drawable.yuebao));
        items.add(new GridItemInfo(null, 10011, R.drawable.more));
        
        GridAdapter adapter = new GridAdapter(getActivity(), items);

        // Exactly one header is built, marked selectable, holding the three-button layout.
        ArrayList<GridViewWithHeaderAndFooter.FixedViewInfo> headerInfos = new ArrayList<GridViewWithHeaderAndFooter.FixedViewInfo>(1);
        GridViewWithHeaderAndFooter.FixedViewInfo headerInfo = new GridViewWithHeaderAndFooter.FixedViewInfo();
        headerInfo.selectable = true;

        View headerContent = layoutInflater.inflate(R.layout.frag_main_header, null);
        headerContent.findViewById(R.id.top_main_l).setOnClickListener(itemClickListener);
        headerContent.findViewById(R.id.top_main_m).setOnClickListener(itemClickListener);
        headerContent.findViewById(R.id.top_main_r).setOnClickListener(itemClickListener);
        
        // The header content is wrapped in a FixedViewLayout created as an inner instance of this
        // grid, and both the content and this wrapper are stored in headerInfo.
        FrameLayout headerLayout = gridView.new FixedViewLayout(gridView.getContext());
        ViewGroup.LayoutParams layoutParams = headerContent.getLayoutParams();
        
        // Inflated without a parent, the content may carry no layout params; when it does, its
        // width and height are copied into the param types each parent expects: FrameLayout params
        // for the content inside the wrapper, AbsListView params for the wrapper as a grid row.
        if (layoutParams != null) {
            headerContent.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                    layoutParams.width, layoutParams.height));
            headerLayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                    layoutParams.width, layoutParams.height));
        }
        headerLayout.addView(headerContent);

        headerInfo.view = headerContent;
        headerInfo.container = headerLayout;
        headerInfos.add(headerInfo);
        // No footers are passed; the inner GridAdapter supplies the tiles.
        gridAdapter = new GridViewWithHeaderAndFooter.HeaderFooterAdapter(headerInfos, null, adapter);
        gridView.setAdapter(gridAdapter);
        
        return view;
    }

    
    @Override
    public final void onMainTabShown(MainTabActivity activity) {
        activity.getTitleView().setText(R.string.tab_main);
    }

    @Override
    public final void onMainTabHidden(MainTabActivity activity) { }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Null items are ignored; any other item is cast to GridItemInfo, so every non-null item
        // must be one.
        Object object = adapterView.getItemAtPosition(position);
        if (object == null) {
            return ;
        }

        GridItemInfo info = (GridItemInfo) object;
        int tag = info.getTag();
        // Every branch logs an analytics event before opening its screen, except tag 10011, which
        // opens MoreActivity without one; some cases return and others break, and both end the
        // method.
        switch (tag) {
        case 10004:
            MobclickAgent.onEvent(getActivity(), "zhifubao_shoukuan");
            ActivityNavigator.startAliPayReceive(getActivity());
            return;

        case 10003:
            MobclickAgent.onEvent(getActivity(), "zhifubao_fukuan");
            ActivityNavigator.startAliPaySend(getActivity());
            return;
            
        case 10001:
            MobclickAgent.onEvent(getActivity(), "weixin_xiangji_hongbao");
            ActivityNavigator.startWechat(getActivity());
            break;
            
        case 10002: {
            final FragmentActivity act = getActivity();
            MobclickAgent.onEvent(act, "zhifubao_yuebao");
            
            // Unlocked only once the app has been shared for the installed version
            String verString = AppVersionUtils.getAppVersion(act);
            String sqVer = PreferenceUtils.getString(act, R.string.share_sq_ver);
            // Example: with version 1.2 installed and 1.2 saved, the screen opens; after an
            // upgrade to 1.3 the saved 1.2 no longer matches, so the dialog shows again. An empty
            // installed version always shows the dialog, and the comparison ignores case.
            if (TextUtils.isEmpty(verString) 
                    || !verString.equalsIgnoreCase(sqVer)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle("提示：");
                builder.setMessage("将“截图神器”分享到朋友圈才可以解锁余额宝功能哦！");
                
                // Cancel only closes the dialog; the confirm button is the only path onward.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new MainFragmentDialogListener((MainFragment) this, act));
                builder.create().show();
            } else {
                ActivityNavigator.startYuebao(act);
            }
            return;
        }
            
        // Tiles 10005 and 10008 to 10011 build an explicit Intent here instead of going through
        // ActivityNavigator.
        case 10005: {
            MobclickAgent.onEvent(getActivity(), "weixin_qun_hongbao");
            Context context = getActivity();
            Intent intent = new Intent();
            intent.setClass(context, WXGroupHongbaoActivity.class);
            context.startActivity(intent);
            break;
        }
            
        case 10006:
            MobclickAgent.onEvent(getActivity(), "weixin_niandu_shouhongbao");
            ActivityNavigator.startReceivedRedLucky(getActivity());
            break;
            
        case 10007:
            MobclickAgent.onEvent(getActivity(), "weixin_niandu_fahongbao");
            ActivityNavigator.startSentRedLucky(getActivity());
            break;
            
        case 10008: {
            MobclickAgent.onEvent(getActivity(), "weixin_geren_shouhongbao");
            Activity activity = getActivity();
            Intent intent = new Intent();
            intent.setClass(activity, ReceivedRedLuckyPersonalActivity.class);
            activity.startActivity(intent);
            break;
        }
            
        case 10009: {
            MobclickAgent.onEvent(getActivity(), "weixin_geren_fahongbao");
            Activity activity = getActivity();
            Intent intent = new Intent();
            intent.setClass(activity, SentRedLuckyPersonalActivity.class);
            activity.startActivity(intent);
            break;
        }
            
        case 10010: {
            MobclickAgent.onEvent(getActivity(), "weixin_xiangji_hongbao");
            Activity activity = getActivity();
            Intent intent = new Intent();
            intent.setClass(activity, CameraRedPacketActivity.class);
            activity.startActivity(intent);
            break;
        }
            
        case 10011: {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent();
            intent.setClass(activity, MoreActivity.class);
            activity.startActivity(intent);
            break;
        }
        }
    }

    @Override
    public void onComplete(SharePlant paramSharePlant, boolean showInfo) {
        FragmentActivity activity = getActivity();
        if (!showInfo || activity == null) {
            return;
        }

        // Saving the installed version is what lets the tag 10002 check in onItemClick pass, until
        // the app's version changes.
        String verString = AppVersionUtils.getAppVersion(activity.getApplicationContext());
        PreferenceUtils.putString(activity.getApplicationContext(), 
                R.string.share_sq_ver, verString);

        ActivityNavigator.startYuebao(activity);
    }

}

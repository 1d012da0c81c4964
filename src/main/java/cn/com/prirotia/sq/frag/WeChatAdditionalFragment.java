/*
 * Extras panel for a chat screen: a ViewPager holding one page of six buttons, each launching a
 * picker or settings activity for a result. onCreateView only inflates; onViewCreated builds the
 * page, wires the buttons and attaches the adapter. onClick maps each button id to an intent and a
 * request code. Requests are started through the host activity, so results reach the activity's
 * onActivityResult, not this fragment's.
 */
package cn.com.prirotia.sq.frag;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.act.WeChatAudioSettingActivity;
import cn.com.prirotia.sq.act.WeChatHongbaoSettingActivity;
import cn.com.prirotia.sq.act.WeChatSystemMsgSetting;
import cn.com.prirotia.sq.adapter.ViewPagerAdapter;

import com.photoselector.ui.UseCameraActivity;

public class WeChatAdditionalFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not applied.
        return inflater.inflate(R.layout.fragment_wechat_additional, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.vp_additional);
        pagerAdapter = new ViewPagerAdapter();
        // The page is inflated separately and handed to the adapter; only this one page is added.
        View viewOne = LayoutInflater.from(view.getContext()).inflate(R.layout.view_additional_one, null);
        viewOne.findViewById(R.id.ll_share_pic).setOnClickListener(this);
        viewOne.findViewById(R.id.ll_share_xiaoshipin).setOnClickListener(this);
        viewOne.findViewById(R.id.ll_share_hongbao).setOnClickListener(this);
        viewOne.findViewById(R.id.ll_share_yuyinshuru).setOnClickListener(this);
        viewOne.findViewById(R.id.ll_share_system).setOnClickListener(this);
        viewOne.findViewById(R.id.ll_share_zhuanzhang).setOnClickListener(this);
        pagerAdapter.addView(viewOne);
        // The adapter is set after the page is added, so the pager has content on its first
        // layout.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_pic:
                // The system picker for external images, request code 1000.
                Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getActivity().startActivityForResult(picIntent, 1000);
                break;
            case R.id.ll_share_xiaoshipin:
                // Camera activity from the photoselector library, request code 1001.
                Intent videoIntent = new Intent(getActivity(), UseCameraActivity.class);
                getActivity().startActivityForResult(videoIntent, 1001);
                break;
            case R.id.ll_share_hongbao:
                Intent hongbaoIntent = new Intent(v.getContext(), WeChatHongbaoSettingActivity.class);
                getActivity().startActivityForResult(hongbaoIntent, 1002);
                break;
            case R.id.ll_share_yuyinshuru:
                Intent audioIntent = new Intent(v.getContext(), WeChatAudioSettingActivity.class);
                getActivity().startActivityForResult(audioIntent, 1003);
                break;
            case R.id.ll_share_system:
                Intent systemIntent = new Intent(v.getContext(), WeChatSystemMsgSetting.class);
                getActivity().startActivityForResult(systemIntent, 1005);
                break;
            case R.id.ll_share_zhuanzhang:
                // Opens the same activity as the ll_share_hongbao button; only the request code,
                // 1006 versus 1002, tells the two apart in the result.
                Intent transferIntent = new Intent(v.getContext(), WeChatHongbaoSettingActivity.class);
                getActivity().startActivityForResult(transferIntent, 1006);
                break;
        }
    }
}

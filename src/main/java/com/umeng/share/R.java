package com.umeng.share;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int umeng_socialize_fade_in=0x7f040021;
        public static final int umeng_socialize_fade_out=0x7f040022;
        /**  Share board animation when call show method
         */
        public static final int umeng_socialize_shareboard_animation_in=0x7f040023;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040024;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040025;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040026;
    }
    public static final class color {
        public static final int umeng_socialize_color_group=0x7f0a00d0;
        public static final int umeng_socialize_comments_bg=0x7f0a00d1;
        public static final int umeng_socialize_divider=0x7f0a00d2;
        public static final int umeng_socialize_edit_bg=0x7f0a00d3;
        public static final int umeng_socialize_grid_divider_line=0x7f0a00d4;
        public static final int umeng_socialize_list_item_bgcolor=0x7f0a00d5;
        public static final int umeng_socialize_list_item_textcolor=0x7f0a00d6;
        public static final int umeng_socialize_text_friends_list=0x7f0a00d7;
        public static final int umeng_socialize_text_share_content=0x7f0a00d8;
        public static final int umeng_socialize_text_time=0x7f0a00d9;
        public static final int umeng_socialize_text_title=0x7f0a00da;
        public static final int umeng_socialize_text_ucenter=0x7f0a00db;
        public static final int umeng_socialize_ucenter_bg=0x7f0a00dc;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines.

         Example customization of dimensions originally defined in res/values/dimens.xml
         (such as screen margins) for screens with more than 820dp of available width. This
         would include 7" and 10" devices in landscape (~960dp and ~1280dp respectively).
    
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int alphabet_size=0x7f06000b;
        public static final int umeng_socialize_pad_window_height=0x7f060031;
        public static final int umeng_socialize_pad_window_width=0x7f060032;
    }
    public static final class drawable {
        public static final int umeng_socialize_at_button=0x7f020149;
        public static final int umeng_socialize_at_normal=0x7f02014a;
        public static final int umeng_socialize_at_selected=0x7f02014b;
        public static final int umeng_socialize_douban_off=0x7f02014c;
        public static final int umeng_socialize_douban_on=0x7f02014d;
        public static final int umeng_socialize_follow_check=0x7f02014e;
        public static final int umeng_socialize_follow_off=0x7f02014f;
        public static final int umeng_socialize_follow_on=0x7f020150;
        public static final int umeng_socialize_location_off=0x7f020151;
        public static final int umeng_socialize_location_on=0x7f020152;
        public static final int umeng_socialize_oauth_check=0x7f020153;
        public static final int umeng_socialize_oauth_check_off=0x7f020154;
        public static final int umeng_socialize_oauth_check_on=0x7f020155;
        public static final int umeng_socialize_qq_off=0x7f020156;
        public static final int umeng_socialize_qq_on=0x7f020157;
        public static final int umeng_socialize_qzone_off=0x7f020158;
        public static final int umeng_socialize_qzone_on=0x7f020159;
        public static final int umeng_socialize_renren_off=0x7f02015a;
        public static final int umeng_socialize_renren_on=0x7f02015b;
        public static final int umeng_socialize_share_pic=0x7f02015c;
        public static final int umeng_socialize_shareboard_item_background=0x7f02015d;
        public static final int umeng_socialize_sina_off=0x7f02015e;
        public static final int umeng_socialize_sina_on=0x7f02015f;
        public static final int umeng_socialize_sms_off=0x7f020160;
        public static final int umeng_socialize_sms_on=0x7f020161;
        public static final int umeng_socialize_title_back_bt=0x7f020162;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020163;
        public static final int umeng_socialize_title_back_bt_selected=0x7f020164;
        public static final int umeng_socialize_title_right_bt=0x7f020165;
        public static final int umeng_socialize_title_right_bt_normal=0x7f020166;
        public static final int umeng_socialize_title_right_bt_selected=0x7f020167;
        public static final int umeng_socialize_title_tab_button_left=0x7f020168;
        public static final int umeng_socialize_title_tab_button_right=0x7f020169;
        public static final int umeng_socialize_title_tab_left_normal=0x7f02016a;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f02016b;
        public static final int umeng_socialize_title_tab_right_normal=0x7f02016c;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f02016d;
        public static final int umeng_socialize_tx_off=0x7f02016e;
        public static final int umeng_socialize_tx_on=0x7f02016f;
        /** ***********微信 好友icon********** 
         */
        public static final int umeng_socialize_wechat=0x7f020170;
        public static final int umeng_socialize_wechat_gray=0x7f020171;
        /** ***********微信好友 圈 icon********** 
         */
        public static final int umeng_socialize_wxcircle=0x7f020172;
        public static final int umeng_socialize_wxcircle_gray=0x7f020173;
        public static final int umeng_socialize_x_button=0x7f020174;
    }
    public static final class id {
        public static final int button1=0x7f0b00b1;
        public static final int progress_bar_parent=0x7f0b01a4;
        /** 默认显示的关注view
         */
        public static final int umeng_socialize_follow=0x7f0b01a1;
        /** 勾选关注图片view
         */
        public static final int umeng_socialize_follow_check=0x7f0b01a2;
        public static final int umeng_socialize_follow_layout=0x7f0b01a8;
        public static final int umeng_socialize_location_ic=0x7f0b01aa;
        public static final int umeng_socialize_location_progressbar=0x7f0b01ab;
        public static final int umeng_socialize_share_at=0x7f0b01ac;
        public static final int umeng_socialize_share_bottom_area=0x7f0b01a7;
        public static final int umeng_socialize_share_edittext=0x7f0b01b0;
        public static final int umeng_socialize_share_location=0x7f0b01a9;
        public static final int umeng_socialize_share_previewImg=0x7f0b01ad;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0b01af;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0b01ae;
        public static final int umeng_socialize_share_root=0x7f0b01a5;
        /** titlebar
         */
        public static final int umeng_socialize_share_titlebar=0x7f0b01a6;
        public static final int umeng_socialize_share_word_num=0x7f0b01b1;
        public static final int umeng_socialize_shareboard_image=0x7f0b01b2;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0b01b3;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0b01b4;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0b01b5;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0b01b6;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0b01b9;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0b01ba;
        public static final int umeng_socialize_title_middle_left=0x7f0b01b7;
        public static final int umeng_socialize_title_middle_right=0x7f0b01b8;
        public static final int umeng_socialize_titlebar=0x7f0b01a0;
        public static final int webView=0x7f0b01a3;
    }
    public static final class layout {
        public static final int activity=0x7f030014;
        public static final int umeng_socialize_oauth_dialog=0x7f030065;
        public static final int umeng_socialize_post_share=0x7f030066;
        public static final int umeng_socialize_shareboard_item=0x7f030067;
        public static final int umeng_socialize_titile_bar=0x7f030068;
    }
    public static final class string {
        public static final int app_name=0x7f0d0032;
        public static final int com_facebook_loading=0x7f0d0038;
        public static final int key_sharedpreference_ljsy=0x7f0d0047;
        public static final int key_sharedpreference_name=0x7f0d0048;
        public static final int key_sharedpreference_profits=0x7f0d0049;
        public static final int key_sharedpreference_totalmoney=0x7f0d004a;
        public static final int pull_to_refresh_pull_label=0x7f0d0060;
        public static final int pull_to_refresh_refreshing_label=0x7f0d0061;
        public static final int pull_to_refresh_release_label=0x7f0d0062;
        public static final int pull_to_refresh_tap_label=0x7f0d0063;
        public static final int umeng_example_home_btn_plus=0x7f0d007e;
        public static final int umeng_socialize_back=0x7f0d008c;
        public static final int umeng_socialize_cancel_btn_str=0x7f0d008d;
        /** 评论、分享
         */
        public static final int umeng_socialize_comment=0x7f0d008e;
        public static final int umeng_socialize_comment_detail=0x7f0d008f;
        public static final int umeng_socialize_content_hint=0x7f0d0090;
        /** 好友列表
         */
        public static final int umeng_socialize_friends=0x7f0d0091;
        public static final int umeng_socialize_img_des=0x7f0d0092;
        public static final int umeng_socialize_login=0x7f0d0093;
        public static final int umeng_socialize_login_qq=0x7f0d0094;
        public static final int umeng_socialize_msg_hor=0x7f0d0095;
        public static final int umeng_socialize_msg_min=0x7f0d0096;
        public static final int umeng_socialize_msg_sec=0x7f0d0097;
        public static final int umeng_socialize_near_At=0x7f0d0098;
        public static final int umeng_socialize_network_break_alert=0x7f0d0099;
        public static final int umeng_socialize_send=0x7f0d009a;
        public static final int umeng_socialize_send_btn_str=0x7f0d009b;
        /** 分享
         */
        public static final int umeng_socialize_share=0x7f0d009c;
        public static final int umeng_socialize_share_content=0x7f0d009d;
        public static final int umeng_socialize_text_add_custom_platform=0x7f0d009e;
        public static final int umeng_socialize_text_authorize=0x7f0d009f;
        public static final int umeng_socialize_text_choose_account=0x7f0d00a0;
        public static final int umeng_socialize_text_comment_hint=0x7f0d00a1;
        public static final int umeng_socialize_text_douban_key=0x7f0d00a2;
        /** 好友列表
         */
        public static final int umeng_socialize_text_friend_list=0x7f0d00a3;
        public static final int umeng_socialize_text_loading_message=0x7f0d00a4;
        public static final int umeng_socialize_text_login_fail=0x7f0d00a5;
        public static final int umeng_socialize_text_qq_key=0x7f0d00a6;
        public static final int umeng_socialize_text_qq_zone_key=0x7f0d00a7;
        public static final int umeng_socialize_text_renren_key=0x7f0d00a8;
        public static final int umeng_socialize_text_sina_key=0x7f0d00a9;
        public static final int umeng_socialize_text_tencent_key=0x7f0d00aa;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f0d00ab;
        public static final int umeng_socialize_text_tencent_no_install=0x7f0d00ac;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0d00ad;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f0d00ae;
        public static final int umeng_socialize_text_ucenter=0x7f0d00af;
        public static final int umeng_socialize_text_unauthorize=0x7f0d00b0;
        public static final int umeng_socialize_text_visitor=0x7f0d00b1;
        public static final int umeng_socialize_text_waitting=0x7f0d00b2;
        public static final int umeng_socialize_text_waitting_message=0x7f0d00b3;
        public static final int umeng_socialize_text_waitting_qq=0x7f0d00b4;
        public static final int umeng_socialize_text_waitting_qzone=0x7f0d00b5;
        public static final int umeng_socialize_text_waitting_redirect=0x7f0d00b6;
        public static final int umeng_socialize_text_waitting_share=0x7f0d00b7;
        public static final int umeng_socialize_text_waitting_weixin=0x7f0d00b8;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0d00b9;
        public static final int umeng_socialize_text_waitting_yixin=0x7f0d00ba;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0d00bb;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f0d00bc;
        public static final int umeng_socialize_text_weixin_key=0x7f0d00bd;
        public static final int umeng_socialize_tip_blacklist=0x7f0d00be;
        /** *************Toast************** 
         */
        public static final int umeng_socialize_tip_loginfailed=0x7f0d00bf;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f0d00c0;
        /** 选择登录的平台
         */
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f0d00c1;
    }
    public static final class style {
        /** 
        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    

            Theme customizations available in newer API levels can go in
            res/values-vXX/styles.xml, while customizations related to
            backward-compatibility can go here.
        

        Base application theme for API 11+. This theme completely replaces
        AppBaseTheme from res/values/styles.xml on API 11+ devices.
    
 API 11 theme customizations can go here.

        Base application theme for API 14+. This theme completely replaces
        AppBaseTheme from BOTH res/values/styles.xml and
        res/values-v11/styles.xml on API 14+ devices.
    
 API 14 theme customizations can go here.
     */
        public static final int AppBaseTheme=0x7f070000;
        /** 
        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    

            Theme customizations available in newer API levels can go in
            res/values-vXX/styles.xml, while customizations related to
            backward-compatibility can go here.
        

        Application theme.
    
 All customizations that are NOT specific to a particular API-level can go here.

        ===================================
    友盟分享面板的样式 start    
        ===================================
     */
        public static final int AppTheme=0x7f07000c;
        /** 用于友盟分享面板上部的Text标记 
        Android 4.0
     */
        public static final int Theme_UMDefault=0x7f07000e;
        public static final int Theme_UMDialog=0x7f07000f;
        public static final int umeng_socialize_action_bar_item_im=0x7f070028;
        public static final int umeng_socialize_action_bar_item_tv=0x7f070029;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f07002a;
        public static final int umeng_socialize_dialog_anim_fade=0x7f07002b;
        public static final int umeng_socialize_dialog_animations=0x7f07002c;
        public static final int umeng_socialize_divider=0x7f07002d;
        public static final int umeng_socialize_edit_padding=0x7f07002e;
        public static final int umeng_socialize_list_item=0x7f07002f;
        public static final int umeng_socialize_popup_dialog=0x7f070030;
        public static final int umeng_socialize_popup_dialog_anim=0x7f070031;
        public static final int umeng_socialize_shareboard_animation=0x7f070032;
    }
}

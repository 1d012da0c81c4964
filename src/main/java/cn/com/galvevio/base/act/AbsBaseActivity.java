/*
 * Base screen that wraps each subclass layout in a shared frame with a title bar, left and right
 * buttons and a content area. onCreate installs that frame and looks up its views. setContentView
 * is redirected so a subclass layout is inflated into the content area instead of replacing the
 * frame. Every touch resets the idle timer, and when swipe handling is on, a right swipe inside
 * the content area acts as Back. Resume and pause are reported to the Umeng analytics agent in
 * pairs.
 */
package cn.com.galvevio.base.act;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.app.LogBaseFragmentActivity;
import cn.com.galvevio.base.R;
import cn.com.galvevio.base.act.touch.ActivityIdleTimer;
import cn.com.galvevio.view.dialog.ProgressDialog;

import com.umeng.analytics.MobclickAgent;

/**
 * 基础框架Activity
 **/
public abstract class AbsBaseActivity extends LogBaseFragmentActivity {

    /**
     * Holds subclass content; it is null until onCreate has run, so calling setContentView before
     * super.onCreate fails.
     */
    protected LinearLayout mainLayout;// 根布局中布局layout
    public ViewGroup navbarLayout;// 根布局中标题区域layout
    public TextView titleView;
    protected ImageButton leftButton;
    protected ImageButton rightButton;
    protected TextView leftText;// 左按钮文字;
    protected TextView rightText;// 右按钮文字
    protected ViewGroup fragmentLayout;// 根布局中的fragment区域layout
    protected TextView rightTextView;// 右按钮文字这个是设计图的排版用这个
    /**
     * While false, touches skip the gesture detector and go straight to normal dispatch.
     */
    private boolean gestureEnabled = false;
    // 手势检测器
    private GestureDetector gestureDetector = null;
    private ActivityIdleTimer idleTimer = new ActivityIdleTimer(this);

    public final TextView getTitleView() {
        return titleView;
    }

    public final ImageButton getLeftButton() {
        return leftButton;
    }

    public final ImageButton getRightButton() {
        return rightButton;
    }

    public final ViewGroup getNavbarLayout() {
        return navbarLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The frame layout goes through super so it is not routed into mainLayout by the override
        // below.
        super.setContentView(R.layout.com_basemain);
        fragmentLayout = (ViewGroup) findViewById(R.id.com_base_main_fragmentlayout);
        titleView = (TextView) findViewById(R.id.com_base_top_title_tv);
        leftButton = (ImageButton) findViewById(R.id.com_base_toptitle_left_img);
        rightButton = (ImageButton) findViewById(R.id.com_base_toptitle_right_img);
        rightText = (TextView) findViewById(R.id.com_base_toptitle_right_txt);

        leftText = (TextView) findViewById(R.id.com_base_toptitle_left_txt);
        rightTextView = (TextView) findViewById(R.id.com_base_toptitle_right_tv);
        navbarLayout = (ViewGroup) findViewById(R.id.com_basemain_navbar_layout);
        mainLayout = (LinearLayout) findViewById(R.id.com_basemain_main_layout);
        // Right swipes reach BackPressCallback, which calls onBackPressed.
        gestureDetector = new GestureDetector(getApplicationContext(),
                new MyLeftRightGestureListener(new BackPressCallback()));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against mainLayout without attaching gives the view layout params from
        // mainLayout; addView then appends it, so two calls stack both layouts in order.
        View view = LayoutInflater.from(this).inflate(layoutResID, mainLayout, false);
        mainLayout.addView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // com.umeng.analytics
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            //--处理Activity的待机事件--
            idleTimer.resetTimer();

            // 如果采用滑屏返回标题
            if (gestureEnabled && mainLayout != null) {
                float x_value = ev.getX();
                float y_value = ev.getY();
                Rect r = new Rect();
                // The touch must lie strictly inside the content area's visible rectangle, and a
                // rectangle with top 0 is skipped; e.g. with bounds (0,150)-(1080,1920), a touch
                // at y=100 in the title bar goes to normal dispatch.
                mainLayout.getGlobalVisibleRect(r);
                // 取内容在屏幕上可见的位置 确定整个layout的边界
                if ((r.left < x_value && x_value < r.right)
                        && (r.top < y_value && y_value < r.bottom) && r.top != 0) {
                    result = gestureDetector.onTouchEvent(ev);// 手势操作，调用手势监听的对象。
                    // A consumed gesture ends dispatch here, so child views never see the event;
                    // otherwise it continues on the normal path.
                    if (result) {
                        return true;
                    }
                }
                result = super.dispatchTouchEvent(ev);
            } else {
                result = super.dispatchTouchEvent(ev);
            }
        } catch (Exception ex) {
            // Any exception during dispatch is swallowed and the event is reported as unhandled.
            result = false;
        }

        return result;
    }

    @SuppressWarnings("unused")
    protected final void showToast(String message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A right swipe maps to onBackPressed; a left swipe does nothing.
     */
    private final class BackPressCallback implements MyLeftRightGestureListener.SwipeCallback {

        @Override
        public final void onSwipeRight() {
            onBackPressed();
        }

        @Override
        public final void onSwipeLeft() {
        }
    }


    /***************
     * 进度样式的Dialog***********
     */
    private ProgressDialog progressDialog = null;
}

/*
 * Stacks the chart layout and a message line in a vertical LinearLayout and switches between them.
 * The constructor inflates the chart layout and then adds a TextView showing the loading text, so
 * both start visible. setData hides one of the two. With a non-empty profit list it shows the
 * chart and hands it the profits and the scale from getScaleY; otherwise it hides the chart and
 * shows a no-data message.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.YuebaoData;

public class YuebaoProfitsView extends LinearLayout {

	/** 内容视图 */
	private View contentView = null;
	/** 消息视图 */
	private TextView messageView = null;
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public YuebaoProfitsView(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs);
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		setDrawingCacheEnabled(false);
		setClipChildren(false);
		
		// Inflated without a parent and then added, so the LinearLayout gives it default layout
		// params.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.yuebao_profits, null);
		addView(contentView);
		messageView = new TextView(getContext());
		messageView.setText(R.string.loading);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.empty_text_font_size));
		messageView.setTextColor(getContext().getResources().getColor(R.color.gainsboro));
		messageView.setPadding(10, 10, 10, 10);
		addView(messageView);
	}
	/**
	 * 构造函数
	 * @param context
	 */
	public YuebaoProfitsView(final Context context) {

		this(context, null);
	}
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public YuebaoProfitsView(final Context context, final AttributeSet attrs) {

		this(context, attrs, 0);
	}
	/**
	 * 设置数据
	 * @param yuebaoData
	 */
	public final void setData(YuebaoData yuebaoData) {
		String message = null;
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
			contentView.setVisibility(View.GONE);
			messageView.setVisibility(View.VISIBLE);
		} else {
			// The chart appends rather than replaces, so repeated calls keep plotting the first
			// profits ever passed. The chart also draws nothing if fewer than seven profits or
			// scale values have been passed.
			if (yuebaoData != null && yuebaoData.yuebaoProfitAry != null && yuebaoData.yuebaoProfitAry.size() > 0) {
				contentView.setVisibility(View.VISIBLE);
				messageView.setVisibility(View.GONE);
				//设置图表数据
				YuebaoProfitsLineChart view = (YuebaoProfitsLineChart) contentView.findViewById(R.id.alipay_yuebao_profits_chart);
				view.addData(yuebaoData.yuebaoProfitAry, yuebaoData.getScaleY());
				// postInvalidate schedules a redraw so the chart's onDraw picks up the newly added
				// data.
				view.postInvalidate();
			} else {
				messageView.setText("暂无数据");
				contentView.setVisibility(View.GONE);
				messageView.setVisibility(View.VISIBLE);
			}
		}
	}
}

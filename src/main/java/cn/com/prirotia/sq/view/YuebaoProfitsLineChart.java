/*
 * Draws a seven-point line chart of profit entries against a descending list of scale values, with
 * date labels along the bottom, alternating shaded column bands, a grid and three value labels on
 * the left. Data arrives through addData, which appends to two lists. onSizeChanged turns the view
 * size minus the margins into contentWidth and contentHeight, and onDraw lays everything out from
 * those. Nothing is drawn until both lists hold at least pointCount entries. The first scale value
 * maps to the top of the plot and the last to the bottom, and the last point gets a marker and a
 * rounded value badge.
 */
package cn.com.prirotia.sq.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.com.galvevio.core.util.FloatUtil;
import cn.com.galvevio.core.util.NumberFormatUtils;
import cn.com.galvevio.view.widgets.zoomPhotoView.PhotoView;
import cn.com.prirotia.sq.data.YuebaoData;

import java.util.ArrayList;
import java.util.List;

public class YuebaoProfitsLineChart extends View {

	/** 内容宽度 */
	protected int contentWidth = 0;
	/** 内容高度 */
	protected int contentHeight = 0;
	/** 左边距 */
	protected int marginLeft = 0;
	/** 下边距 */
	protected int marginBottom = 0;
	/** 上边距 */
	protected int marginTop = 0;
	/** 右边距 */
	protected int marginRight = 0;
	
	/** 数据个数 */
	protected int pointCount = 7;
	
	protected Boolean visible = false;
	
	/** 收益数据集合 */
	private  List<YuebaoData.YuebaoProfit> profits = new ArrayList<YuebaoData.YuebaoProfit>(pointCount);
	/** 刻度数据集合 */
	private List<Float> values = new ArrayList<Float>(pointCount);
	
	/** 颜色渐变 */
	protected LinearGradient lineGradient = null;
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public YuebaoProfitsLineChart(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs);
	}
	
	/**
	 * 构造函数
	 * @param context
	 */
	public YuebaoProfitsLineChart(final Context context) {
		this(context, null);
	}

	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public YuebaoProfitsLineChart(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 设置边距
	 * @param margins
	 */
	protected void setMargins(final int[] margins) {
		// The order is left, top, right, bottom, and arrays shorter than four are ignored; the
		// values only take effect at the next onSizeChanged, since that is where the content size
		// is derived.
		if (null != margins && margins.length >= 4){
			this.marginLeft = margins[0];
			this.marginTop  = margins[1];
			this.marginRight = margins[2];
			this.marginBottom = margins[3];
		}
	}
	
	/**
	 * 添加数据
	 * @param profit 收益
	 * @param scale 刻度
	 */
	public final void addData(final List<YuebaoData.YuebaoProfit> profit, final List<Float> scale){
		// Entries are appended and never cleared, so onDraw always plots the first seven profits
		// ever added; if either list is null, neither is added.
		if (null != profit && null != scale ){
			this.profits.addAll(profit);
			this.values.addAll(scale);
		}
	}
	
	/**
	 * 视图改变
	 * @param w 宽
	 * @param h 高
	 * @param oldw 原宽
	 * @param oldh 原高
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For example, a width of 640 with margins of 20 and 20 gives a contentWidth of 600.
		this.contentWidth =  w - this.marginLeft - marginRight;
		this.contentHeight =  h - this.marginTop - this.marginBottom;
	}
	
	/**
	 * 绘制图表
	 * @param canvas 画布
	 */
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(final Canvas canvas) {
		if(null != canvas && null != profits && null != values 
				&& profits.size() >= pointCount && values.size() >= pointCount){
			//字体大小
			final int font_size = PhotoView.spToPx(getContext(), pointCount); 
			//像素
			final int pixel = PhotoView.dpToPx(getContext(), 1);
			//文字单位大小
			final int pen_size = PhotoView.spToPx(getContext(), 1);
			//取最后一条收益的日期测量文字大小
			final YuebaoData.YuebaoProfit temp = this.profits.get(6);
			// Index 6 is the last of the seven plotted entries, and its date's bounds size the
			// date row and the space reserved on the right.
			final String sample_txt = temp.getDate();
			//创建画笔
			Paint brush = new Paint();
			brush.setAntiAlias(true);
			brush.setTextSize(font_size);
			brush.setTypeface(Typeface.SANS_SERIF);
			//矩形
			Rect rect = new Rect();
			
			brush.getTextBounds(sample_txt, 0, sample_txt.length(), rect);
			//日期文字宽度，高度
			final int df_width = rect.width();
			final int df_height = rect.height();
			final int txt_margin_width = 2;					//刻度数字左边距
			final int txt_margin_height = 2;				//刻度数字上边距
			final int max_cell_width = (df_width >> 1) + txt_margin_width;
			final int half_cell_height = (df_height >> 1) + txt_margin_height;
			int start_left = contentWidth - df_width - txt_margin_width;
			
			final int start_top = contentHeight - df_height - txt_margin_height - 2;
			
			// Seven points leave six gaps. For example, contentWidth 600 and a 40-pixel date give
			// max_cell_width 22 and cell_width (600 - 22 - 4) / 6 = 95 after integer division.
			final int cell_width = (contentWidth - max_cell_width - 4) / (pointCount - 1);
			
			brush.setStyle(Paint.Style.STROKE);
			// Dates are placed right to left from the last entry, and each is drawn twice with a
			// one-pixel offset as a shadow. The x is clamped at 2, so early labels pile up at the
			// left edge instead of leaving the view.
			for(int i = (pointCount-1); i >= 0; i--){
				final YuebaoData.YuebaoProfit tmp = this.profits.get(i);
				final String txt = tmp.getDate();
				brush.setColor(0xffd3d3d3);
				canvas.drawText(txt, start_left, start_top, brush);
				brush.setColor(0xff999999);
				canvas.drawText(txt, start_left - 1, start_top + 1, brush);
				start_left -= cell_width;
				if(start_left<=2)start_left=2;
			}
			//绘制竖直间隔条
			final int max_pix_height = contentHeight - half_cell_height - df_height - 4 - pixel * 5;
			int show_df = contentWidth - max_cell_width - txt_margin_width;
			brush.setColor(0xfffffdfb);
			brush.setStyle(Paint.Style.FILL);
			final int qm = 3;
			// Works leftward with three bands one cell wide, skipping a cell between them. With
			// the numbers above, show_df starts at 576, giving bands 481–576, 291–386 and 101–196.
			int stat = show_df - cell_width;
			for(int j = 0; j < qm; j++){
				rect.set(stat,10, show_df, max_pix_height);
				canvas.drawRect(rect,brush);
				show_df = stat - cell_width;
				stat = show_df - cell_width;
			}
			//绘制表格线
			YuebaoData.YuebaoProfit profit = null;
			int yli = contentWidth - txt_margin_width;
			int yl_height = max_pix_height;
			final int cmm = 7;
			int cmc = max_pix_height - 10;
			// Seven rows. Only seven lines are drawn from the bottom up, so the top line sits one
			// row below y 10.
			int yl_cha_height = cmc / cmm;
			brush.setColor(0xfff3f3f3);
			brush.setStyle(Paint.Style.FILL_AND_STROKE);
			brush.setStrokeWidth(pixel);
			for(int k=pointCount-1; k >=0; k--){
				final float sx = 0 + 4;
				final float sy = yl_height;
				final float ex = yli;
				final float ey = yl_height;
				canvas.drawLine(sx, sy, ex, ey, brush);
				yl_height -= yl_cha_height;
			}
			int xl_width = 4;
			// Seven vertical lines from x 4, spaced like the curve's points.
			for (int j = pointCount-1; j >= 0; j--) {
				final float sx = xl_width;
				final float sy = 10;
				final float ex = xl_width;
				final float ey = max_pix_height;
				canvas.drawLine(sx, sy, ex, ey, brush);
				xl_width += cell_width;
			}
			//y文本刻度
			final int y_text_left =  4 + ( pixel+1 ) * 4;
			int y_text_top  =  10 + yl_cha_height + half_cell_height - txt_margin_height;
			brush.getTextBounds("0.000", 0, 5, rect);
			brush.setColor(0xffffffff);
			final int txt_width = rect.width();
			final int txt_height = rect.height();
			// White backing boxes at grid rows 1, 3 and 5, under the scale values at indices 1, 3
			// and 5 that the last loop writes over them.
			for(int cmp =0; cmp < qm&&(cmp+cmp+1)<values.size(); cmp++){
				rect.set(y_text_left, y_text_top - txt_height, y_text_left+txt_width, y_text_top);
				canvas.drawRect(rect, brush);
				y_text_top += yl_cha_height*2;
			}
			//绘制中间收益曲线
			Path path = null;
			//绘制刻度最大与最小差值
			final float df_min_max_value = values.get(0) - values.get(values.size()-1);
			if (df_min_max_value > FloatUtil.EPSILON) {
				path = new Path();
				if (lineGradient == null){
					lineGradient = new LinearGradient(5, 10, contentWidth - max_cell_width - 2,
							10,  0xfffbc515, 0xffff5a01, Shader.TileMode.MIRROR);
				}
				int show_x = 5;				//曲线起始横坐标
				int show_y = 10;			//曲线纵坐标
				for (int i =0; i < pointCount; i++) {
					profit = this.profits.get(i);
					final float df = values.get(0) - profit.ljjz;
					float temp_ddx = max_pix_height - 10;
					// Maps a profit linearly so that values[0] lands at y 10 and the last scale
					// value at max_pix_height. Example: a scale from 3.0 to 2.4, ljjz 2.7 and
					// max_pix_height 410 give df 0.3 and y = 400 × 0.3 / 0.6 + 10 = 210.
					show_y = (int) (temp_ddx * df / df_min_max_value) + 10;
					if (i == 0) {
						path.moveTo(show_x, show_y);
					} else {
						path.lineTo(show_x, show_y);
					}				
					show_x += cell_width;
				}
				brush.setStyle(Paint.Style.STROKE);
				brush.setStrokeWidth(pixel * 3);
				brush.setShader(lineGradient);
				//绘制长曲线
				canvas.drawPath(path, brush);
				// The loop leaves show_x one cell past the last point, while profit and show_y
				// still hold the last point, so the marker and badge go on entry 6.
				int cir_x = show_x - cell_width;
				int txt_row_mark = show_y;
				//绘制末端圆点
				brush.setStrokeWidth(pixel);
				brush.setStyle(Paint.Style.FILL);
				brush.setShader(null);
				brush.setColor(0xffffffff);
				// Three stacked circles with radii of 7, 6 and 3 pixels give a white ring, a
				// coloured disc and a white centre.
				canvas.drawCircle(cir_x, show_y, pixel * 7, brush);
				brush.setColor(0xfffd6239);
				canvas.drawCircle(cir_x, show_y, pixel * 6, brush);
				brush.setColor(0xffffffff);
				//绘制中心小点
				canvas.drawCircle(cir_x, show_y, pixel * 3, brush);
				//绘制收益刻度文本
				final String value = NumberFormatUtils.format(profit.ljjz,4);
				if(!TextUtils.isEmpty(value)){
					//改变字体大小
					brush.setTextSize(pen_size * 16);
					brush.getTextBounds(value, 0, value.length(), rect);
					// The badge is twice the text height and pads the text by a sixth of its width
					// on each side; a corner radius of half the height makes its ends fully round.
					int cmc_height = rect.height() << 1;
					int cmc_width = rect.width() / 6;
					float cmc_radius = cmc_height >> 1;
					// The badge sits one grid row above the point. If that would rise above y 10,
					// it is pushed down to start at 10.
					int h_height = (txt_row_mark - yl_cha_height);
					int top = h_height - cmc_height;
					int bottom = h_height;
					if (top < 10){
						top = 10;
						bottom = top + cmc_height;
					}
					RectF rectf = new RectF(cir_x - rect.width() - cmc_width, top, cir_x + cmc_width, bottom);
					brush.setColor(Color.rgb(255, 85, 0));
					canvas.drawRoundRect(rectf,cmc_radius,cmc_radius,brush);
					brush.setColor(0xffffffff);
					canvas.drawText(value, cir_x - rect.width(), bottom - (cmc_height >> 2), brush);	
				}
			}
			// Restores the label font and clears the shader, since the badge and the curve changed
			// both.
			brush.setTextSize(font_size);
			//绘制刻度文本
			brush.setShader(null);
			brush.setStyle(Paint.Style.FILL);
			// Labels start at the same y as the background boxes and step two rows at a time.
			int labelX = ( pixel+1 ) * 4 +4;
			int labelY = 10 + yl_cha_height + half_cell_height - txt_margin_height;
			for(int cm = 0; cm <qm; cm++){
				// Writes scale values 1, 3 and 5 with three decimals, stepping two grid rows each
				// time, with the same one-pixel shadow as the dates.
				int itm = cm+cm+1;
				if(itm >= values.size()){
					break;
				}
				final String label = NumberFormatUtils.format(values.get(itm),3);
				if(!TextUtils.isEmpty(label)){
					brush.setColor(0xffd4d4d4);
					canvas.drawText(label, labelX, labelY, brush);
					brush.setColor(0xffcccccc);
					canvas.drawText(label, labelX - 1, labelY + 1, brush);
				}
				labelY += (yl_cha_height << 1);
			}
		}
	}
	
}

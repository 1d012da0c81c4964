/*
 * A ListView with a pull-down refresh header. The header is measured once at construction and
 * hidden by a negative top padding equal to its height. When refreshable is set, touch events
 * drive a small state machine (DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING). Each
 * transition goes through updateRefreshState, which swaps the header's arrow, progress bar and
 * text. onScroll records the first visible item, so a pull only begins while the list sits at its
 * top. Releasing past the threshold calls onHeaderRefresh on the header listener, and the caller
 * must then call onRefreshComplete to hide the header again.
 */
package cn.com.galvevio.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.view.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpFreshListView extends ListView implements AbsListView.OnScrollListener {
	private LayoutInflater inflater;
	private ViewGroup headerView;
	private View footerView;
	private View loadMoreView;

	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	/**
	 * Kept current by onScroll; a touch starts recording a pull only while this is 0.
	 */
	private int firstVisibleItem;
	private int topArrowImage = R.drawable.view_arrow_black;

	private final static int RELEASE_TO_REFRESH = 0;
	private final static int PULL_TO_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	/**
	 * Holds one of the constants above and starts as DONE in init.
	 */
	private int refreshState;
	/**
	 * Set on entering RELEASE_TO_REFRESH so that the next PULL_TO_REFRESH plays the arrow's
	 * rotate-back animation once, after which it is cleared.
	 */
	private boolean isReleased;
	private boolean isLoadingMore;

	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	/**
	 * True once downY holds the starting point of the current pull; cleared on ACTION_UP.
	 */
	private boolean isRecording;

	private int headerWidth;
	/**
	 * Serves both as the hiding padding and as the pull threshold, measured in drag pixels divided
	 * by 3.
	 */
	private int headerHeight;
	private int downY;

	private HeaderRefreshListener headerRefreshListener;
	private LoadMoreListener loadMoreListener;
	private ScrollStopListener scrollStopListener;
	/**
	 * Gates all pull handling in onTouchEvent; false after init, and true once a non-null header
	 * listener is set.
	 */
	private boolean refreshable;

	public UpFreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UpFreshListView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);

		// 初始化头部视图
		headerView = (ViewGroup) inflater.inflate(R.layout.view_header_refresh_layout, null);

		arrowImageView = (ImageView) headerView.findViewById(R.id.expand_header_refresh_layout_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.expand_header_refresh_layout_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.expand_header_refresh_layout_tipsTextView);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.expand_header_refresh_layout_lastUpdatedTextView);

		// 测量头部视图大小
		ViewGroup.LayoutParams pLayoutParams = headerView.getLayoutParams();
		// The header is inflated without a parent, so it may have no layout params; the fallback
		// matches the parent's width and wraps its height.
		if (pLayoutParams == null) {
			pLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so a MATCH_PARENT width is measured
		// unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, pLayoutParams.width);
		int height = pLayoutParams.height;
		int childHeightSpec;
		// Only a fixed positive height is measured exactly; wrap or match heights are measured
		// unconstrained, so the header reports its natural height.
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// Hides the header fully, e.g. a measured height of 60 gives a top padding of -60.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		addHeaderView(headerView, null, false);
		// The list listens to its own scrolling to keep firstVisibleItem current, and a later
		// setOnScrollListener call would replace it.
		setOnScrollListener(this);

		// 初始化动画
		rotateUpAnimation = new RotateAnimation(0.0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Both rotations turn the arrow 180 degrees about its centre, and fillAfter keeps the
		// final angle after the animation ends.
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);
		refreshState = DONE;

		refreshable = false;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
			// getCount includes header and footer views, so this tests whether the very last row,
			// the footer included, is visible.
			if ((view.getLastVisiblePosition() == view.getCount() - 1) && loadMoreListener != null) {
				if (getFooterViewsCount() != 0 && loadMoreView != null) {
					if (!isLoadingMore) {
						isLoadingMore = true;
					}
				}
			}

			break;
		default:
			break;
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// When refreshable is false, every event goes straight to ListView.
		if (refreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !isRecording) {
					isRecording = true;
					downY = (int) event.getY();

					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;

			case MotionEvent.ACTION_UP:

				// A release during REFRESHING changes nothing, and the header stays shown until
				// onRefreshComplete.
				if (refreshState != REFRESHING && refreshState != LOADING) {
					if (refreshState == PULL_TO_REFRESH) {
						refreshState = DONE;
						updateRefreshState(refreshState);

						Log.v("listview", "由下拉刷新状态，到done状态");
					}
					// Checked after the PULL_TO_REFRESH branch has already moved to DONE, so at
					// most one of the two branches runs per release.
					if (refreshState == RELEASE_TO_REFRESH) {
						refreshState = REFRESHING;
						updateRefreshState(refreshState);
						if (headerRefreshListener != null) {
							// Any footer is removed before the refresh callback runs.
							if (footerView != null) {
								if (getFooterViewsCount() != 0) {
									removeFooterView(footerView);
								}
							}
							headerRefreshListener.onHeaderRefresh();
						}

						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}
				// Clearing both flags ends the gesture, so the next down or move starts a fresh
				// pull.
				isRecording = false;
				isReleased = false;

				break;

			case MotionEvent.ACTION_MOVE:
				int moveY = (int) event.getY();

				// If the down happened away from the top, the pull starts at the first move seen
				// at the top, and the distance is counted from there.
				if (!isRecording && firstVisibleItem == 0) {
					Log.v("listview", "在move时候记录下位置");
					isRecording = true;
					downY = moveY;
				}

				if (refreshState != REFRESHING && isRecording && refreshState != LOADING) {
					// 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动

					// 可以松手去刷新了
					if (refreshState == RELEASE_TO_REFRESH) {

						setSelection(0);

						// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
						if (((moveY - downY) / 3 < headerHeight) && (moveY - downY) > 0) {
							refreshState = PULL_TO_REFRESH;
							updateRefreshState(refreshState);

							Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶了
						else if (moveY - downY <= 0) {
							refreshState = DONE;
							updateRefreshState(refreshState);

							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}
					// 还没有到达显示松开刷新的时候,DOne或者是PULL_To_REFRESH状态
					if (refreshState == PULL_TO_REFRESH) {

						setSelection(0);

						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((moveY - downY) / 3 >= headerHeight) {
							refreshState = RELEASE_TO_REFRESH;
							isReleased = true;
							updateRefreshState(refreshState);

							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						}
						// 上推到顶了
						else if (moveY - downY <= 0) {
							refreshState = DONE;
							updateRefreshState(refreshState);

							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					// done状态下
					if (refreshState == DONE) {
						if (moveY - downY > 0) {
							refreshState = PULL_TO_REFRESH;
							updateRefreshState(refreshState);
						}
					}

					// 更新headView的paddingTop
					if (refreshState == PULL_TO_REFRESH) {
						// Example: headerHeight 60 and a 90px drag give -60 + 30 = -30, so half
						// the header shows.
						headerView.setPadding(0, -1 * headerHeight + (moveY - downY) / 3, 0, 0);

					}

					// 更新headView的paddingTop
					if (refreshState == RELEASE_TO_REFRESH) {
						// Past the threshold this is 0 or more, so the header slides below its
						// natural position as the drag grows.
						headerView.setPadding(0, (moveY - downY) / 3 - headerHeight, 0, 0);
					}

				}
				break;
			default:
				break;
			}
		}
		// Events always reach ListView, so normal scrolling and clicks keep working during a pull.
		return super.onTouchEvent(event);
	}

	public void setTopArrowImage(int res) {
		topArrowImage = res;
	}

	public int getTopArrowImage() {
		return topArrowImage;
	}

	/**
	 * Only updates the header views; callers assign refreshState first. REFRESHING shows the whole
	 * header with padding 0, and DONE restores the hiding padding.
	 */
	private void updateRefreshState(int state) {

		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUpAnimation);

			tipsTextView.setText("松开刷新");

			Log.v("listview", "当前状态，松开刷新");
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			if (isReleased == true) {
				isReleased = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDownAnimation);
			}
			tipsTextView.setText("下拉刷新");
			Log.v("listview", "当前状态，下拉刷新");
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);

			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			Log.v("listview", "当前状态,正在刷新...");
			break;
		case DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			// The only place topArrowImage is applied, so setTopArrowImage takes effect at the
			// next change to DONE.
			arrowImageView.setImageResource(getTopArrowImage());
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			Log.v("listview", "当前状态，done");
			break;
		}
	}

	/**
	 * Ends a refresh started by the header: the header hides again.
	 */
	public void onRefreshComplete() {
		// Restores the hiding padding and the idle arrow and text, whatever the current state.
		refreshState = DONE;
		updateRefreshState(refreshState);
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener headerRefreshListener) {
		this.headerRefreshListener = headerRefreshListener;
		// Setting the listener also sets refreshable; passing null turns pull handling off. A
		// later setRefreshable call overrides this.
		this.refreshable = (headerRefreshListener != null);
	}

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat getDateFarmat() {
		// A new formatter is built on each call, using a 24-hour hours:minutes:seconds pattern.
		return new SimpleDateFormat("HH:mm:ss");
	}

	/**
	 * This is an overload, so only calls whose argument is typed BaseAdapter reach it; other
	 * adapters go straight to ListView.setAdapter.
	 */
	public void setAdapter(BaseAdapter adapter) {
		// The last-updated label shows when setAdapter was called; onRefreshComplete leaves it
		// unchanged.
		lastUpdatedTextView.setText("上次更新时间：" + getDateFarmat().format(new Date()));
		super.setAdapter(adapter);
	}

	public void setOnScrollStopedListener(ScrollStopListener scrollStopListener) {
		this.scrollStopListener = scrollStopListener;
	}

	public void setOnScrollLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
}

/*
 * List fragment built on UpFreshListView instead of the pull-to-refresh list. onCreateView
 * inflates the plain list layout, installs the adapter from createAdapter, and registers the
 * fragment for header-refresh, scroll-load-more and item-click events, so concrete subclasses
 * supply those callbacks. The empty-state panel is built and hidden the same way as in the
 * pull-to-refresh base, and onDestroy clears the adapter's fade-in record.
 */
package cn.com.galvevio.base.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.base.R;
import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.galvevio.view.widgets.UpFreshListView;
import cn.com.galvevio.view.widgets.HeaderRefreshListener;
import cn.com.galvevio.view.widgets.LoadMoreListener;

/**
 * 基础列表
 */
@Deprecated
public abstract class AbsListFragment<T> extends AbsBaseFragment implements AdapterView.OnItemClickListener, HeaderRefreshListener, LoadMoreListener {
    /**
     * 根布局
     */
    private View rootView = null;
    /**
     * 列表View
     */
    private UpFreshListView listView;
    /**
     * 空数据布局
     */
    protected LinearLayout emptyLayout;
    /**
     * 空数据图片
     */
    protected ImageView emptyImage;
    /**
     * 空数据提示文字
     */
    protected TextView emptyTitle;
    /**
     * 空数据辅助提示文字
     */
    protected TextView emptySubtitle;
    /**
     * 空数据按钮
     */
    protected Button emptyButton;
    /**
     * 列表Adapter
     */
    private HolderAdapter<?, ?> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.com_listview_layout, container, false);
        // The list field is private with no getter, so subclasses can reach only the empty-state
        // views directly.
        listView = (UpFreshListView) rootView.findViewById(R.id.common_listview);
        // There is no header hook here; a null adapter leaves the list without one.
        adapter = createAdapter();
        if (adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // The fragment itself receives all three events, so each subclass must implement them.
        listView.setOnHeaderRefreshListener(this);
        listView.setOnScrollLoadMoreListener(this);
        listView.setOnItemClickListener(this);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.common_listview_empty_layout);
        // emptyLayout only supplies layout params; the view is attached explicitly by the addView
        // below.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.com_list_empty_view, emptyLayout, false);
        emptyImage = (ImageView) emptyView.findViewById(R.id.list_empty_view_iv);
        emptyTitle = (TextView) emptyView.findViewById(R.id.list_empty_view_tv_refer);
        emptySubtitle = (TextView) emptyView.findViewById(R.id.list_empty_view_tv_refer2);
        emptyButton = (Button) emptyView.findViewById(R.id.list_empty_view_btn);
        emptyLayout.addView(emptyView);
        // Starts hidden; a subclass shows it when it finds no data.
        emptyLayout.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * 创建Adapter
     *
     * @return 返回列表对应的适配器
     */
    protected abstract HolderAdapter<?, ?> createAdapter();


    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && this.isResumed()) {
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Frees the adapter's record of URIs it has already faded in.
            adapter.clearDisplayedImages();
        }
    }

}

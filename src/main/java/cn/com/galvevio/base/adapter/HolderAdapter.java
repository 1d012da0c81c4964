/*
 * Base adapter for the view-holder pattern. When no row is recycled, getView inflates the
 * subclass's layout, gets a holder from createHolder and stores it as the row's tag; a recycled
 * row hands that holder back, so bindHolder only refills views that already exist. The list passed
 * in is kept by reference, so outside changes to it appear after notifyDataSetChanged. Static
 * image options and a per-adapter fade-in listener are there for subclasses that load images. The
 * listener remembers each URI it has animated so that URI fades in once, until
 * clearDisplayedImages empties the record.
 */
package cn.com.galvevio.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.com.galvevio.base.display.CircleBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Adpater适配器ViewHolder版本
 */
public abstract class HolderAdapter<T, ViewHolder> extends android.widget.BaseAdapter {

    /**
     * 默认ImageLoader设置
     */
    protected static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                         .cacheOnDisk(true)
                                                         .considerExifParams(true)
                                                         .build();
    /**
     * ImageLoader显示效果设置
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                    .cacheOnDisk(true)
                                                    .considerExifParams(true)
                                                    .displayer(new CircleBitmapDisplayer())
                                                    .build();
    /**
     * ImageLoader显示类
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Item填充器
     */
    protected LayoutInflater inflater;
    /**
     * 显示内容List
     */
    protected List<T> items;
    /**
     * 当前View的position
     */
    protected int currentPosition = 0;
    /**
     * ImageLoader监听事件
     */
    protected FadeInListener fadeListener = new FadeInListener();

    /**
     * @param options 图片加载设置
     */
    private HolderAdapter(Context context, List<T> items, DisplayImageOptions options) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        defaultOptions = options;
    }

    public HolderAdapter(Context context, List<T> items) {
        this(context, items, defaultOptions);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this has no bounds check: a position outside the list throws from
        // List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            // A recycled row already carries the holder that the else branch stored as its tag.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // 根据Adapter获取对应的item布局文件。
            int itemLayoutId = getItemLayoutId();
            // Subclasses must return a real layout resource; 0 means none was set, so it fails at
            // once.
            if (itemLayoutId == 0) {
                throw new RuntimeException("itemLayoutid == 0");
            }
            // Passing parent gives the row the right layout params, and false leaves attaching to
            // the ListView.
            convertView = inflater.inflate(itemLayoutId, parent, false);
            if (convertView == null) {
                throw new RuntimeException("convertView is empty");
            }
            // 获取ViewHolder
            holder = createHolder(convertView);
            if (holder == null) {
                throw new RuntimeException("holder is empty");
            }
            // 将holder作为Tag存储在View
            convertView.setTag(holder);
        }
        T item = getItem(position);
        // Set before bindHolder so a subclass can read which row it is binding.
        currentPosition = position;
        // 绑定holder
        if (item != null) {
            bindHolder(item, holder);
        }
        return convertView;
    }


    /**
     * 清除已显示图片记录
     */
    public final void clearDisplayedImages() {
        if (fadeListener != null) {
            fadeListener.displayedUris.clear();
        }
    }

    /**
     * 获取item布局id
     */
    protected abstract int getItemLayoutId();

    /**
     * 创建Holder
     */
    protected abstract ViewHolder createHolder(View convertView);

    /**
     * 绑定holder
     */
    protected abstract void bindHolder(T item, ViewHolder holder);

    /**
     * 动画监听事件
     */
    private final class FadeInListener extends SimpleImageLoadingListener {
        /**
         * A LinkedList behind a synchronized wrapper; contains scans it in order, so each check
         * costs more as more distinct URIs are shown.
         */
        final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                // Assumes the target view is an ImageView; any other view type throws
                // ClassCastException.
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedUris.contains(imageUri);
                if (firstDisplay) {
                    // Only the first successful load of a URI fades in, over 500 ms; later
                    // displays of the same URI, such as when a row scrolls back into view, appear
                    // with no animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUris.add(imageUri);
                }
            }

        }

    }
}

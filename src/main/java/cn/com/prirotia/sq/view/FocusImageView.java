/*
 * Shows one focus item's image by inflating view_focus_item and loading a URL into its
 * FocusItem_Image with Universal Image Loader. setData takes the image URL and title from a
 * FocusItem and starts the load.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.FocusItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FocusImageView extends RelativeLayout {

    private View itemView = null;
    private String url = null;
    private String name = null;
    private ImageView image = null;
    protected DisplayImageOptions displayOptions;

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // focus_logo_bg is shown while the image loads and when the load fails. Images are cached
        // in memory and on disk, and EXIF orientation is applied.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.focus_logo_bg)
                .showImageOnLoading(R.drawable.focus_logo_bg).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
        initView();
    }

    public FocusImageView(Context context) {
        this(context, null);
    }

    private void initView() {
        this.setDrawingCacheEnabled(false);
        this.setClipChildren(false);
        // The layout is inflated without a parent and added as this view's child; image is then
        // looked up inside it.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_focus_item, null);
        this.addView(itemView);
        this.image = (ImageView) itemView.findViewById(R.id.FocusItem_Image);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(Object data) {
        if (data != null) {
            if (data instanceof FocusItem) {
                FocusItem item = (FocusItem) data;
                setUrl(item.getImg());
                setName(item.getTitle());
            }
            // For a non-null object that is not a FocusItem, the load uses whatever url was last
            // set through setUrl.
            ImageLoader.getInstance().displayImage(this.url, this.image, this.displayOptions);
        }
    }

}

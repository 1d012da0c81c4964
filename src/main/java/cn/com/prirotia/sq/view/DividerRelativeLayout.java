/*
 * A RelativeLayout that adds a 1dp divider-colored view along its top in the constructor and
 * another along its bottom after inflation.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.galvevio.core.util.android.DisplayUtils;
import cn.com.prirotia.sq.R;

public class DividerRelativeLayout extends RelativeLayout {

    public DividerRelativeLayout(Context context) {
        this(context, null);
    }

    public DividerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View divider = new View(context);
        divider.setBackgroundResource(R.color.divider);
        // No rules are set, so RelativeLayout places this divider at the top-left. It is added
        // before any inflated children.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 1.0F)));
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only after XML children have been added, so this bottom divider is
        // the last child. A layout created in code with the one-argument constructor gets no
        // bottom divider.
        super.onFinishInflate();
        View divider = new View(getContext());
        divider.setBackgroundResource(R.color.divider);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(getContext(), 1.0F));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, params);
    }

}

/*
 * Lays out emotion icons as three equal-height rows of seven equal-width cells in a vertical
 * LinearLayout. setEmotionData turns up to the first 21 entries into cells, each a RelativeLayout
 * that holds a centred ImageView and is tagged with its EmotionObject. onClick reads that tag back
 * and passes it to the listener.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.prirotia.sq.model.EmotionObject;

import java.util.List;

public class EmotionView extends LinearLayout implements View.OnClickListener {

    private OnEmotionClickListener listener;

    public EmotionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rows are added after any children already present; nothing is removed first. Null or empty
     * data adds nothing.
     */
    public void setEmotionData(List<EmotionObject> data) {
        if (data == null) {
            return;
        }
        int size = data.size();
        if (size <= 0) {
            return;
        }
        final int row = 3;
        final int col = 7;

        // All three rows are added even when data is short, so rows keep equal height. For
        // example, nine entries fill row 0 and two cells of row 1, and row 2 stays empty.
        for (int i = 0; i < row; i++) {
            LinearLayout rowUI = new LinearLayout(getContext());
            rowUI.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            rowUI.setOrientation(HORIZONTAL);
            if (i * col < size) {
                for (int j = 0; j < col; j++) {
                    int idx = i * col + j;
                    if (idx >= size) {
                        break;
                    }
                    EmotionObject emotion = data.get(idx);
                    // A null entry gets no cell, so the remaining cells in that row widen to share
                    // its space.
                    if (emotion == null) {
                        continue;
                    }
                    RelativeLayout layout = new RelativeLayout(getContext());
                    layout.setLayoutParams(new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    ImageView view = new ImageView(getContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    view.setLayoutParams(params);
                    view.setImageResource(emotion.mResId);
                    layout.addView(view);
                    // The tag is how onClick finds the emotion for a tapped cell.
                    layout.setTag(emotion);
                    layout.setOnClickListener(this);
                    rowUI.addView(layout);
                }
            }
            addView(rowUI);
        }
    }

    public void setEmotionClickListener(OnEmotionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof EmotionObject) {
            EmotionObject emotion = (EmotionObject) tag;
            if (listener != null) {
                listener.onEmotionClick(emotion);
            }
        }
    }

    public static interface OnEmotionClickListener {

        void onEmotionClick(EmotionObject emotionObject);

    }

}

/*
 * Builds a paged emoticon picker: the full emotion list from EmotionManager is cut into pages of
 * 20. Each page gets a trailing delete emotion and becomes an EmotionView in a ViewPager. A
 * NoteView below shows one indicator per page, and EmotionPageChangeListener is attached to follow
 * page changes.
 */
package cn.com.prirotia.sq.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.ViewPagerAdapter;
import cn.com.prirotia.sq.model.EmotionObject;
import cn.com.prirotia.sq.utils.EmotionManager;
import cn.com.prirotia.sq.view.EmotionView;
import cn.com.prirotia.sq.view.NoteView;

import java.util.ArrayList;
import java.util.List;

public class EmotionFragment extends Fragment
{
    private ViewPager viewPager;

    private ViewPagerAdapter adapter;

    NoteView noteView;

    /**
     * Handed to each page when the pages are built, so it must be set before onViewCreated runs.
     */
    private EmotionView.OnEmotionClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_emotion, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        noteView = (NoteView) view.findViewById(R.id.noteview);
        noteView.setNoteRadius(getResources().getDimensionPixelSize(R.dimen.emotion_note_radius));
        noteView.setNotePadding(30);
        noteView.initColors();

        viewPager = (ViewPager) view.findViewById(R.id.vp_emotion);
        viewPager.setOnPageChangeListener(new EmotionPageChangeListener(this));
        adapter = new ViewPagerAdapter();
        List<EmotionObject> emotions = EmotionManager.getInstance().getEmotionList();
        int allEmotionCount = emotions.size();
        // Ceiling division: 45 emotions give 45 / 20 = 2 plus one for the remainder 5, so 3 pages
        // holding 20, 20 and 5. An empty list gives no pages.
        int pageCount = allEmotionCount / 20;
        if (allEmotionCount % 20 != 0)
        {
            pageCount++;
        }
        for (int i = 0; i < pageCount; i++)
        {
            EmotionView emotionView = new EmotionView(view.getContext());
            List<EmotionObject> subEmotions = new ArrayList<EmotionObject>();
            if (i == (pageCount - 1))
            {
                // The last page takes whatever remains, from 40 to 45 in the example above.
                subEmotions.addAll(emotions.subList(i * 20, allEmotionCount));
            }
            else
                subEmotions.addAll(emotions.subList(i * 20, 20 * (i + 1)));
            // The delete icon is appended to every page, so a page holds up to 21 items.
            subEmotions.add(EmotionManager.getDeleteEmotion());// 添加删除图标
            emotionView.setEmotionData(subEmotions);
            // Passes the listener held at this moment; a later setEmotionClickListener call does
            // not reach pages already built.
            emotionView.setEmotionClickListener(clickListener);
            adapter.addView(emotionView);
        }
        // One indicator per page, counted from the adapter after all pages are added.
        noteView.setNoteCount(adapter.getCount());
        viewPager.setAdapter(adapter);
    }

    public final void setEmotionClickListener(EmotionView.OnEmotionClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}

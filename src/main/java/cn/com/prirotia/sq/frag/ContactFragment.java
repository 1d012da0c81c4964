/*
 * Shows the stored contacts in a sticky-header list and opens UserModifyActivity when one is
 * tapped. Every onResume starts LoadContactsThread, which reads every WXUserEntity row off the UI
 * thread, turns each into a UserData and sorts them by pinyin. It then posts the list to the
 * handler as refreshMessage. The users list is shared with ContactsListAdapter, so the adapter
 * shows whatever that list holds. While this tab is shown, the main activity's right button is
 * turned into an add-contact button, and it is hidden again when the tab is left.
 */
package cn.com.prirotia.sq.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.exception.DbException;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.act.UserModifyActivity;
import cn.com.prirotia.sq.adapter.ContactsListAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.listener.MainTabListener;
import cn.com.prirotia.sq.utils.PinyinSorter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactFragment extends BaseFragment implements AdapterView.OnItemClickListener, MainTabListener
{

    Context context;

    StickyListHeadersListView listView;

    /**
     * Built on the same users list object, so it reads that list directly.
     */
    ContactsListAdapter adapter;

    List<UserData> users;

    private UserData selectedUser;

    final int addRequestCode = 10001;

    private final int modifyRequestCode = 10002;

    private final int refreshMessage = 20001;

    /**
     * Receives refreshMessage from LoadContactsThread on the UI thread.
     */
    private Handler handler = new ContactFragmentHandler(this);

    private RelativeLayout titleLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.act_contacts, container, false);
        context = this.getActivity();
        users = new ArrayList<UserData>();
        titleLayout = (RelativeLayout) view.findViewById(R.id.rlty_contact_title);
        // The fragment's own title bar is hidden because MainTabActivity's title view is set in
        // onMainTabShown instead.
        titleLayout.setVisibility(View.GONE);
        listView = (StickyListHeadersListView) view.findViewById(R.id.lv_contacts);
        adapter = new ContactsListAdapter(context, users);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public final void onMainTabShown(MainTabActivity activity)
    {
        // The shared right button is reconfigured on each show, with its listener replaced by the
        // add-contact one.
        activity.getTitleView().setText(R.string.tab_contact);
        activity.getRightButton().setVisibility(View.VISIBLE);
        activity.getRightButton().setImageResource(R.drawable.ic_user_add);
        activity.getRightButton().setOnClickListener(new ContactAddClickListener(this));
    }

    @Override
    public final void onMainTabHidden(MainTabActivity activity)
    {
        activity.getRightButton().setVisibility(View.GONE);
    }

    @Override
    public void onResume()
    {
        // Reloads on every resume, so returning from UserModifyActivity shows any changes without
        // handling the result here.
        new LoadContactsThread().start();
        super.onResume();
    }

    final class LoadContactsThread extends Thread
    {
        @Override
        public final void run()
        {
            // Runs off the UI thread. The new list is built here and handed with refreshMessage
            // to the handler, which makes it the shown list on the UI thread.
            DbUtils db = DbUtils.create(ContactFragment.this.context);
            try
            {
                List<WXUserEntity> dbUsers = db.findAll(WXUserEntity.class);
                // When findAll returns null no message is sent and the list stays as it was; a
                // DbException is only printed.
                if (dbUsers != null)
                {
                    List<UserData> loaded = new ArrayList<UserData>();
                    for (WXUserEntity entity : dbUsers)
                    {
                        UserData user = new UserData();
                        // Only the id, logo and name are copied; the other entity fields are not
                        // shown in this list.
                        user.setId(entity.getS9id());
                        user.setLogo(entity.getLogoImage());
                        user.setName(entity.getUserName());
                        loaded.add(user);
                    }
                    handler.obtainMessage(refreshMessage, PinyinSorter.getInstance().sortByPinyin(loaded)).sendToTarget();
                }
            }
            catch (DbException e)
            {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes users directly, so it must match the adapter's order.
        selectedUser = users.get(position);
        Activity activity = getActivity();
        Intent intent = new Intent();
        intent.putExtra("intent-obj", selectedUser);
        intent.setClass(activity, UserModifyActivity.class);
        // Started from the activity rather than the fragment, so the result goes to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, modifyRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }
}

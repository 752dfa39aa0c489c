/*
 * Pairs the shared helper layout with NewFriendsMsgAdapter and reports check counts through
 * GroupNoticeAdapter's listener. The delete button here does the deleting itself: each checked
 * message's row is removed from invite_msgs.db by its _id and dropped from the shown list, then
 * the checks are cleared and the button is disabled.
 */
package com.soldatra.dalvodor.group.ui;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.adapter.GroupNoticeAdapter;
import com.soldatra.dalvodor.group.adapter.NewFriendsMsgAdapter;
import com.soldatra.dalvodor.group.db.InviteMessgeDao;
import com.soldatra.dalvodor.group.huanxin.lib.InviteMessage;

/**
 * 群助手's page of join requests and invitations stored by InviteMessgeDao; the checked ones are deleted together.
 */
public class NewFriendsMsgFragment extends ListFragment implements GroupNoticeAdapter.OnCheckListSizeListener {
    private NewFriendsMsgAdapter mAdapter;
    private InviteMessgeDao mDao;
    private View mDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_helper, container, false);
        mDelete = v.findViewById(R.id.btn_delete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (InviteMessage msg : mAdapter.getCheckdList()) {
                    // Deleting by _id removes just the checked row; deleteMessage would remove
                    // every message from that sender.
                    mDao.delete("_id = ?", new String[] { String.valueOf(msg._id) });
                    mAdapter.getDataList().remove(msg);
                }
                // The checked list is cleared only after the loop, since changing it while
                // iterating over it would throw a ConcurrentModificationException.
                mAdapter.getCheckdList().clear();
                mAdapter.notifyDataSetChanged();
                // The count is reset here directly, so the button goes back to disabled once the
                // rows are gone.
                onCheckCountChanged(0);
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One DAO serves both the load below and the deletes in the click handler.
        mDao = new InviteMessgeDao(getActivity());
        mAdapter = new NewFriendsMsgAdapter(getActivity());
        mAdapter.setCheckListener(this);
        mAdapter.setDataList(mDao.queryList(null, null, null));
        setListAdapter(mAdapter);
        // Nothing is checked after loading, so the button starts disabled.
        onCheckCountChanged(0);
    }

    @Override
    public void onCheckCountChanged(int checknum) {
        mDelete.setEnabled(checknum > 0);
    }
}

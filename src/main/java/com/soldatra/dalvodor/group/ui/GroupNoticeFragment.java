/*
 * onCreateView inflates the page and its delete button, and onActivityCreated, which runs after
 * it, fills the adapter from GroupMsgReceiveDao and registers this fragment for check counts. The
 * adapter's deleteInfos does the deleting, and the button is enabled only while something is
 * checked.
 */
package com.soldatra.dalvodor.group.ui;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.adapter.GroupNoticeAdapter;
import com.soldatra.dalvodor.group.db.GroupMsgReceiveDao;

/**
 * 群助手's 通知消息 page: the group notices stored by GroupMsgReceiveDao; the checked ones are deleted together.
 */
public class GroupNoticeFragment extends ListFragment implements GroupNoticeAdapter.OnCheckListSizeListener {
    private GroupNoticeAdapter mAdapter;
    private View mDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_helper, container, false);
        mDelete = v.findViewById(R.id.btn_delete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.deleteInfos();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new GroupNoticeAdapter(getActivity());
        mAdapter.setCheckListener(this);
        // All three queryList arguments are null here.
        mAdapter.setDataList(new GroupMsgReceiveDao(getActivity()).queryList(null, null, null));
        setListAdapter(mAdapter);
        // Nothing is checked yet, so the button starts disabled.
        onCheckCountChanged(0);
    }

    @Override
    public void onCheckCountChanged(int checknum) {
        // A count of zero or less disables the button.
        mDelete.setEnabled(checknum > 0);
    }
}

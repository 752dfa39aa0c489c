/*
 * Shows forum categories in a grid. When its content view is set up, it creates the adapter and a
 * ForumMainController, registers itself as the listener and asks for category types. Both the
 * success and the failure callbacks go through setData. setData puts two locally built entries,
 * "newest" and "my forum", ahead of any server categories, so the grid always has at least two
 * cells. A tap routes on the entry's type: the newest list, the user's own forums after a login
 * check, or a category list for server entries.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.ForumMainController;
import com.soldatra.dalvodor.model.BasePostRequest;
import com.soldatra.dalvodor.model.forum.ForumCategoryResponse;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.myforum.MyForumActivity;

import java.util.ArrayList;
import java.util.List;

public class ForumCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener,ForumMainController.ForumTypesListener {


    private ForumMainController mForumMainController;
    private ForumTypeAdapter mAdapter;
    private GridView mGridView;

    /**
     * Type codes that mark the two locally built entries; any item whose type equals one of them
     * is drawn and routed as that local entry.
     */
    public static final int NEW_FORUM = 17;
    public static final int MY_FORUM  = 18;

    @Override
    protected int getContentLayout() {
        return R.layout.forum_type_fragment_layout;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mGridView = (GridView)view.findViewById(R.id.gv_forum_type_item);
        mGridView.setOnItemClickListener(this);
        // initData runs after the grid is found because it sets the adapter on mGridView.
        initData();
    }

    private void initData(){
        mAdapter = new ForumTypeAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
        mForumMainController = new ForumMainController(getActivity());
        mForumMainController.setListener(this);
        loadForumType();
    }

    private void loadForumType(){
        BasePostRequest request = new BasePostRequest();
        // The request carries no extra fields; results come back through
        // onLoadForumCategorySuccess or onLoadForumCategoryFailure.
        mForumMainController.loadTypes(request);
    }

    /**
     * Builds a fresh list each time: if the server returns three categories, the grid gets five
     * cells, with positions 0 and 1 being the local entries.
     */
    private void setData(List<ForumCategoryResponse> out){
        ArrayList<ForumCategoryResponse> mDataList =new ArrayList<>();

        ForumCategoryResponse forum = new ForumCategoryResponse();
        forum.type = NEW_FORUM;
        mDataList.add(forum);
        ForumCategoryResponse myForum = new ForumCategoryResponse();
        myForum.type = MY_FORUM;
        mDataList.add(myForum);
        // A null or empty result adds nothing, so only the two local entries remain.
        if(null != out && out.size() > 0){
            mDataList.addAll(out);
        }
        mAdapter.setDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadForumCategorySuccess(List<ForumCategoryResponse> out) {
        setData(out);
    }

    @Override
    public void onLoadForumCategoryFailure(NetworkError error) {
        // On a network failure the grid still shows the two local entries, and no error is
        // displayed here.
        setData(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, and a null item makes the tap do nothing.
        ForumCategoryResponse forum = (ForumCategoryResponse)parent.getAdapter().getItem(position);
        if (forum != null) {
            if (forum.type == NEW_FORUM) {
                NewestForumActivity.forward(getActivity());
            } else if (forum.type == MY_FORUM) {
                // Only the my-forum entry needs a login; users who are not logged in go to the
                // login screen instead.
                if(!DalvodorConfig.isLogin()){
                    LoginActivity.forward(getActivity());
                }else{
                    MyForumActivity.forward(getActivity(), 0);
                }
            } else {
                ForumCategoryListActivity.forward(getActivity(), forum);
            }
        }
    }

    private class ForumTypeAdapter extends AbBaseAdapter<ForumCategoryResponse> {
        public ForumTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.forum_type_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            //普通forum
            View localFroumLayout = convertView.findViewById(R.id.local_forum_type_layout);
            ImageView logoIv = (ImageView)convertView.findViewById(R.id.iv_logo);
            TextView titleTv = (TextView)convertView.findViewById(R.id.tv_text);

            //server data forum
            View netFroumLayout = convertView.findViewById(R.id.net_forum_type_layout);
            SimpleDraweeView netForumBg = (SimpleDraweeView)convertView.findViewById(R.id.iv_forum_type_item_bg);
            TextView netTitleTv = (TextView)convertView.findViewById(R.id.tv_forum_type_item_title);


            // Both sub-layouts get their visibility set on every bind, because a row view can be
            // reused for an entry of the other kind and would otherwise keep the old layout
            // showing.
            ForumCategoryResponse forum = getItem(position);
            if(forum.type == NEW_FORUM){
                localFroumLayout.setVisibility(View.VISIBLE);
                netFroumLayout.setVisibility(View.GONE);
                logoIv.setImageResource(R.drawable.forum_newest_logo);
                localFroumLayout.setBackgroundResource(R.drawable.newest_forum_bg);
                titleTv.setText(getString(R.string.forum_newest_forum));
            }else if(forum.type == MY_FORUM){
                localFroumLayout.setVisibility(View.VISIBLE);
                netFroumLayout.setVisibility(View.GONE);
                logoIv.setImageResource(R.drawable.my_forum_logo);
                localFroumLayout.setBackgroundResource(R.drawable.my_forum_bg);
                titleTv.setText(getString(R.string.title_activity_my_forum));
            }else{
                localFroumLayout.setVisibility(View.GONE);
                netFroumLayout.setVisibility(View.VISIBLE);
                // Server categories show their thumbnail URL and title in the network sub-layout.
                netForumBg.setImageURL(forum.forum_thumb);
                netTitleTv.setText(forum.forum_cat_title);
            }
        }
    }

}

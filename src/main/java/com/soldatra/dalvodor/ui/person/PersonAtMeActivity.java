package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonAtMeController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonAtMeDeleteRequest;
import com.soldatra.dalvodor.model.person.PersonAtMeRequest;
import com.soldatra.dalvodor.model.person.PersonAtMeResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.forum.AtTagHandler;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.view.RefreshableEmptyView;
import com.soldatra.dalvodor.ui.view.RefreshableListView.Callback;
import com.soldatra.dalvodor.ui.view.TextViewFixTouchConsume;
import com.soldatra.dalvodor.ui.view.swip.PullToRefreshSwipeListView;
import com.soldatra.dalvodor.ui.view.swip.SwipeMenu;
import com.soldatra.dalvodor.ui.view.swip.SwipeMenuCreator;
import com.soldatra.dalvodor.ui.view.swip.SwipeMenuItem;
import com.soldatra.dalvodor.ui.view.swip.SwipeMenuListView;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的提醒页面
 *
 */
public class PersonAtMeActivity extends BaseActivity implements
        OnItemClickListener, PersonAtMeController.PersonAtMeListener,
        Callback {
    private PullToRefreshSwipeListView mListView;
    private PersonAtMeController mController;
    private AtMeAdapter mAdapter;
    /**
     * 1-based page index: refresh resets it to 1 and loadMore advances it before requesting.
     */
    private int pageNum = 1;
    private RefreshableEmptyView mEmptyView;
    /**
     * Message-type key passed to the local DB calls. It marks the "call" messages read and removes
     * them on delete.
     */
    private static final String COLUMN = "call";
    private DbUtils db = null;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person_myremind_aitewo;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.profile_remind_aitewo);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mListView = (PullToRefreshSwipeListView) findViewById(R.id.lv_list);
        mEmptyView = (RefreshableEmptyView) findViewById(R.id.empty_view);
        mEmptyView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.profile_remind_aitewo_empty);
        mListView.setEmptyView(mEmptyView);
        // One delete item per row; onMenuItemClick treats index 0 as that item.
        mListView.getRefreshableView().setMenuCreator(creator);
        mListView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (index == 0) {
                    delete(position);
                }
                // Returning true marks the menu click as handled.
                return true;
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> sswipeMenuListViewPullToRefreshBase) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> sswipeMenuListViewPullToRefreshBase) {
                loadMore();
            }
        });
        // Only pull-down is enabled here, so onPullUpToRefresh fires only if the mode is changed;
        // loadMore is also the Callback entry.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnItemClickListener(this);
        // Opened before initData, which uses db right away.
        db = LocalDBUtil.getJudgmentDB(this);
    }

    /**
     * 话题侧边
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(R.color.red_fe0000);
            // set item width
            deleteItem.setWidth((int) AbViewUtil.dip2px(getApplicationContext(), 80));
            // set item title
            deleteItem.setTitle(R.string.common_delete);
            // set item title color
            deleteItem.setTitleColor(0xFFFFFFFF);
            //设置fontsize
            deleteItem.setTitleSize(14);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    @Override
    protected void initData() {
        super.initData();
        //修改消息状态
        LocalDBUtil.updateUserMsgTypeState(db, COLUMN);
        //修改数据库内消息数量
        LocalDBUtil.updateMsgUnreadCount(db, COLUMN);
        mAdapter = new AtMeAdapter(this);
        mListView.setAdapter(mAdapter);
        mController = new PersonAtMeController(this);
        mController.setListener(this);
        loadData();
    }

    private void loadData() {
        PersonAtMeRequest req = new PersonAtMeRequest();
        req.page = pageNum;
        mController.load(req, false);
    }

    @Override
    public void refresh() {
        pageNum = 1;
        loadData();
    }

    @Override
    public void loadMore() {
        pageNum++;
        loadData();
    }

    public static void forward(Context context) {
        Intent intent = new android.content.Intent();
        intent.setClass(context, PersonAtMeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
    }

    @Override
    protected void onDestroy() {
        if (mController != null) {
            mController.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PersonAtMeResponse info = mAdapter.getItem(position);
        if (info != null) {
            //进入话题详情
            ForumDetailActivity.forward2(this, info.fid);
        }
    }

    @Override
    public void onLoadAtMeSuccess(List<PersonAtMeResponse> out) {
        mListView.onRefreshComplete();
        mEmptyView.setErrorInfo(null);
        // The adapter is given this response's list as it arrives.
        mAdapter.setDataList(out);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadAtMeFail(NetworkError error) {
        mListView.onRefreshComplete();
        mEmptyView.setErrorInfo(error);
    }


    private void delete(int position) {
        PersonAtMeResponse info = mAdapter.getItem(position);
        PersonAtMeDeleteRequest req = new PersonAtMeDeleteRequest();
        // The id goes into the request so onDeleteSuccess can remove the matching row by id. That
        // stays correct even if positions shift while the request is pending.
        req.id = info.id;
        mController.delete(req);
        showLoadingDialog(getString(R.string.common_delete_loading));
    }

    @Override
    public void onDeleteSuccess(BaseResponse out, PersonAtMeDeleteRequest req) {
        hideLoadingDialog();
        // The row leaves the list only after the server confirms; on failure it stays and a toast
        // is shown.
        mAdapter.remove(req.id);
        mAdapter.notifyDataSetChanged();
        AbToastUtil.showToast(PersonAtMeActivity.this, R.string.perfile_delete_success);
        // Also drops the local copy so unread counts stay in step.
        LocalDBUtil.deleteMessage(db, req.id);
    }

    @Override
    public void onDeleteFail(NetworkError error) {
        hideLoadingDialog();
        AbToastUtil.showToast(PersonAtMeActivity.this, R.string.perfile_delete_failed);
    }


    /**
     * 个人中心我的提醒-@我的列表
     */
    private class AtMeAdapter extends AbBaseAdapter<PersonAtMeResponse> implements android.view.View.OnClickListener {

        public AtMeAdapter(Context context) {
            super(context);
            // Replaces the inflater with one from the given context.
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public int getLayout() {
            return R.layout.person_remind_at_me_list_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The holder is built once per recycled view and kept in its tag.
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            PersonAtMeResponse item = getItem(position);
            holder.ivHead.setImageURL(item.photo);
            holder.tvName.setText(item.username);

            //显示时间
            String nowdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // datetime is expected in "yyyy-MM-dd HH:mm..." form with at least 16 characters.
            // Characters 0-9 hold the date, and 11-15 hold "HH:mm".
            String itemdate = item.datetime.substring(0, 10).trim();
            int compared = StringUtil.compare_date(nowdate, itemdate);
            // A compare_date result of 0 shows only the time of day; any other result shows the
            // date.
            if (compared == 0) {
                holder.tvTime.setText(item.datetime.substring(11, 16));
            } else {
                holder.tvTime.setText(itemdate);
            }

            //设置话题内容
            Spanned text = Html.fromHtml(item.content, null, new AtTagHandler(mContext));


            String preffix = "在话题：";
            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            ForegroundColorSpan span = new ForegroundColorSpan(0xff999999);
            SpannableString ss = new SpannableString(preffix);
            // The grey span covers the whole prefix and is inserted at position 0, ahead of the
            // content.
            ss.setSpan(span, 0, preffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.insert(0, ss);
            ForegroundColorSpan span1 = new ForegroundColorSpan(0xffff9900);
            SpannableString ss1 = new SpannableString("@了我");
            // Only the first character, "@", is coloured orange; "了我" keeps the default colour.
            ss1.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(ss1);

            holder.tvContent.setText(sb);
            // The link movement method lets spans in the content receive taps.
            holder.tvContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            Utils.showLevelImg(item.level,holder.ivHead);
            // The item is stored on the avatar so the shared onClick handler can find which user
            // was tapped.
            holder.ivHead.setTag(item);
            holder.ivHead.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_head_icon) {
                PersonAtMeResponse info = (PersonAtMeResponse) v.getTag();
                // uid is stored as a string and must parse as an int.
                PersonUserCardActivity.forward(PersonAtMeActivity.this, Integer.parseInt(info.uid));
            }
        }

        /**
         * Removes only the first row whose id matches; an unknown id or null list changes nothing.
         */
        public void remove(String id) {
            if (null != mDataList) {
                int idx = -1;
                for (int i = 0; i < mDataList.size(); i++) {
                    PersonAtMeResponse info = mDataList.get(i);
                    if (info.id.equals(id)) {
                        idx = i;
                        break;
                    }
                }
                if (idx >= 0) {
                    mDataList.remove(idx);
                }
            }
        }

        private class ViewHolder {
            public SimpleDrawViewWithLevelIcon ivHead;
            public TextView tvName;
            public TextView tvTime;
            public TextViewFixTouchConsume tvContent;

            ViewHolder(View view) {
                ivHead = (SimpleDrawViewWithLevelIcon) view.findViewById(R.id.iv_head_icon);
                tvName = (TextView) view.findViewById(R.id.tv_username);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                tvContent = (TextViewFixTouchConsume) view.findViewById(R.id.tv_content);

            }
        }

    }
}

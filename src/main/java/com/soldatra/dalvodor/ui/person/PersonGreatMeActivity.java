/*
 * Lists the "赞我的" entries, where each row shows a user's photo and level, name, time, the original
 * comment text and a 赞 or 踩 label. Pages come from PersonGreatMeController and are handed to
 * RefreshableListView, which holds the current page number and calls back refresh and loadMore.
 * Opening the screen first calls LocalDBUtil for the "dig" column, then loads the first page with
 * the cache allowed. Tapping an avatar opens that user's card, and tapping a row opens the forum
 * post named by its pid.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonGreatMeController;
import com.soldatra.dalvodor.model.person.PersonGreatMeRequest;
import com.soldatra.dalvodor.model.person.PersonGreatMeResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.forum.AtTagHandler;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.List;

/**
 * 赞我的
 */
public class PersonGreatMeActivity extends BaseActivity implements PersonGreatMeController.PersonGreatMeListener, RefreshableListView.Callback {
    /**
     * Column key passed to both LocalDBUtil updates in initData.
     */
    private static final String COLUMN="dig";
    private RefreshableListView<PersonGreatMeResponse> mListView;
    private GreatmeAdapter mAdapter;
    private PersonGreatMeController mController;
    private DbUtils db=null;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person_myremind_greatme;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.personconfig_zanwode);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mListView = (RefreshableListView) findViewById(R.id.lv_person_myremind_greatme_list);
        mListView.setCallback(this);
        mListView.initEmptyDataView(R.drawable.error_nodata_house, R.string.loading_empty_result_message);
        db= LocalDBUtil.getJudgmentDB(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // These run on every entry into the screen, before any network data arrives.
        LocalDBUtil.updateUserMsgTypeState(db,COLUMN);
        LocalDBUtil.updateMsgUnreadCount(db,COLUMN);
        mAdapter = new GreatmeAdapter(this);
        mListView.setAdapter(mAdapter);
        mController = new PersonGreatMeController(this);
        mController.setListener(this);
        // Only this first load may use the cache; refresh and loadMore always ask with needCache
        // false.
        loadData(true);

    }


    private void loadData(boolean needCache) {

        PersonGreatMeRequest req = new PersonGreatMeRequest();
        // The page number comes from the list view, so refresh and loadMore send the same request
        // and differ only in the page the list reports.
        req.page = mListView.getCurrentPage();
        mController.getGreatMe(req, needCache);
    }

    @Override
    public void refresh() {
        loadData(false);
    }


    @Override
    public void loadMore() {
        loadData(false);
    }


    @Override
    public void onGreatMeSuccess(List<PersonGreatMeResponse> out, boolean fromCache) {
        mListView.onLoadFinish(out, 0);
    }

    @Override
    public void onGreatMeFaile(NetworkError error) {
        mListView.onLoadFailed(error);
    }

    public static void forward(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonGreatMeActivity.class);
        // If an instance already sits in the task, the activities above it are cleared rather than
        // a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 赞我的列表
     */
    private class GreatmeAdapter extends AbBaseAdapter<PersonGreatMeResponse> implements View.OnClickListener {

        public GreatmeAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.activity_person_myremind_greatme_listview;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            convertView.setTag(null);
            Holder holder = (Holder) convertView.getTag();
            if (holder == null) {
                holder = new Holder();
                holder.userImg = (SimpleDrawViewWithLevelIcon) convertView.findViewById(R.id.iv_person_myremind_greatme_img);
                holder.userName = (TextView) convertView.findViewById(R.id.tv_person_myremind_greatme_username);
                holder.dateTime = (TextView) convertView.findViewById(R.id.tv_person_myremind_greatme_datetime);
                holder.title = (TextView) convertView.findViewById(R.id.person_myremind_greatme_title);
                holder.suggest = (TextView) convertView.findViewById(R.id.tv_suggest);
                holder.layoutGreatMe = (LinearLayout) convertView.findViewById(R.id.ll_greatme_itme);

                convertView.setTag(holder);
            }
            PersonGreatMeResponse greatme = getItem(position);
            holder.userImg.setImageURL(greatme.photo);
            Utils.showLevelImg(greatme.level,holder.userImg);
            holder.userName.setText(greatme.username);

            // Times longer than 16 characters are cut to their first 16; for example, a
            // "yyyy-MM-dd HH:mm:ss" string loses its ":ss" part. A null time shows blank text.
            if (greatme.add_time != null) {
                if (greatme.add_time.length() > 16) {
                    holder.dateTime.setText(greatme.add_time.substring(0, 16));
                } else {
                    holder.dateTime.setText(greatme.add_time);
                }
            } else {
                holder.dateTime.setText("");
            }

            // obj is rendered as HTML, and AtTagHandler handles the custom tags inside it.
            if (greatme.obj != null) {
                Spanned text = Html.fromHtml(greatme.obj, null, new AtTagHandler(mContext));
                String preffix ="原评论:";
                SpannableStringBuilder sb = new SpannableStringBuilder(text);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
                SpannableString ss = new SpannableString(preffix);
                ss.setSpan(span, 0, preffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserting at 0 puts the black "原评论:" prefix in front and shifts the spans from
                // the HTML to follow it.
                sb.insert(0, ss);
                new ForegroundColorSpan(0xFFFF9900);
                holder.title.setText(sb);
            } else {
                holder.title.setText("");
            }

            // "1" shows 赞 and "-1" shows 踩; any other value leaves whatever text the recycled view
            // already holds.
            if(greatme.suggest.equals("1")){
                holder.suggest.setText(R.string.person_zan_me);
            }else if(greatme.suggest.equals("-1")){
                holder.suggest.setText(R.string.person_cai_me);
            }

            holder.userImg.setTag(greatme);
            holder.userImg.setOnClickListener(this);
            holder.layoutGreatMe.setTag(greatme);
            holder.layoutGreatMe.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both clickable views carry the row item as their tag, set in onUpdateView.
            PersonGreatMeResponse great=(PersonGreatMeResponse)v.getTag();
            if(v.getId()==R.id.iv_person_myremind_greatme_img){
                // user_id must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException on anything else.
                PersonUserCardActivity.forward(PersonGreatMeActivity.this, Integer.parseInt(great.user_id));
            }

            // a pid of "0" has no post to open
            if(v.getId()==R.id.ll_greatme_itme){
                if (great.pid.equals("0")){
                }else {
                    ForumDetailActivity.forward2(PersonGreatMeActivity.this, great.pid);
                }

            }

        }

        private class Holder {
            private SimpleDrawViewWithLevelIcon userImg;
            private TextView userName;
            private TextView dateTime;
            private TextView title;
            private TextView suggest;
            private LinearLayout layoutGreatMe;
        }
    }


    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
       }

    @Override
    protected void onDestroy() {
        // Checks for null because initData, where the controller is created, may not have run.
        if (mController != null) {
            mController.onDestroy();
        }
        super.onDestroy();
    }
}

/*
 * Lets the user pick one user to @-mention from a list loaded through ForumAtListController, and
 * returns that user to the caller as the EXTRA_AT result. On load, each username is converted to
 * an uppercase spelling with AbCharacterParser. Its first letter, if A–Z, becomes the section
 * initial, and the list is then sorted. Typing in the search box converts the keyword the same way
 * and shows only entries whose spelling contains it. The adapter draws a letter header on the
 * first row of each initial.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbCharacterParser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.ForumAtListController;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.forum.ForumAtResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 陌盟艾特列表
 */

public class ForumPostAtActivity extends BaseActivity implements ForumAtListController.AtListener, AdapterView.OnItemClickListener, TextWatcher {

    /**
     * The selected ForumAtResponse travels back under this key as a Serializable extra.
     */
    public static final String EXTRA_AT = "at";

    private ForumAtListController mController;

    private EditText mEditText;
    private ListView mListView;

    /**
     * The adapter holds whatever is currently shown, either the full list or a filtered subset,
     * while mList keeps the full loaded list.
     */
    private AtAdapter mAdapter;
    private ForumAtResponse mAt;
    private List<ForumAtResponse> mList;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forum_post_at;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.forum_post_at_title);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mListView = (ListView) findViewById(R.id.lv_letter);
        mListView.setOnItemClickListener(this);
        mEditText = (EditText) findViewById(R.id.et_text);
        mEditText.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        mController = new ForumAtListController(this);
        mController.setListener(this);

        mAdapter = new AtAdapter(this);
        mListView.setAdapter(mAdapter);

        // 加载艾特列表
        loadAtList(true);
    }

    private void loadAtList(boolean needCache) {
        BaseRequest req = new BaseRequest();
        mController.loadVips(req, needCache);
    }

    public static void forward(Context context, int requestCode) {
        Intent intent = new Intent(context, ForumPostAtActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only an Activity can receive the result; any other context just starts the screen, and
        // no pick is returned.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so the position matches the filtered list the user is
        // looking at.
        ForumAtResponse at = mAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra(EXTRA_AT, at);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        AbCharacterParser parser = AbCharacterParser.getInstance();
        // The keyword goes through the same spelling conversion as the names, so Chinese input and
        // Latin letters can both match.
        keyword = parser.getSelling(keyword).toUpperCase();

        List<ForumAtResponse> newList = new ArrayList<>();
        // Before the first load completes, typing changes nothing.
        if(mList!=null){
            for (ForumAtResponse at : mList) {
                // An empty keyword is contained in every spelling, so clearing the box restores
                // the full list. Order is kept because mList is the sorted list.
                if (at.getSpelling().contains(keyword)) {
                    newList.add(at);
                }
            }
            mAdapter.clear();
            mAdapter.addAll(newList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadAtList(List<ForumAtResponse> vips) {
        // A null or empty response keeps whatever list is already shown.
        if (vips != null && !vips.isEmpty()) {
            mList = vips;
            AbCharacterParser parser = AbCharacterParser.getInstance();
            for (ForumAtResponse at : vips) {
                // Names of length 0 get neither a spelling nor an initial.
                if (at.username.length() > 0) {
                    String spelling = parser.getSelling(at.username).toUpperCase(Locale.US);
                    at.setSpelling(spelling);
                    // Only the first character of the spelling is tested. For example, "ZHANG"
                    // gives "Z", which matches [A-Z] and becomes the initial; a leading digit sets
                    // no initial.
                    if (spelling.length() > 1) {
                        spelling = spelling.substring(0, 1);
                    }
                    if (spelling.matches("[A-Z]")) {
                        at.setInitial(spelling);
                    }
                }
            }
            // Sorting uses ForumAtResponse's own ordering. The header logic below relies on
            // entries with the same initial ending up next to each other.
            Collections.sort(vips);
            mAdapter.clear();
            mAdapter.addAll(vips);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views in its tag so findViewById runs once per recycled row.
     */
    private static class Holder {
        TextView mTvSection;
        SimpleDraweeView mIvHead;
        TextView mTvComment;
        TextView mTvPraise;
        TextView mTvName;
        ImageView mIvLevel;
    }

    private class AtAdapter extends AbBaseAdapter<ForumAtResponse> implements SectionIndexer, Filterable {

        public AtAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.forum_list_item_at;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            Holder holder = (Holder) convertView.getTag();
            if (holder == null) {
                holder = new Holder();
                holder.mTvSection = (TextView) convertView.findViewById(R.id.tv_section);
                holder.mIvHead = (SimpleDraweeView) convertView.findViewById(R.id.iv_head);
                holder.mTvComment = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.mTvPraise = (TextView) convertView.findViewById(R.id.tv_praise);
                holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mIvLevel = (ImageView) convertView.findViewById(R.id.iv_vip_logo);
                convertView.setTag(holder);
            }
            ForumAtResponse at = getItem(position);
            holder.mIvHead.setImageURL(at.photo);
            holder.mTvName.setText(at.username);
            holder.mTvComment.setText(getString(R.string.forum_post_at_comment, at.comment_count));
            holder.mTvPraise.setText(getString(R.string.forum_post_at_praise, at.dig_count));
            Utils.showLevelImg(at.level, holder.mIvLevel);

            // The section is the initial's character code, for example 90 for 'Z'. A header is
            // shown only on the first row carrying that initial.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.mTvSection.setVisibility(View.VISIBLE);
                holder.mTvSection.setText(at.getInitial());
            } else {
                holder.mTvSection.setVisibility(View.GONE);
            }
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {

            // Scans from the top for the first entry whose initial starts with that character.
            // Every entry must have a non-empty initial, or charAt fails. -1 means none was found.
            for (int i = 0; i < getCount(); i++) {

                String sortStr = getDataList().get(i).getInitial();

                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            ForumAtResponse at = getDataList().get(position);
            // Returns the initial's first character as an int, the same value
            // getPositionForSection compares against.
            return at != null ? at.getInitial().charAt(0) : -1;
        }

        @Override
        public Filter getFilter() {
            return null;
        }

    }
}

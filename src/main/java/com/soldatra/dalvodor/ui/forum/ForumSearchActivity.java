/*
 * Runs the forum search screen. Three radio buttons pick a mode (keyword, user or label), and a
 * text field takes the query. Pressing Enter, or the keyboard's search or done action, opens
 * ForumSearchListActivity with a type code and the typed text. In label mode only, every text
 * change sends a tag lookup through ForumSearchByTypeController. Its onLoadTags callback fills the
 * suggestion list, and tapping a suggestion opens the results screen for that suggestion's
 * content. mSearchMode is the state shared by the click, text, key and item handlers.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.ForumSearchByTypeController;
import com.soldatra.dalvodor.model.forum.ForumSearchForRequest;
import com.soldatra.dalvodor.model.forum.ForumSearchRequest;
import com.soldatra.dalvodor.model.forum.ForumSearchResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.DrawableCenterEditText;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.List;

/**
 * 搜索
 */
public class ForumSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher, ForumSearchByTypeController.SearForumListener, RadioGroup.OnCheckedChangeListener, View.OnKeyListener ,TextView.OnEditorActionListener{

    /**
     * The three mode strings are instance fields that are only ever compared by equals against
     * mSearchMode, so the mode is identified by its text value.
     */
    public String USER = "用户";
    // 关键字

    public String GUANJIANZI = "关键字";
    //标贴
    public String BIAOQIAN = "标贴";
    public Button mCancleBtn;
    private ForumSearchByTypeController mController;
    private ListView mListview;
    private ForumSearchAda mAdapter;
    public DrawableCenterEditText mSearchEdt;
    private RadioButton mLabelRb;
    private RadioButton mUserRb;
    private RadioButton mKeywordRb;
    private RadioGroup mSearchRg;
    /**
     * Starts in keyword mode, so a fresh screen submits type "1" until another radio button is
     * clicked. Only the radio cases in onClick change it.
     */
    private String mSearchMode = GUANJIANZI;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_forum_search;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.forum_search_title);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
    }

    @Override
    protected void initContentView() {
        super.initContentView();

    }

    /**
     * Puts all three mode buttons back to white background and gray text. onClick calls this
     * before highlighting the chosen button, so exactly one button ends up green.
     */
    public void initBtn() {
        mLabelRb.setBackgroundColor(getResources().getColor(R.color.white));
        mUserRb.setBackgroundColor(getResources().getColor(R.color.white));
        mKeywordRb.setBackgroundColor(getResources().getColor(R.color.white));
        mLabelRb.setTextColor(getResources().getColor(R.color.black_666666));
        mUserRb.setTextColor(getResources().getColor(R.color.black_666666));
        mKeywordRb.setTextColor(getResources().getColor(R.color.black_666666));

    }

    @Override
    protected void initData() {
        super.initData();

        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.planets_arry, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.drop_down_item);

        // Every view, the controller and the adapter are looked up or created here, before their
        // listeners are registered. No handler can fire until this method has run.
        mSearchEdt = (DrawableCenterEditText) findViewById(R.id.et_seatext);
        mSearchEdt.setOnEditorActionListener(this);
        mCancleBtn = (Button) findViewById(R.id.mbt_cancle);
        mCancleBtn.setOnClickListener(this);
        mSearchEdt.addTextChangedListener(this);
        mSearchEdt.setOnKeyListener(this);

        mListview = (ListView) findViewById(R.id.listView_searchforum);

        // Registering this activity as listener is what routes tag lookup results back into
        // onLoadTags.
        mController = new ForumSearchByTypeController(this);
        mController.setListener(this);

        mLabelRb = (RadioButton) findViewById(R.id.rb_biaoqian);
        mUserRb = (RadioButton) findViewById(R.id.rb_user);
        mKeywordRb = (RadioButton) findViewById(R.id.rb_keyword);
        mSearchRg = (RadioGroup) findViewById(R.id.rg_search);

        // Clicks on the mode buttons are handled in onClick, which switches the mode, hint and
        // highlight.
        setOnClickListener(mLabelRb, mUserRb, mKeywordRb);
        mSearchRg.setOnCheckedChangeListener(this);

        mAdapter = new ForumSearchAda(this);

        mListview.setOnItemClickListener(this);
        mListview.setAdapter(mAdapter);

    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, ForumSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // For the keyword and user modes, the suggestion list is emptied so that label suggestions
        // from a previous mode are not left on screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rb_keyword:
                // initBtn must come before the highlight lines; calling it afterwards would turn
                // the chosen button back to white.
                initBtn();
                mSearchMode = GUANJIANZI;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                mSearchEdt.setHint(R.string.forum_search_guanjian_title);
                mKeywordRb.setBackgroundColor(getResources().getColor(R.color.green_4dd875));
                mKeywordRb.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.rb_user:
                initBtn();
                mSearchMode = USER;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                mSearchEdt.setHint(R.string.forum_search_user_title);
                mUserRb.setBackgroundColor(getResources().getColor(R.color.green_4dd875));
                mUserRb.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.rb_biaoqian:
                initBtn();
                mSearchMode = BIAOQIAN;
                mSearchEdt.setHint(R.string.forum_search_biaotie_title);
                mLabelRb.setBackgroundColor(getResources().getColor(R.color.green_4dd875));
                mLabelRb.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.mbt_cancle:
                // Clearing the text fires afterTextChanged with a blank string, which in turn
                // empties the suggestion list.
                mSearchEdt.setText(null);

                break;
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

        // Trimmed first, so text made only of spaces counts as blank and clears the list instead
        // of starting a search.
        String key = editable.toString().trim();
        if (StringUtil.isBlank(key)) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            // Only label mode searches while typing. In keyword and user modes, nothing is sent
            // until the user submits with Enter or the keyboard action.
            if (BIAOQIAN.equals(mSearchMode)) {
                ForumSearchRequest req = new ForumSearchRequest();
                req.keyword = key;
                mController.searchTags(req, false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only ForumSearchResponse items open the results screen. Any other item type is ignored.
        Object obj = adapterView.getAdapter().getItem(i);
        if (obj instanceof ForumSearchResponse) {
            ForumSearchForRequest fo = new ForumSearchForRequest();
            // The mode maps to a type code: keyword gives "1", user gives "2", and anything else
            // (the label mode) gives "3". For example, after tapping the user button, the code
            // sent is "2".
            fo.type = mSearchMode.equals(GUANJIANZI) ? "1" : (mSearchMode.equals(USER) ? "2" : "3");
            fo.keyword = ((ForumSearchResponse) obj).content;
            ForumSearchListActivity.forward(this, fo);

        }
    }

    @Override
    public void onLoadTags(List<ForumSearchResponse> tags) {
        // Replaces the whole list rather than appending. A null result leaves the list empty but
        // still refreshes it.
        mAdapter.clear();
        if (tags != null) {
            mAdapter.addAll(tags);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only an Enter key press with non-blank text opens the results screen, using the same
        // type mapping as onItemClick. The text is passed as typed, untrimmed.
        boolean isForward = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER)    // 如果按下回车键
        {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN  // 必须判断，否则会执行两次
                    && !StringUtil.isBlank(mSearchEdt.getText())) {
                ForumSearchForRequest fo = new ForumSearchForRequest();
                fo.type = mSearchMode.equals(GUANJIANZI) ? "1" : (mSearchMode.equals(USER) ? "2" : "3");
                fo.keyword = mSearchEdt.getText().toString();
                ForumSearchListActivity.forward(this, fo);
                isForward = true;
            }
        }
        // Returns true only when a search was started, so the event is consumed. Every other key
        // falls through to the default handling.
        return isForward;
    }

    /**
     * Handles the soft keyboard's search or done action, with the same type mapping as onKey.
     * Blank text returns false, leaving the action to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE) {
            if (!StringUtil.isBlank(mSearchEdt.getText())) {
                ForumSearchForRequest fo = new ForumSearchForRequest();
                fo.type = mSearchMode.equals(GUANJIANZI) ? "1" : (mSearchMode.equals(USER) ? "2" : "3");
                fo.keyword = mSearchEdt.getText().toString();
                ForumSearchListActivity.forward(this, fo);
                return true;
            }
        }
        return false;
    }


    /**
     * Each suggestion row shows the tag content and its count, formatted into the forum_relate_num
     * string.
     */
    private class ForumSearchAda extends AbBaseAdapter<ForumSearchResponse> {

        public ForumSearchAda(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.search_forum_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            TextView t1 = (TextView) convertView.findViewById(R.id.tv_searrename);
            TextView t2 = (TextView) convertView.findViewById(R.id.tv_searrevalue);
            t1.setText(getItem(position).content);
            // The count is converted to a string before formatting, so the format string's
            // placeholder must accept a string.
            t2.setText(String.format(getResources().getString(R.string.forum_relate_num), String.valueOf(getItem(position).count)));
            convertView.setTag(getItem(position).content);
        }
    }

}

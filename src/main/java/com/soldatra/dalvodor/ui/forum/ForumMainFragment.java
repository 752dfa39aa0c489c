/*
 * Hosts the forum home screen: a title-bar radio group switches between two pager pages, a
 * category list and a suggestion list, and a search box opens a full-screen input popup. The radio
 * group and the pager drive each other. onCheckedChanged moves the pager, and onPageScrolled
 * checks the matching radio button. The search popup routes Enter and the IME Done/Search actions
 * into doSearch. doSearch forwards a non-empty keyword to the search list screen with request type
 * "1", and otherwise shows a toast.
 */
package com.soldatra.dalvodor.ui.forum;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.adapter.AbFragmentPagerAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumSearchForRequest;
import com.soldatra.dalvodor.ui.SlidingContentFragment;
import com.soldatra.dalvodor.ui.view.SearchLayout;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;

/**
 *  论坛主界面
 */
public class ForumMainFragment extends SlidingContentFragment implements View.OnKeyListener, TextView.OnEditorActionListener, TextWatcher, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager mViewPager;
    private RadioGroup mTypeGroup;
    private MyViewPagerAdapter mAdapter;

    private View mTitleView;
    private SearchLayout mSearchLayout;
    private ImageView mAddIv;

    /**
     * The popup and its three views are created anew by every showSearchWindow call and stay null
     * until the first one. That is why onClick checks them before use.
     */
    private PopupWindow mPopupWindows;
    private EditText etInputText;
    private ImageView mbtClear;
    private TextView btnCancle;


    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The radio group is built inside this title view, so initContentView, which attaches its
        // listener, relies on this method having run first.
        mTitleView = View.inflate(getActivity(), R.layout.forum_title_layout, null);
        mTypeGroup = (RadioGroup) mTitleView.findViewById(R.id.radioGroup);
        mAbTitleBar.addCenterView(mTitleView);
        mAddIv = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
        mAddIv.setImageResource(R.drawable.title_edit);
        // INVISIBLE rather than GONE keeps the icon's space in the title bar while hiding it.
        mAddIv.setVisibility(View.INVISIBLE);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.forum_main_fragment;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mSearchLayout = (SearchLayout) view.findViewById(R.id.search_layout);
        mSearchLayout.setHintText(getResources().getString(R.string.forum_input_forum_key_word));
        // The fragment itself handles clicks; onClick tells the search box and the popup buttons
        // apart by comparing view identity.
        mSearchLayout.setOnClickListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.forum_pager);
        mTypeGroup.setOnCheckedChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        initData();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initData() {
        ArrayList<Fragment> frgList = new ArrayList<>();
        frgList.add(new ForumCategoryFragment());
        frgList.add(new ForumSuggestFragment());
        // getChildFragmentManager exists on the platform Fragment only from API 17. Older devices
        // fall back to the fragment's own manager, and @TargetApi silences the lint warning for
        // the newer call.
        mAdapter = new MyViewPagerAdapter(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? getFragmentManager() : getChildFragmentManager(), frgList);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the branches below only add search-popup
        // handling.
        super.onClick(v);
        if (v == mSearchLayout) {
            showSearchWindow();
        } else if (v == btnCancle) {
            if (mPopupWindows != null) {
                mPopupWindows.dismiss();
            }
        }else if(v == mbtClear){
            if(null!=etInputText){
                etInputText.setText("");
            }
        }
    }

    /**
     * The page count comes from titles, not from the fragment list, so both arrays must stay the
     * same length. A third fragment added without a third title would never be paged to.
     */
    private class MyViewPagerAdapter extends AbFragmentPagerAdapter {

        String[] titles = new String[]{
                getString(R.string.forum),
                getString(R.string.forum_suggest)
        };

        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager mFragmentManager, ArrayList<Fragment> fragmentList) {
            super(mFragmentManager, fragmentList);
            this.list = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This reads the pager's current item rather than the position argument and runs on every
        // scroll frame. It is cheap because RadioGroup.check returns early when the id is already
        // checked, which also stops the check → onCheckedChanged → setCurrentItem round trip from
        // looping.
        int curr = mViewPager.getCurrentItem();
        if (curr == 0) {
            mTypeGroup.check(R.id.rg_all_forum);
        } else {
            mTypeGroup.check(R.id.rg_suggest_forum);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio id 0 maps to the category page and id 1 to the suggestion page, mirroring the
        // mapping in onPageScrolled.
        if (checkedId == R.id.rg_all_forum) {
            mViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rg_suggest_forum) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Returns true only when a search was launched. Key and editor callbacks return this value, so
     * an empty field leaves the event unconsumed.
     */
    private boolean doSearch() {
        boolean bRet = false;
        ForumSearchForRequest fo = new ForumSearchForRequest();
        fo.type = "1";
        String key = etInputText.getText().toString();
        // Only an empty string is rejected. A keyword of spaces such as "  " passes and is sent as
        // is.
        if (!TextUtils.isEmpty(key)) {
            fo.keyword = key;
            ForumSearchListActivity.forward(getActivity(), fo);
            bRet = true;
        } else {
            // The toast reuses the search box hint text as its prompt.
            AbToastUtil.showToast(getActivity(), getString(R.string.forum_input_forum_key_word), Gravity.CENTER_VERTICAL);
        }
        return bRet;
    }

    public void showSearchWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.search_input_layout, null);
        // A fresh popup replaces the field each time. Any earlier instance is dropped without
        // being dismissed here.
        mPopupWindows = new PopupWindow(getActivity());
        mPopupWindows.setContentView(contentView);
        mPopupWindows.setTouchable(true);
        mPopupWindows.setFocusable(true);
        mPopupWindows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindows.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is what lets a PopupWindow react to outside touches and the back
        // key on older platform versions.
        mPopupWindows.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindows.showAsDropDown(mAbTitleBar);
        // The keyboard is shown immediately, and the dismiss listener below hides it again however
        // the popup closes.
        Utils.showSoftInput(mAbTitleBar);

        etInputText = (EditText) contentView.findViewById(R.id.et_input_text);
        mbtClear = (ImageView) contentView.findViewById(R.id.mbt_clear);
        btnCancle = (TextView) contentView.findViewById(R.id.btn_cancle);

        etInputText.setOnEditorActionListener(this);
        etInputText.addTextChangedListener(this);
        etInputText.setOnKeyListener(this);
        btnCancle.setOnClickListener(this);
        mbtClear.setOnClickListener(this);

        // Touches that no child consumes, such as taps on the empty area around the input bar,
        // close the popup. Returning false lets the event continue.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindows.dismiss();
                return false;
            }
        });
        mPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.hideSoftInput(mAbTitleBar);
            }
        });
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean bRet = false;
        // Only ACTION_DOWN is handled, so one Enter press launches one search instead of two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            bRet = doSearch();
        }
        return bRet;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done and Search both trigger the same search; any other IME action is left to the
        // framework.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                return doSearch();
            case EditorInfo.IME_ACTION_SEARCH:
                return doSearch();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String txt = s.toString();
        // The clear button is shown only while the field has text and is removed from layout when
        // it is empty.
        if (!TextUtils.isEmpty(txt)) {
            mbtClear.setVisibility(View.VISIBLE);
        } else {
            mbtClear.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a paged, refreshable list of privileges, lets the user filter it by keyword through a
 * pop-up search window, and lets a logged-in user apply for one. List loads, detail loads and
 * applications all go through one controller, whose results come back to the listener callbacks in
 * this activity. Applying takes two steps: a row's apply button loads the detail, and its success
 * opens a dialog with name and phone fields. That dialog's submit button sends the application,
 * and on success the matching list item is marked applied and redrawn. The last search keyword is
 * kept and reused by refresh and load-more.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.fragment.AbSampleDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HousePrivilegeListController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.house.HousePrivilegeApplyRequest;
import com.soldatra.dalvodor.model.house.HousePrivilegeListRequest;
import com.soldatra.dalvodor.model.house.HousePrivilegeListResponse;
import com.soldatra.dalvodor.model.house.HousePrivilegeRequest;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.ui.view.SearchLayout;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.Iterator;

/**
 * 特权列表
 *
 */
public class HousePrivilegeListActivity extends BaseActivity implements  View.OnKeyListener, TextView.OnEditorActionListener, TextWatcher,
        HousePrivilegeListController.PrivilegeListListener, RefreshableListView.Callback, AdapterView.OnItemClickListener {

    private SearchLayout mSearchLayout;
    private RefreshableListView<HousePrivilegeListResponse.HousePrivilege> mListView;
    private PrivilegeAdapter mAdapter;
    private HousePrivilegeListController mController;
    /**
     * These four views belong to the search pop-up and are set by showSearchWindow, so they stay
     * null until the window is first shown.
     */
    private ImageView mbtClear;
    private TextView btnCancle;
    private android.widget.PopupWindow mPopupWindows;
    private EditText etInputText;

    /**
     * Set by showApplyDialog and replaced each time a new apply dialog is built; apply reads the
     * name, phone and product id from them.
     */
    private View mDialogClose;
    private View mApplySubmit;
    private TextView mEtName;
    private TextView mEtPhone;
    private AbSampleDialogFragment mRealDialog;
    /**
     * Set only by doSearch with a non-empty key and never cleared, so every later refresh and
     * load-more keeps filtering by it.
     */
    private String mKeyword;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_house_privilege;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.home_privilege);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mSearchLayout = (SearchLayout) findViewById(R.id.search_layout);
        // Handled in onClick, where a click on this layout opens the search pop-up.
        mSearchLayout.setOnClickListener(this);
        mListView = (RefreshableListView) findViewById(R.id.listView);
        mListView.initEmptyDataView(R.drawable.bg_privilege_empty, R.string.common_no_data);
        mListView.setCallback(this);
        // A row click opens the house detail when the row's product id parses to a positive
        // number.
        mListView.setOnItemClickListener(this);
        mAdapter = new PrivilegeAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        mController = new HousePrivilegeListController(this);
        mController.setListener(this);

        // Only this first load allows cached data; refresh, load-more and search all pass false.
        loadPrivilegeList(true, null);
    }

    private void loadPrivilegeList(boolean needCache, String keywords) {
        HousePrivilegeListRequest req = new HousePrivilegeListRequest();
        // The page number is taken from the list view, so this method needs no paging state of its
        // own.
        req.page = mListView.getCurrentPage();

        // A null or empty keyword leaves the request's keyword unset, so the unfiltered list is
        // requested.
        if (!TextUtils.isEmpty(keywords)) {
            req.keyword = keywords;
        }

        mController.load(req, needCache);
    }

    private void loadPrivilegeDetail(String id) {
        // Hidden again in whichever detail callback arrives.
        showLoadingDialog();
        HousePrivilegeRequest req = new HousePrivilegeRequest();
        req.product_id = id;

        mController.loadDetail(req, false);
    }

    private void apply() {
        HousePrivilegeApplyRequest req = new HousePrivilegeApplyRequest();
        req.phone = mEtPhone.getText().toString();
        req.realname = mEtName.getText().toString();
        // This is the product id that showApplyDialog stored as the submit button's tag.
        req.product_id = (String)mApplySubmit.getTag();
        // The name is checked before the phone, and the name field's hint text doubles as the
        // toast message; the loading dialog appears only after both checks pass.
        if (TextUtils.isEmpty(req.realname)) {
            AbToastUtil.showToast(this, mEtName.getHint().toString());
            return;
        }

        if (!StringUtil.isMobileNO(req.phone)) {
            AbToastUtil.showToast(this, R.string.error_invalid_mobile);
            return;
        }

        showLoadingDialog();
        mController.apply(req);
    }


    @Override
    public void onLoadPrivilegeListSuccess(HousePrivilegeListResponse out, boolean fromCache) {
        // Hands this page's items and the total page count to the list view.
        mListView.onLoadFinish(out.list, out.pageCount);
    }

    @Override
    public void onLoadPrivilegeListFailure(NetworkError error) {
        mListView.onLoadFailed(error);
    }

    @Override
    public void onLoadPrivilegeDetailSuccess(HousePrivilegeListResponse.HousePrivilege out, boolean fromCache) {
        hideLoadingDialog();
        showApplyDialog(out);
    }

    @Override
    public void onLoadPrivilegeDetailFailure(NetworkError error) {
        hideLoadingDialog();
        // Also closes any apply dialog still open, so a failed detail load never leaves a stale
        // form on screen.
        hideApplyDialog();
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    public void onApplySuccess(BaseResponse out, HousePrivilegeApplyRequest input) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, out.getMessage());

        // Finds the loaded item with the applied product id and sets status 1, which the adapter
        // draws as a disabled gray button.
        HousePrivilegeListResponse.HousePrivilege info = getApplyItem(input);
        info.apply_status = 1;
        mListView.updateInfo(info);
        hideApplyDialog();
    }

    /**
     * Scans the adapter's items in order and returns the first whose product_id equals the
     * request's; returns null when none matches.
     */
    private HousePrivilegeListResponse.HousePrivilege getApplyItem(HousePrivilegeApplyRequest input) {
        Iterator<HousePrivilegeListResponse.HousePrivilege> iterator = mAdapter.getDataList().iterator();
        HousePrivilegeListResponse.HousePrivilege privilege;
        while (iterator.hasNext()) {
            privilege = iterator.next();
            if (input.product_id.equals(privilege.product_id)) {
                return privilege;
            }
        }
        return null;
    }

    @Override
    public void onApplyFailure(NetworkError error) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    public void refresh() {
        // Refresh and load-more issue the same call without cache and with the stored keyword;
        // which page is fetched depends only on the list view's current page.
        loadPrivilegeList(false, mKeyword);
    }

    @Override
    public void loadMore() {
        loadPrivilegeList(false, mKeyword);
    }

    /**
     * Starts from the fragment when one is given, otherwise from the context; the bundle put in
     * the extras is empty.
     */
    public static void forward(android.app.Fragment f, Context context){
        Intent intent = new Intent(context, HousePrivilegeListActivity.class);

        Bundle bundle = new Bundle();
        intent.putExtra(EXTRA_BUNDLE, bundle );

        if(f != null){
            f.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions count the list's header views, so they are subtracted to index the
        // adapter; with one header, position 3 maps to item 2.
        int hc = mListView.getRefreshableView().getHeaderViewsCount();
        HousePrivilegeListResponse.HousePrivilege info = mAdapter.getItem(position - hc);

        HouseResponse house = new HouseResponse();
        // A product id that is not an integer leaves house.id at HouseResponse's initial value,
        // and the detail screen opens only for an id above zero.
        try {
            house.id = Integer.parseInt(info.product_id);
        } catch (Exception e) {

        }
        if (house.id > 0) {
            HouseDetailActivity.forward(null, this, house);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == mSearchLayout){
            showSearchWindow();
        } else if (v.getId() == R.id.btn_apply) {
            // A user who is not logged in goes to the login screen instead of loading the detail.
            if (!DalvodorConfig.isLogin()) {
                LoginActivity.forward(this);
                return;
            }

            // The tag is the whole list item, set on the button in PrivilegeAdapter.onUpdateView.
            HousePrivilegeListResponse.HousePrivilege info = (HousePrivilegeListResponse.HousePrivilege)v.getTag();
            loadPrivilegeDetail(info.product_id);
        } else if (v == mDialogClose) {
            hideApplyDialog();
        } else if (v == mApplySubmit) {
            if (!DalvodorConfig.isLogin()) {
                LoginActivity.forward(this);
                return;
            }
            apply();
        } else if (v==btnCancle){
            if ( mPopupWindows!= null){
                mPopupWindows.dismiss();
            }
        } else if (v == mbtClear) {
            if (etInputText != null) {
                etInputText.setText("");
            }
        }

        // Runs after every branch except the two login redirects, which return first.
        super.onClick(v);
    }


    /**
     * Returns true only for non-empty text, after closing the pop-up, storing the keyword and
     * reloading the list; empty text shows a toast and returns false so the key or editor event is
     * not consumed.
     */
    private boolean doSearch() {
        String key = etInputText.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            mPopupWindows.dismiss();
            mKeyword = key;
            loadPrivilegeList(false, key);

            return true;
        } else {
            AbToastUtil.showToast(this, getString(R.string.house_newsearch_hint), Gravity.CENTER_VERTICAL);
            return false;
        }
    }

    /**
     * A new pop-up and new view references are created on every call, replacing the ones from any
     * earlier search window; the pop-up fills the screen below the title bar.
     */
    public void showSearchWindow() {
        View layout = LayoutInflater.from(this).inflate(R.layout.search_input_layout,
                null);

        mPopupWindows = new PopupWindow(this);
        mPopupWindows.setContentView(layout);
        mPopupWindows.setTouchable(true);
        mPopupWindows.setFocusable(true);
        mPopupWindows.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindows.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindows.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindows.showAsDropDown(mAbTitleBar);
        Utils.showSoftInput(mAbTitleBar);

        etInputText = (EditText) layout.findViewById(R.id.et_input_text);
        mbtClear = (ImageView) layout.findViewById(R.id.mbt_clear);
        btnCancle = (TextView) layout.findViewById(R.id.btn_cancle);

        etInputText.setOnEditorActionListener(this);
        etInputText.addTextChangedListener(this);
        etInputText.setOnKeyListener(this);
        btnCancle.setOnClickListener(this);
        mbtClear.setOnClickListener(this);

        // A touch on the pop-up's root layout closes it; returning false lets the touch continue
        // to other handlers.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindows.dismiss();
                return false;
            }
        });

        // The soft keyboard opened when the window is shown is hidden on every kind of dismissal.
        mPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.hideSoftInput(mAbTitleBar);
            }
        });
    }

    private void hideApplyDialog() {
        if (mRealDialog != null) {
            mRealDialog.dismiss();
        }
    }

    private void showApplyDialog(HousePrivilegeListResponse.HousePrivilege data) {
        // Any earlier dialog is closed first, so at most one apply dialog is open.
        hideApplyDialog();

        View view = View.inflate(this, R.layout.house_privilege_item_apply_dialog, null);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
        TextView tv = (TextView)view.findViewById(R.id.tv_content);
        tv.setText(data.protocol);

        mEtName = (TextView) view.findViewById(R.id.et_name);
        mEtPhone = (TextView)view.findViewById(R.id.et_phone);
        // The phone field is prefilled from the detail data, while the name starts empty and is
        // checked in apply.
        mEtPhone.setText(data.phone);
        mDialogClose = view.findViewById(R.id.iv_close);
        mApplySubmit = view.findViewById(R.id.btn_submit);
        // apply reads this tag back as the product id of the request.
        mApplySubmit.setTag(data.product_id);
        setOnClickListener(mDialogClose, mApplySubmit);

        mRealDialog = AbDialogUtil.showDialog(view, Gravity.CENTER, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consumed = false;

        // Only the key-down of Enter triggers a search, so one press does not search twice on down
        // and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            consumed = doSearch();
        }
        return consumed;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        // The search and done keyboard actions both run the same search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE) {
            consumed = doSearch();
        }
        return consumed;
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The clear button shows only while the search field holds text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String txt = s.toString();
        if (!TextUtils.isEmpty(txt)) {
            mbtClear.setVisibility(View.VISIBLE);
        } else {
            mbtClear.setVisibility(View.GONE);
        }

    }

    /**
     * Each row shows an image, a description and an apply button; the button's tag is the row's
     * item, and its clicks are handled by the activity's onClick.
     */
    private class PrivilegeAdapter extends AbBaseAdapter<HousePrivilegeListResponse.HousePrivilege> {

        public PrivilegeAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.house_privilege_list_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            HousePrivilegeListResponse.HousePrivilege info = getItem(position);
            SimpleDraweeView iv = (SimpleDraweeView)convertView.findViewById(R.id.iv_image);
            TextView tv = (TextView)convertView.findViewById(R.id.tv_desc);
            Utils.autoHeightFresco(iv, info.special_power_thumb);
            tv.setText(info.special_power_content);

            TextView apply = (TextView)convertView.findViewById(R.id.btn_apply);
            apply.setTag(info);

            // Status 1, which onApplySuccess also sets, means already applied: the button is
            // disabled and gray; any other value keeps it enabled and yellow.
            if (info.apply_status == 1) {
                apply.setEnabled(false);
                apply.setTextColor(getResources().getColor(R.color.gray_949494));
            } else {
                apply.setEnabled(true);
                apply.setTextColor(getResources().getColor(R.color.yellow_ff9966));
            }

            // Registers the button for clicks; onClick recognizes it by the btn_apply id.
            setOnClickListener(apply);
        }
    }
}

/*
 * Lists the user's te-quan tickets, and each row's withdraw button and red-package icon take their
 * states from the ticket's status and is_has_lucky_money fields. Row views carry their ticket as a
 * tag and route clicks to the fragment. The fragment either forwards a withdrawable ticket to the
 * bind-card screen or opens a share sheet. A completed share is reported to the server through the
 * share controller, whose success reloads the list; a TiXianEvent of type 1 reloads it too.
 * EventBus registration happens in initData and is undone in onDestroy.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonWalletListControler;
import com.soldatra.dalvodor.controller.WalletShareSuccesControler;
import com.soldatra.dalvodor.model.BasePostRequest;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.person.PersonWalletsResponse;
import com.soldatra.dalvodor.model.person.TiXianEntity;
import com.soldatra.dalvodor.model.person.TiXianEvent;
import com.soldatra.dalvodor.model.person.WalletShareRequest;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.util.Utils;

import de.greenrobot.event.EventBus;

public class MyWalletTeQuanFragment extends BaseFragment implements PersonWalletListControler.WalletListListener,
        RefreshableListView.Callback, WalletShareSuccesControler.PostListener {

    private RefreshableListView mListView;
    private PersonWalletListControler mWalletListControler;
    private WalletShareSuccesControler mWalletShareSuccesControler;
    private TeQuanListAdapter mAdapter;
    /**
     * Ticket whose share sheet was opened last; shareSuccess reads it after the asynchronous share
     * callback, so it has to outlive shareRedPackage.
     */
    private PersonWalletsResponse.TeQuanJuan mShareTeQuanJuan;
    private TiXianEntity mEntity;

    @Override
    protected int getContentLayout() {
        return R.layout.mywallet_te_quan_fragment;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mListView = (RefreshableListView) view.findViewById(R.id.listview);
        mListView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.wallet_tequan_juan_no);
        mListView.setCallback(this);
        mEntity = new TiXianEntity();
        // initData needs mListView already looked up, since it attaches the adapter to it.
        initData();
    }

    private void initData() {
        EventBus.getDefault().register(this);
        mWalletListControler = new PersonWalletListControler(getActivity());
        mWalletListControler.setListener(this);
        mWalletShareSuccesControler = new WalletShareSuccesControler(getActivity());
        mWalletShareSuccesControler.setListener(this);
        mAdapter = new TeQuanListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        loadList(true);
    }

    private void loadList(boolean needCache) {
        // No page field is set, so refresh and loadMore send the same request and differ from the
        // first load only in skipping the cache.
        BasePostRequest request = new BasePostRequest();
        mWalletListControler.load(request, needCache);
    }

    @Override
    public void refresh() {
        loadList(false);
    }

    @Override
    public void loadMore() {
        loadList(false);
    }

    @Override
    public void onLoadSuccess(PersonWalletsResponse response) {
        mListView.onLoadFinish(response.list, 0);
    }

    /**
     * Failures are ignored; the list keeps its current rows.
     */
    @Override
    public void onLoadFailure(NetworkError error) {
    }

    class TeQuanListAdapter extends AbBaseAdapter<PersonWalletsResponse.TeQuanJuan> {

        public TeQuanListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return  R.layout.mywallet_list_item;
        }

        /**
         * Both branches set the same text; only the enabled state and the background differ, light
         * when clickable and normal when not.
         */
        private void setTiXianBtnStyle(boolean clickable, Button btn, String txt) {
            if (clickable) {
                btn.setEnabled(true);
                btn.setBackgroundResource(R.drawable.wallet_item_tixian_light);
                btn.setText(txt);
            } else {
                btn.setEnabled(false);
                btn.setBackgroundResource(R.drawable.wallet_item_tixian_normal);
                btn.setText(txt);
            }
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            TextView tvTequanPrice = (TextView) convertView.findViewById(R.id.tv_tequan_price);
            TextView tvHouseName = (TextView) convertView.findViewById(R.id.tv_house_name);
            TextView tvApplyTime = (TextView) convertView.findViewById(R.id.tv_apply_time);
            TextView tvRegularTitle = (TextView) convertView.findViewById(R.id.tv_regular_title);
            TextView tvRegularContext = (TextView) convertView.findViewById(R.id.tv_regular_context);
            Button btnSubmmit = (Button) convertView.findViewById(R.id.btn_submmit);
            ImageView ivRedPackage = (ImageView) convertView.findViewById(R.id.iv_red_package);

            PersonWalletsResponse.TeQuanJuan response = getItem(position);

            tvTequanPrice.setText(String.valueOf(response.special_power_ticket_money));
            tvHouseName.setText(response.product_title);
            tvApplyTime.setText(response.add_time);
            // The rule title is cleared on every bind, so a recycled row never shows text from an
            // earlier item.
            tvRegularTitle.setText("");
            tvRegularContext.setText(response.protocol);

            // Status 0 hides the icon and leaves the button disabled; the lucky-money block below
            // runs only for non-zero statuses.
            if (response.status == 0) {
                ivRedPackage.setVisibility(View.GONE);
                setTiXianBtnStyle(false, btnSubmmit, getString(R.string.wallet_tixian));

            } else {
                ivRedPackage.setVisibility(View.VISIBLE);
                // Status 8 is the only case that enables the withdraw button; 7, 9, 10, 11 and
                // unknown values keep it disabled, each with its own text.
                if (response.status == 7) {

                    ivRedPackage.setEnabled(true);
                    setTiXianBtnStyle(false, btnSubmmit, getString(R.string.wallet_tixian));

                } else if (response.status == 8) { // 提现
                    ivRedPackage.setEnabled(false);
                    setTiXianBtnStyle(true, btnSubmmit, getString(R.string.wallet_tixian));

                } else if (response.status == 9 || response.status == 10) { // 提现成功
                    ivRedPackage.setEnabled(true);
                    setTiXianBtnStyle(false, btnSubmmit, getString(R.string.wallet_already_tixian));

                } else if (response.status == 11) { // 已过期
                    ivRedPackage.setEnabled(false);
                    setTiXianBtnStyle(false, btnSubmmit, getString(R.string.wallet_already_outdate));
                } else {
                    setTiXianBtnStyle(false, btnSubmmit, getString(R.string.wallet_tixian));
                }

                // Runs after the status branch and overrides the icon's enabled state when the
                // flag is 0 or 1; any other flag keeps the state set by status. Example: status 8
                // with flag 1 ends with the icon enabled and lit.
                if (response.is_has_lucky_money == 0) { // 没有红包
                    ivRedPackage.setEnabled(false);
                    ivRedPackage.setImageResource(R.drawable.wallet_red_package_dark);
                } else if (response.is_has_lucky_money == 1) { // 有红包
                    ivRedPackage.setEnabled(true);
                    ivRedPackage.setImageResource(R.drawable.wallet_red_package_light);
                }
            }

            btnSubmmit.setOnClickListener(MyWalletTeQuanFragment.this);
            ivRedPackage.setOnClickListener(MyWalletTeQuanFragment.this);
            // Tags are reset on every bind because rows are recycled; tiXian and shareRedPackage
            // read the ticket back from the clicked view.
            btnSubmmit.setTag(response);
            ivRedPackage.setTag(response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both row views share this fragment as their listener, so the view id decides which
        // action runs.
        if (v.getId() == R.id.btn_submmit) {
            tiXian(v);
        } else if (v.getId() == R.id.iv_red_package) {
            shareRedPackage(v);
        }
    }

    private void tiXian(View v) {
        //申请的红包审核通过并且分享成功才能提现
        PersonWalletsResponse.TeQuanJuan te = (PersonWalletsResponse.TeQuanJuan) v.getTag();
        // Ticket withdrawals send sms_type 1 and log_type "1" along with the ticket's own apply id
        // and sec_code. Any other status shows the share tip dialog instead.
        if (te.status == 8) {
            mEntity.sms_type = 1;
            mEntity.money = te.special_power_ticket_money;
            mEntity.extra_id = te.product_special_apply_id;
            mEntity.sec_code = te.sec_code;
            mEntity.log_type = String.valueOf(1);
            PersonBindCardActivity.forward(getActivity(), mEntity);
        } else {
            Utils.showTipDialog(getActivity(),  getString(R.string.person_check_is_share),
                    R.layout.dialog_tip_share_redpackage);
        }
    }

    private void shareRedPackage(View v) {
        mShareTeQuanJuan = (PersonWalletsResponse.TeQuanJuan) v.getTag();

        ShareInfo info = new ShareInfo();
        info.title = mShareTeQuanJuan.share_title;
        info.description = mShareTeQuanJuan.share_description;
        info.path = mShareTeQuanJuan.share_pic;
        info.url = mShareTeQuanJuan.share_url;

        // Only onShareSuccess is handled here, and it leads to shareSuccess.
        ShareUtils.showShare(getActivity(), info, true, new OnekeyShare.ShareListener() {
            @Override
            public void onShareSuccess() {
                shareSuccess();
            }
        });
    }

    private void shareSuccess() {
        WalletShareRequest request = new WalletShareRequest();
        // The server identifies the ticket by its apply id, the same id that tiXian sends as
        // extra_id.
        request.product_special_apply_id = mShareTeQuanJuan.product_special_apply_id;
        mWalletShareSuccesControler.post(request);
    }

    /**
     * Called by the share controller once the post succeeds; reloading lets the rows pick up any
     * status change caused by the share.
     */
    @Override
    public void onShareSuccess(BaseResponse out) {
        refresh();
    }

    /**
     * Failures are ignored, and the list is not reloaded.
     */
    @Override
    public void onShareFailure(NetworkError error) {
    }


    /**
     * Delivered on the main thread by EventBus's method-naming rule; any type other than 1 is
     * ignored.
     */
    public void onEventMainThread(TiXianEvent tiXianEvent) {
        if (tiXianEvent != null) {
            if (tiXianEvent.type == 1) { // 提现成功刷新列表
                refresh();
            }
        }
    }

}

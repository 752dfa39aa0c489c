/*
 * Detail screen for one coupon activity. create builds an intent for FragmentActivity carrying a
 * CardInfo under af.data; initIntent reads it into mInfo, and onSaveInstanceState writes it back
 * under the same key. Every onResume calls load, which posts activity_id to coupon/info through
 * mController. A successful response goes to onLoadSuccess, which switches layers by the expiry,
 * login and activation flags and then stores the response in info. The submit button needs a login
 * and a loaded info before it calls HomeCardController.accept and then shares the response's
 * wxa_share to WeChat.
 */
package com.soldatra.dalvodor.my.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;
import cn.sharesdk.wechat.friends.Wechat;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.home.HomeCardController;
import com.soldatra.dalvodor.my.LoginActivity;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class CardInfoFragment extends BaseFragment {
    @BindView(R.id.iv_image) ImageView ivImage;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_desc1) TextView tvDesc1;
    @BindView(R.id.tv_desc2) TextView tvDesc2;
    @BindView(R.id.btn_submit) RoundButton btnSubmit;
    @BindView(R.id.btn_code) RoundButton btnCode;
    @BindView(R.id.fl1) FlowLayout fl1;

    @BindView(R.id.tv_rule_title) TextView tvRuleTitle;
    @BindView(R.id.tv_rule) TextView tvRule;
    @BindView(R.id.layout_rule) View layoutRule;

    @BindView(R.id.layout_help) View layoutHelp;
    @BindView(R.id.layer_1) View layout1;
    @BindView(R.id.layer_2) View layout2;
    @BindView(R.id.layer_progress) View layoutProgress;
    @BindView(R.id.progressBar) ProgressBar mPb;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields do not outlive
     * the view.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the flags and helper counts are read again after returning
        // from login or sharing.
        load();
    }

    @OnClick({R.id.btn_submit, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // A true return from LoginActivity.go ends handling of the click here.
                if (LoginActivity.go(getActivity())) {
                    return;
                }
                // info is assigned only at the end of onLoadSuccess. Clicks before the first
                // response, or after an expired response, therefore do nothing.
                if (info == null) {
                    return;
                }
                // Analytics event keyed by the activity id from the intent's CardInfo.
                V3Utils.onEvent(getActivity(), "不同卡券的激活事件", "邀请朋友的点击量",
                                new Pair<String, Object>("activity_id", mInfo.activity_id));

                new HomeCardController(new HomeCardController.ListListener() {

                    @Override
                    public void onLoadSuccess(HomeCardController.CardInfo card) {
                    }

                    @Override
                    public void onAccept(Object obj, RestError error) {
                        // The toast confirms only a successful accept, but sharing runs whether or
                        // not an error came back.
                        if (error == null) {
                            DialogUtils.showToast(getActivity(), "领取成功");
                        }
                        ShareUtils.share(getActivity(), Wechat.NAME, null, info.wxa_share);
                    }
                }).accept(info.activity_id);
                break;
        }
    }

    /**
     * Last detail that passed the expiry check; null until onLoadSuccess reaches its end.
     */
    CardDetailInfo info;

    /**
     * Chooses the layer from the flags. Expired: toast and finish. Logged out: invite layer with
     * the activity rules. Logged in but not activated: invite layer, adding the helper list and
     * progress once at least one friend has helped. Activated: coupon code layer with the usage
     * rules. Any other is_activated value while logged in updates only the banner, title and
     * helper list.
     */
    private void onLoadSuccess(CardDetailInfo data) {
        ImageLoader.getInstance().displayImage(data.top_banner_pic, ivImage);
        layoutRule.setVisibility(View.VISIBLE);

        // Cleared on every response, so helper views from an earlier load don't remain when the
        // new data has none.
        fl1.removeAllViews();
        tvName.setText(data.title);
        if (data.has_expired == 1) {
            // Uses the application context because the activity is finished immediately
            // afterwards.
            DialogUtils.showToast(getActivity().getApplicationContext(), "此卡券已过期");
            getActivity().finish();
            return;
        }

        if (data.has_login == 1) {
            if (data.is_activated == 0) {
                // Example: should 5, already 2, remain 3. tvDesc2 shows 2 and 3, and the bar
                // stands at 2 of 5.
                if (data.already_fission_num > 0) {
                    String tmp = data.remain_fission_num + "位好友";
                    String text = String.format("还差%s帮忙，加油", tmp);
                    ForegroundColorSpan span = new ForegroundColorSpan(0xFFFB0015);
                    new SpannableStringBuilder(text).setSpan(span, text.indexOf(tmp),
                                                             text.indexOf(tmp) + tmp.length(),
                                                             Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    fl1.removeAllViews();
                    HAdapter adapter = new HAdapter();
                    adapter.setDataList(data.fissions);
                    fl1.setAdapter(adapter);

                    layoutHelp.setVisibility(View.VISIBLE);
                    tvDesc2.setVisibility(View.VISIBLE);
                    tvDesc2.setText(String.format("已有%s人助力，还差%s人", data.already_fission_num,
                                                  data.remain_fission_num));

                    // The max is set before the progress so the new value is not clamped by an
                    // older, smaller max.
                    mPb.setMax(data.should_fission_num);
                    mPb.setProgress(data.already_fission_num);

                    layoutProgress.setVisibility(View.VISIBLE);
                    tvDesc1.setVisibility(View.GONE);
                    layoutHelp.setVisibility(View.VISIBLE);
                } else {
                    layoutHelp.setVisibility(View.GONE);
                    // With no helpers yet, only the invite text with the target count and the
                    // reward is shown.
                    tvDesc1.setText(String.format("邀请%s好友助力，领%s", data.should_fission_num, data.reward));
                    tvDesc1.setVisibility(View.VISIBLE);
                    layoutProgress.setVisibility(View.GONE);
                }

                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                tvRule.setText(data.activity_rules);
                tvRuleTitle.setText("活动规则");
            } else if (data.is_activated == 1) {
                // An activated coupon shows its code on btnCode and switches to the second layer.
                btnCode.setText("券码：" + data.coupon_code);
                btnCode.setVisibility(View.VISIBLE);

                tvDesc.setText(String.format("%s礼券", data.reward));
                layoutHelp.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvRule.setText(data.rules);
                tvRuleTitle.setText("使用规则");

                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
            }
        } else {
            // A logged-out user sees the same invite layer as a logged-in user with no helpers.
            layoutHelp.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            tvRule.setText(data.activity_rules);
            tvRuleTitle.setText("活动规则");
            layoutProgress.setVisibility(View.GONE);
            tvDesc1.setText(String.format("邀请%s位好友助力，领%s", data.should_fission_num, data.reward));
            tvDesc1.setVisibility(View.VISIBLE);
        }
        info = data;
    }

    /**
     * Adapter for fl1. Each row uses my_card_list_item_friend and is filled by an HVH kept in the
     * row's tag.
     */
    private class HAdapter extends AfBaseAdapter<CardDetailInfo.FissionsBean> {

        @Override
        public void onUpdateView(View convertView, int position) {
            // A row has no tag on first use, so its holder is created once and reused on later
            // updates.
            HVH holder = (HVH)convertView.getTag();
            if (holder == null) {
                holder = new HVH(convertView);
                convertView.setTag(holder);
            }
            holder.setInfo(position, getItem(position));
        }

        @Override
        public int getLayout() {
            return R.layout.my_card_list_item_friend;
        }
    }

    private class HVH {
        private TextView tvNum;
        private ImageView ivIcon;
        private TextView tvName;
        private CardDetailInfo.FissionsBean info;

        private HVH(View convertView) {
            tvNum = (TextView)convertView.findViewById(R.id.tv_num);
            ivIcon = (ImageView)convertView.findViewById(R.id.iv_icon);
            tvName = (TextView)convertView.findViewById(R.id.tv_name);
        }

        /**
         * Positions 0 to 2 get image badges with empty text. From position 3 on, a number is drawn
         * on a rounded colored background.
         */
        public void setInfo(int i, CardDetailInfo.FissionsBean info) {
            this.info = info;
            if (i == 0) {
                tvNum.setText("");
                tvNum.setBackgroundResource(R.mipmap.my_card_f1);
            } else if (i == 1) {
                tvNum.setText("");
                tvNum.setBackgroundResource(R.mipmap.my_card_f2);
            } else if (i == 2) {
                tvNum.setText("");
                tvNum.setBackgroundResource(R.mipmap.my_card_f3);
            } else {
                // The rank shown is one-based: position 3 shows 4.
                tvNum.setText(String.valueOf(i + 1));
                RoundedColorDrawable drawable = new RoundedColorDrawable(AppUtils.dp2px(tvNum.getContext(), 10),
                                                                         0xFFA3D097);
                drawable.applyTo(tvNum);
            }
            ImageLoader.getInstance().displayImage(info.head_pic, ivIcon);
            tvName.setText(info.nickname);
        }
    }

    /**
     * Summary passed in through the intent. It supplies activity_id for load and for the analytics
     * event.
     */
    CardInfo mInfo;

    /**
     * The extra key af.data must match the key read in initIntent and written in
     * onSaveInstanceState.
     */
    public static Intent create(Context context, CardInfo info) {
        Intent intent = new Intent(context, FragmentActivity.class);
        intent.setAction(CardInfoFragment.class.getName());
        intent.putExtra("af.data", info);
        return intent;
    }

    @Override protected void initIntent(Bundle arguments) {
        super.initIntent(arguments);
        // Reads the CardInfo put there by create. load dereferences mInfo, so an intent without it
        // fails at the first resume.
        mInfo = (CardInfo)arguments.getSerializable("af.data");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that initIntent reads.
        outState.putSerializable("af.data", mInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Requires mInfo to be set. The response arrives later at mController's listener.
     */
    public void load() {
        Map<String, Object> param = new BasePostRequest().toMap();
        param.put("activity_id", mInfo.activity_id);
        mController.setUrl(new URLConst.Url("coupon/info")).load(param);
    }

    /**
     * A single controller is reused by every load. Success feeds onLoadSuccess; errors only show a
     * toast and leave the current view unchanged.
     */
    private SimpleController<CardDetailInfo> mController = new SimpleController<CardDetailInfo>(
            new SimpleController.SimpleListener<CardDetailInfo>() {
                @Override
                public void onSuccess(CardDetailInfo data) {
                    onLoadSuccess(data);
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            });

    @Override protected int getContentLayout() {
        return R.layout.my_card_detail;
    }

    @Override public CharSequence getTitle() {
        return "礼品";
    }
}

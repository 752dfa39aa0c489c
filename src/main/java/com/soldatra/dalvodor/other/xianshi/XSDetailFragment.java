/*
 * Shows a limited-time sale detail screen for a XianshiInfo passed in under "af.data". initIntent
 * must store mInfo before initBottomView and load run, since both read it without a null check.
 * initData then posts the id to the "xianshi/detail" endpoint through mController, whose listener
 * hands the XianshiDetailInfo to onLoadSuccess. onLoadSuccess fills the picture carousel, long
 * image, info, assistant and price views, the last through the nested ViewHolder bound to the
 * second info layout, and hides the bottom bar once the deadline has passed. View fields are bound
 * in initContentView and released in onDestroyView.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.AutoPlayView;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.ui.house.DetailAssistantLayout;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.ui.suite.SuiteBrandLayout;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 特卖
 */
public class XSDetailFragment extends BaseFragment {

    TextView   mTvTitle;
    RoundButton mRbsheng;

    View       mActionShare;
    AutoPlayView mAutoPlay;

    ViewHolder vh;

    XSDetailInfoLayout mInfoLayout;
    DetailAssistantLayout mAssistLayout;
    DetailBottomVH mBottomVH;
    View mInfo2Layout;
    ImageView mLongImage;

    PicAdapter adapter = new PicAdapter();
    SuiteBrandLayout mBrandLayout;
    /**
     * Success goes to onLoadSuccess, which also handles a null response; failures go to
     * toastError.
     */
    private SimpleController<XianshiDetailInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<XianshiDetailInfo>() {
                @Override
                public void onSuccess(XianshiDetailInfo response) {
                    onLoadSuccess(response);
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("xianshi/detail"));

    XianshiInfo mInfo;

    XianshiDetailInfo mDetailInfo;
    private int layout = R.layout.xianshi_info2_layout;

    Unbinder unbinder;

    @Override
    protected void initInitData() {
        super.initInitData();
        setOverlay(true);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        // Translucent black title bar with a white title and back arrow; the share icon view is
        // kept so onClick can match the clicked view by identity.
        mTitleBar.setBackgroundColor(AppUtils.getColor(getContext(), R.color.black_alpha_40));
        mActionShare = createRightIcon(R.mipmap.title_share, true);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_back_white, 0, 0, 0);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        // rounded translucent background for the page indicator
        RoundedColorDrawable bg = new RoundedColorDrawable(AppUtils.dp2px(getContext(), 12),
                AppUtils.getColor(getContext(), R.color.black_alpha_20));
        // The drawable gives the indicator text a 12dp rounded corner.
        bg.applyTo(mAutoPlay.getIndicatorText());
        mAutoPlay.setAutoStart(true);
        mAutoPlay.setAdapter(adapter);
        // Must come after ButterKnife.bind, because mInfo2Layout is set only by that binding; the
        // holder then binds its own price views inside that layout.
        vh = new ViewHolder(mInfo2Layout);
    }
    
    @Override
    public void onDestroyView(){
        // Nulls the bound fields, so none of them may be touched after this; unbinder is set in
        // initContentView, which must have run.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View bottom = View.inflate(getContext(), R.layout.house_detail_bottom, null);
        mBottomBar.addView(bottom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomVH = new DetailBottomVH(mBottomBar);
        // Hidden from the start when the sale is already over; onLoadSuccess can also hide it
        // later when the deadline is overdue.
        if (mInfo.isOver()) {
            mBottomBar.setVisibility(View.GONE);
        }
    }

    public String getXSID() {
        // Returns null until mInfo is set, so the analytics calls in onResume and onPause may
        // receive null.
        if (mInfo == null) {
            return null;
        }
        else {
            return String.valueOf(mInfo.id);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        load(false);
    }

    @Override
    public void onClick(View v) {
        if (v == mActionShare) {
            // Sharing does nothing until a detail response has arrived.
            if (mDetailInfo != null) {
                ShareUtils.showShare(getActivity(), mDetailInfo.share, mDetailInfo.wxa_share);
            }
        }
        else if (v == mLongImage) {
        }
        // Every click, including the share icon, is still passed on to the base class.
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        V3Utils.onPageStart(this, getXSID());
    }

    @Override
    public void onPause() {
        V3Utils.onPageEnd(this, getXSID());
        super.onPause();
    }

    protected void load(boolean paging) {
        Map<String, Object> map = new BasePostRequest().toMap();
        // mInfo must be non-null here.
        map.put("id", mInfo.id);
        mController.load(map);
    }

    private static class PicAdapter extends ImagePagerAdapter {
    }

    public static Intent create(Context context, XianshiInfo info) {
        FragmentActivity.create(context, XSDetailFragment.class, false).putExtra("af.data", info);
        // The returned intent opens XSDetailH5Activity and carries only the id, as a string; go
        // starts whatever create returns.
        return XSDetailH5Activity.create(context, String.valueOf(info.id));
    }

    public static void go(Context context, XianshiInfo info) {
        context.startActivity(create(context, info));
    }

    @Override
    protected void initIntent(Bundle data) {
        super.initIntent(data);
        // Reads the key that onSaveInstanceState writes; a missing extra leaves mInfo null.
        mInfo = (XianshiInfo) data.getSerializable("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("af.data", mInfo);
        super.onSaveInstanceState(outState);
    }

    public void onLoadSuccess(XianshiDetailInfo response) {
        // A null body means the sale was not found: the order bar is hidden, a "特卖不存在" toast
        // shows, and no other view is filled.
        if (response == null) {
            mBottomVH.itemView.setVisibility(View.GONE);
            DialogUtils.showToast(getActivity(), "特卖不存在");
            return;
        }
        mDetailInfo = response;
        setTitle(response.detail_title);
        adapter.setDataList(response.getPics());
        mAutoPlay.setAdapterData(response.getPics(),true);
        // Jumps to the first page without animation so that the indicator text set below matches
        // it; with 5 pictures the text reads "1/5".
        mAutoPlay.getViewPager().setCurrentItem(0, false);
        if (mAutoPlay.getIndicatorText() != null) {
            mAutoPlay.getIndicatorText().setText("1/" + adapter.getCount());
        }
        ImageLoader.getInstance().displayImage(response.detail_pic, mLongImage);
        mInfoLayout.setInfo(response);
        // The savings badge is shown only when the response reports a saving and is hidden
        // otherwise, so a reload clears an earlier value.
        if (response.hasSheng()) {
            mRbsheng.setText(response.getSheng());
            mRbsheng.setVisibility(View.VISIBLE);
        }
        else {
            mRbsheng.setVisibility(View.GONE);
        }
        mTvTitle.setText(response.detail_title);
        vh.onLoadSuccess(response);
        mAssistLayout.setInfo(response.assistant);
        // A null deadline leaves ordering enabled; an overdue one disables ordering and hides the
        // whole bottom bar.
        if (response.deadline != null && response.deadline.is_overdue) {
            mBottomVH.setOrderEnable(false);
            mBottomBar.setVisibility(View.GONE);
        }
    }

    public ShareInfo getPD() {
        // Builds share data from the loaded detail, and before loading only the fixed title is
        // set. With hu "3室2厅" and area "89" the description is "3室2厅建面：89m²".
        ShareInfo info = new ShareInfo();
        info.title = "限时特卖";
        if (mDetailInfo != null) {
            info.path = mDetailInfo.detail_pic;
            info.url = mDetailInfo.share.url;
            info.description = mDetailInfo.basic.hu + "建面：" + mDetailInfo.basic.area + "m²";
            info.ext = String.format("现价：%s万", mDetailInfo.final_price);
        }
        return info;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.xianshi_detail;
    }

    @Override
    public CharSequence getTitle() {
        return "限时特卖";
    }

    /**
     * Holds the price, buyer count, countdown and tag views of the second info layout; ButterKnife
     * fills its fields in the constructor.
     */
    public static class ViewHolder {
        TextView tvPrice1;
        TextView tvPrice2;
        TextView tvCount;
        DeadlineCountDownLayout layoutDeadline;
        TextView tvTag;
        
        int sp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // 25sp converted to pixels, used as the size argument when highlighting the final
            // price.
            sp = AppUtils.sp2px(view.getContext(), 25);
            // Strike-through marks the second price as the old price.
            tvPrice2.getPaint().setFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        public void onLoadSuccess(XianshiDetailInfo info) {
            tvPrice1.setText(V3Utils.hlnum(String.format("￥%s万", info.final_price), sp, 0));
            // This first text is replaced or hidden just below, depending on original_price.
            tvPrice2.setText(V3Utils.hlnum(String.format("￥%s万", info.original_price), 0, 0));
            // A real original price shows as a crossed-out "原价…万" and hides the tag, while an
            // empty or "0" value hides the price and shows the tag. For "120" the text is
            // "原价120万".
            if (!TextUtils.isEmpty(info.original_price) && !"0".equals(info.original_price)) {
                tvPrice2.setVisibility(View.VISIBLE);
                tvPrice2.setText(V3Utils.hlnum(String.format("原价%s万", info.original_price), 0, 0));
                tvTag.setVisibility(View.GONE);
            }
            else {
                tvPrice2.setVisibility(View.GONE);
                tvTag.setVisibility(View.VISIBLE);
            }
            tvCount.setText(String.format("已有%d名用户抢购", info.current_user_num));
            // Countdown format with four two-digit fields, set before the deadline value it
            // formats.
            layoutDeadline.setCountDownText(" %02d 天 : %02d : %02d : %02d");
            layoutDeadline.setValue(info.deadline);

        }
    }
}

/*
 * A brand page hosted in a FragmentActivity. Its title comes from an Intent extra, and one request
 * to "brand/info-v42" with an empty "type" fills a family counter, a saved-money amount, a banner,
 * the first brand image and the recommendation carousel. The submit button opens the house suite
 * list. The title is kept across recreation by writing it back under the same EXTRA_TITLE key that
 * initIntent reads.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteInfo;
import com.soldatra.dalvodor.ui.house.HouseSuiteListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class BrandFragment extends BaseFragment {

    private String mTitle;
    BrandRecomLayout mRecomLayout;
    private ImageView mBrandImg0;
    private ImageView mBrandImg1;

    public static Intent create(Context context, String title) {
        // Uses the FragmentActivity container, so this fragment is shown by launching the returned
        // Intent rather than through a fragment transaction.
        Intent intent = FragmentActivity.create(context, BrandFragment.class, false);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // May be null when no title was passed; initContentView substitutes a default in that
        // case.
        mTitle = bundle.getString(Intent.EXTRA_TITLE);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString(Intent.EXTRA_TITLE, mTitle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.other_brand;
    }

    private View mBtnSubmit;
    private ImageView mIvImage;
    private ImageView mIvNum;
    private TextView mTvNum;
    private TextView mTvMoney;

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        // A null or empty title falls back to "便宜买房".
        setTitle(TextUtils.isEmpty(mTitle) ? "便宜买房" : mTitle);
        mTvNum = (TextView) contentView.findViewById(R.id.tv_num);
        // The underline flag is OR'ed onto the existing paint flags, so anti-aliasing and any
        // other flags already set are kept.
        mTvNum.getPaint().setFlags(mTvNum.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvMoney = (TextView) contentView.findViewById(R.id.tv_money);
        mBtnSubmit = contentView.findViewById(R.id.btn_submit);
        mIvImage = (ImageView) contentView.findViewById(R.id.iv_image);
        mIvNum = (ImageView) contentView.findViewById(R.id.iv_num);
        mBrandImg0 = (ImageView) contentView.findViewById(R.id.brand_img0);
        mBrandImg1 = (ImageView) contentView.findViewById(R.id.brand_img1);
        mRecomLayout = (BrandRecomLayout) contentView.findViewById(R.id.layout_recom);
        setOnClickListener(mBtnSubmit);
    }

    @Override
    protected void initData() {
        super.initData();
        // The map starts with BasePostRequest's common fields, then gets "type" set to an empty
        // string.
        Map<String, Object> map = new BasePostRequest().toMap();
        map.put("type", "");
        new SimpleController<TempInfo>(new SimpleController.SimpleListener<TempInfo>() {
            @Override
            public void onSuccess(TempInfo data) {
                // setInfo also hides the carousel when the response carries no recommendations.
                mRecomLayout.setInfo(data);

                // Converted to a String so that setText treats the number as text; passing the int
                // directly would make Android look it up as a string resource id.
                mTvNum.setText(String.valueOf(data.family));
                // The currency sign is prepended to the server's string as-is, e.g. "12.5" shows
                // as "￥12.5".
                mTvMoney.setText("￥" + data.saved_money);
                // Each image loads only when its URL is non-empty; otherwise the image from the
                // layout stays in place.
                if (!TextUtils.isEmpty(data.banner_image)) {
                    ImageLoader.getInstance().displayImage(data.banner_image, mIvImage);
                }
                if (!TextUtils.isEmpty(data.image_01)) {
                    ImageLoader.getInstance().displayImage(data.image_01, mBrandImg0);
                }
            }

            @Override
            public void onError(RestError e) {
                // On failure only a toast appears, and every view keeps its layout defaults.
                toastError(e);
            }
        }).setUrl(new URLConst.Url("brand/info-v42")).load(map);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            HouseSuiteListActivity.go(v.getContext(), null);
        }
        // The base class still receives every click, including the submit button's, after the
        // check above.
        super.onClick(v);
    }

    /**
     * Response model for "brand/info-v42". Of its fields, only banner_image, image_01, family,
     * saved_money and recommends are read, by this fragment and by BrandRecomLayout.
     */
    public static class TempInfo extends BaseInfo {
        public String banner_image;
        public String image_version;
        public String image_01;
        public String image_02;
        public String image_03;
        public int family;
        public String saved_money;
        public List<HouseSuiteInfo> recommends;
    }
}

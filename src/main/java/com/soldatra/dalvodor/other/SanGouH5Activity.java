/*
 * Shows a flash-purchase page in the H5Activity web view, driven by an AdFilter passed in the
 * Intent under "af.id". initIntent takes the title and starting URL from that filter.
 * initContentView then posts the filter's data as "id" to product/flash-purchase and adds a
 * floating consult button over the web view. When the reply arrives it is stored in mInfo, the
 * share icon and button become visible, and a non-empty returned url replaces the current one and
 * reloads the page. mInfo is null until then, so the share click, getPD, getId and the button's
 * event parameters all check it first.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.volley.RestError;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.HashMap;
import java.util.Map;

public class SanGouH5Activity extends H5Activity {

    TuijianInfo mInfo;
    HomePageResponse.AdFilter mAdFilter;
    private View mFab;

    private DetailBottomVH mBottomVH;

    /**
     * Only a completed share logs an analytics event, with getShareParam as its parameter; errors
     * and cancels do nothing.
     */
    protected PlatformActionListener mShareCallback = new PlatformActionListener() {
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            V3Utils.onEvent(SanGouH5Activity.this, "分享点击事件", "", getShareParam());
        }

        public void onError(Platform arg0, int arg1, Throwable arg2) {
        }

        public void onCancel(Platform arg0, int arg1) {
        }
    };

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        ButterKnife.bind(this);
        // Starts from the base POST parameters and adds the ad filter's data as the product id, so
        // initIntent must already have set mAdFilter.
        Map<String, Object> params = new BasePostRequest().toMap();
        params.put("id", mAdFilter.data);
        mController.load(params);
        // The button is added to the web view's parent, which must be a FrameLayout or this cast
        // throws ClassCastException.
        FrameLayout parent = (FrameLayout) mWebView.getParent();
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.mipmap.fab_sangou);
        FrameLayout.LayoutParams params2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // With gravity set to right and vertical center, a negative top margin of 30dp moves the
        // button up from the middle.
        params2.topMargin = -AppUtils.dp2px(this, 30);
        iv.setLayoutParams(params2);
        parent.addView(iv, params2);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event gets a city-and-id pair only once mInfo has loaded; before that the
                // params are passed as null.
                Pair<String, Object>[] params = null;
                if (mInfo != null) {
                    params =
                            new Pair[] {new Pair<>("city_闪购ID", DalvodorConfig.getCurrentCity() + "_" + mInfo.id)};
                }
                V3Utils.onEvent(v.getContext(),"闪购详情页到在线咨询触发事件","",params);
                Utils.onlinechat(SanGouH5Activity.this, getPD());
            }
        });
        mFab = iv;
        // The button stays invisible but keeps its layout space until onSuccess shows it.
        mFab.setVisibility(View.INVISIBLE);
        mShareIv.setOnClickListener(this);
    }

    @Override
    protected boolean shouldOverrideUrlLoading (WebView view, String url){
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Builds chat and share content from mInfo and returns an empty ShareInfo while mInfo is null.
     * ext is set only when flash_price is non-empty, so "99" gives "闪购价99".
     */
    public ShareInfo getPD() {
        ShareInfo info = new ShareInfo();
        if (mInfo != null) {
            info.title = mInfo.title;

            if (!TextUtils.isEmpty(mInfo.flash_price)) {
                info.ext = "闪购价"+mInfo.flash_price;
            }
            info.url = mInfo.url;
        }
        return info;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the share icon open the share sheet only after mInfo has arrived. Clicks on
        // any other view go to the base handler.
        if (v == mShareIv) {
            if (mInfo != null) {
                ShareUtils.showShare(this, mInfo.share, mInfo.wxa_share, mShareCallback);
            }
        } else {
            super.onClick(v);
        }
    }

    protected Pair<String, Object> getShareParam() {
        return new Pair<String, Object>("city_闪购详情页", DalvodorConfig.getCurrentCity() + "_" + "闪购详情页");
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // Uses the same "af.id" key that create and onSaveInstanceState write.
        mAdFilter = (HomePageResponse.AdFilter) bundle.getSerializable("af.id");
        mTitle = mAdFilter.title;
        mUrl = mAdFilter.link;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("af.id", mAdFilter);
        super.onSaveInstanceState(outState);
    }

    public static Intent create(Context context, HomePageResponse.AdFilter filter) {
        Intent i = new Intent(context, SanGouH5Activity.class);
        i.putExtra("af.id", filter);
        return i;
    }

    public static class TuijianInfo extends BaseInfo {
        public int id;
        public String title;
        public String flash_price;
        public String url;
        public ShareInfo share;
        public WShareInfo wxa_share;
    }

    public String getId() {
        // Returns null until the product reply has been stored.
        return mInfo != null ? String.valueOf(mInfo.id) : null;
    }

    /**
     * Posts type 2 and the filter's data as turntable_id to the share-count endpoint. The page
     * reloads when that call succeeds.
     */
    private void shareSuccess() {
        Map<String, Object> params = new BasePostRequest().toMap();
        params.put("type", 2);
        params.put("turntable_id", mAdFilter.data);
        mShareController.load(params);
    }

    private SimpleController<TuijianInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<TuijianInfo>() {
                @Override
                public void onSuccess(TuijianInfo data) {
                    mInfo = data;
                    // mInfo is stored even when the activity is finishing, but the views are left
                    // untouched in that case.
                    if (isFinishing()) {
                        return;
                    }
                    mShareIv.setVisibility(View.VISIBLE);
                    mFab.setVisibility(View.VISIBLE);
                    // An empty url keeps the link from the ad filter, and no reload happens.
                    if (!TextUtils.isEmpty(data.url)) {
                        mUrl = data.url;
                        load();
                    }
                }

                @Override
                public void onError(RestError e) {
                    toastError(e);
                }
            }).setUrl(new URLConst.Url("product/flash-purchase"));

    private SimpleController<Object> mShareController = new SimpleController<>(
            new SimpleController.SimpleListener<Object>() {
                @Override
                public void onSuccess(Object data) {
                    load();
                }

                @Override
                public void onError(RestError e) {

                }
            }).setUrl(new URLConst.Url("turntable/share-add-times"));

}

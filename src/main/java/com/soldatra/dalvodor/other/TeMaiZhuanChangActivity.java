/*
 * Shows a special-sale page in the H5Activity web view. initIntent takes the title and starting
 * URL from the AdFilter extra "af.id". initContentView posts the base parameters, with no extra
 * fields, to product/special-sale-detail. On success, the reply's url replaces mUrl, the share
 * icon is shown and load runs. The overridden load skips any call while mUrl is empty, so nothing
 * is loaded from an empty link. Sharing uses the share data from the reply and does nothing until
 * that reply arrives.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.volley.RestError;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.HashMap;
import java.util.Map;

public class TeMaiZhuanChangActivity extends H5Activity {

    TuijianInfo mInfo;
    HomePageResponse.AdFilter mAdFilter;

    private DetailBottomVH mBottomVH;

    /**
     * Only a completed share logs an analytics event; errors and cancels do nothing.
     */
    protected PlatformActionListener mShareCallback = new PlatformActionListener() {
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            V3Utils.onEvent(TeMaiZhuanChangActivity.this, "分享点击事件", "", getShareParam());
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
    protected void initBottomView() {
        super.initBottomView();
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        ButterKnife.bind(this);
        // Unlike the flash-purchase page, no id from the ad filter is added to the request.
        Map<String, Object> params = new BasePostRequest().toMap();
        mController.load(params);
        mShareIv.setOnClickListener(this);

    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns a fixed title and the current mUrl, whether or not mInfo has loaded.
     */
    public ShareInfo getPD() {
        ShareInfo info = new ShareInfo();
        info.title = "推荐楼盘";
        info.url = mUrl;
        return info;
    }

    @Override
    public void onClick(View v) {
        // The share sheet opens only once mInfo holds the reply's share data. Clicks on any other
        // view go to the base handler.
        if (v == mShareIv) {
            if (mInfo != null) {
                ShareUtils.showShare(this, mInfo.share, mInfo.wxa_share, mShareCallback);
            }
        } else {
            super.onClick(v);
        }
    }

    protected Pair<String, Object> getShareParam() {
        return new Pair<String, Object>("city_920特卖节专场页", DalvodorConfig.getCurrentCity() + "_" + "920特卖节专场页");
    }


    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // Reads the filter under the same key that create and onSaveInstanceState use.
        mAdFilter = (HomePageResponse.AdFilter) bundle.getSerializable("af.id");
        mTitle = mAdFilter.title;
        mUrl = mAdFilter.link;
    }

    /**
     * Every load call is ignored while mUrl is null or empty, so only a non-empty URL reaches the
     * base loader.
     */
    @Override
    protected void load() {
        if (!TextUtils.isEmpty(mUrl)) {
            super.load();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("af.id", mAdFilter);
        super.onSaveInstanceState(outState);
    }

    public static Intent create(Context context, HomePageResponse.AdFilter filter) {
        Intent i = new Intent(context, TeMaiZhuanChangActivity.class);
        i.putExtra("af.id", filter);
        return i;
    }

    public static class TuijianInfo extends BaseInfo {
        public String url;
        public ShareInfo share;
        public WShareInfo wxa_share;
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
                    // mUrl is overwritten even when data.url is empty or null; the guarded load
                    // then skips loading.
                    mUrl = data.url;
                    mShareIv.setVisibility(View.VISIBLE);
                    load();
                }

                @Override
                public void onError(RestError e) {
                    // The error is only shown as a toast. mUrl keeps whatever link it had, and the
                    // share icon keeps its current visibility.
                    toastError(e);
                }
            }).setUrl(new URLConst.Url("product/special-sale-detail"));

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

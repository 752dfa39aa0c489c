/*
 * Shows a web page for a turntable promotion. initIntent reads an ad filter from the bundle under
 * "af.id" and uses its title and link as the page title and URL. initContentView then posts the
 * filter's data as "id" to "special-sell/app-detail", and the result is kept in mInfo. Tapping the
 * share icon opens the share sheet with the result's turntable share data. A completed share posts
 * to "turntable/share-add-times", and when that succeeds the page is reloaded through load(). The
 * detail request reads mAdFilter, so initIntent must have run before initContentView.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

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

import java.util.HashMap;
import java.util.Map;

public class TeMaiZhuanPanActivity extends H5Activity {

    /**
     * Stays null until the detail request succeeds, so onClick and getProductId check it before
     * use.
     */
    TuijianInfo mInfo;

    private DetailBottomVH mBottomVH;

    private SimpleController<TuijianInfo> mController = new SimpleController<TuijianInfo>(
            new SimpleController.SimpleListener<TuijianInfo>() {

                @Override
                public void onSuccess(TuijianInfo result) {
                    mInfo = result;
                    // The isFinishing check stops the title from being changed on a closing
                    // screen. An empty server title keeps the title taken from the ad filter in
                    // initIntent.
                    if (!isFinishing() && !TextUtils.isEmpty(result.title)) {
                        setTitle(result.title);
                    }
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("special-sell/app-detail"));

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
				//网络控制器进行请求
				 Map<String, Object> map = new BasePostRequest().toMap();
				 // mAdFilter.data is the id sent to the server, and mAdFilter is set in
				 // initIntent.
				 map.put("id",mAdFilter.data);
				 mController.load(map);
			}
    /**
     * 用户分享模块
     */
	private SimpleController<Object> mShareController = new SimpleController<Object>(
			new SimpleController.SimpleListener<Object>() {
				@Override
				public void onSuccess(Object result) {
					load();
				}

				@Override
				public void onError(RestError error) {
				}
			}).setUrl(new URLConst.Url("turntable/share-add-times"));
    /**
     * 分享数据
     */
    public ShareInfo getPD() {
        ShareInfo data = new ShareInfo();
        data.title = "推荐楼盘";
        data.url = mUrl;
        return data;
    }

    @Override
    public void onClick(View v) {
        // The share sheet opens only once the detail response has arrived with turntable data.
        // Otherwise the tap does nothing. Either way, the return keeps super.onClick from handling
        // the share icon.
        if (v == mShareIv) {
            if (mInfo != null && mInfo.turntables != null) {
                Pair<String, Object> param = new Pair<String, Object>("city_楼盘推荐ID", String.format("%s_%s", DalvodorConfig.getCurrentCity()
                        , mInfo.id));
                ShareUtils.showShare(this, mInfo.turntables.share, mInfo.turntables.wxa_share,
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i,
                                                   HashMap<String, Object> hashMap) {
								// Only a completed share is reported to the server, and only
								// through shareSuccess. Errors and cancels are just printed.
								shareSuccess();
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                System.out.println("share error:" + throwable);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                System.out.println("cancel");
                            }
                        });
            }
            return;
        }
        super.onClick(v);
    }

    HomePageResponse.AdFilter mAdFilter;

    @Override
    protected void initIntent(Bundle saveBundle) {
        super.initIntent(saveBundle);
        // create and onSaveInstanceState write to the same "af.id" key, so a fresh launch and a
        // recreated activity both read the filter from here.
        mAdFilter = (HomePageResponse.AdFilter) saveBundle.getSerializable("af.id");
        // These become the initial title and page URL. The detail response can later replace the
        // title.
        mTitle = mAdFilter.title;
        mUrl = mAdFilter.link;
    }

	/**
	 * Saving the filter under the same key that initIntent reads lets a recreated activity rebuild
	 * its title, URL and request id.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//把投放数据放到Bundle中
		outState.putSerializable("af.id", mAdFilter);
		//从父类中调用方法
		super.onSaveInstanceState(outState);
	}
    /**
     * 创建对应数据的Intent
     *
     * @param ctx
     * @param filter  要初始化的投放数据
     * @return
     */
    public static Intent create(Context ctx, HomePageResponse.AdFilter filter) {
        Intent in = new Intent(ctx, TeMaiZhuanPanActivity.class);
        in.putExtra("af.id", filter);
        return in;
    }

    /**
     * @ClassName TuijianInfo
     * @Description //楼盘推荐数据
     */
    public static class TuijianInfo extends BaseInfo {
        public String cover_url;
        public int product_id;
        public String title;
        public String url;
        public int type;
        public int id;
        /**
         * 转盘数据
         */
        public Turnable turntables;

    }

    /**
     * @ClassName Turnable
     * @Description //转盘信息
     */
    public static class Turnable extends BaseInfo {
        public String id;
        public ShareInfo share;
        public WShareInfo wxa_share;
    }

    /**
     * Returns null until the detail response has arrived. Otherwise it returns the product id as a
     * string, for example 37 becomes "37".
     */
    public String getProductId() {
        return mInfo != null ? String.valueOf(mInfo.product_id) : null;
    }

	/**
	 * Reads mInfo.turntables.id. This relies on onClick having opened the share sheet only when
	 * turntables was non-null.
	 */
	private void shareSuccess() {
		Map<String, Object> map = new BasePostRequest().toMap();
		map.put("type", 2);
		map.put("turntable_id", mInfo.turntables.id);
		mShareController.load(map);
	}
}

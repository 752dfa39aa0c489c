/*
 * Shows a news article in the web page activity, with share and favorite icons in the header and a
 * notify bar at the bottom. The NewsInfo comes from the intent. If it lacks detail_url, the icons
 * stay hidden while information/detail is fetched by id, and the reply fills share, title and url
 * before the page loads. Favorite taps go to the add or cancel controller according to the
 * drawable id kept in the icon's tag, and setFav keeps that tag, the icon and is_collect in step.
 */
package com.soldatra.dalvodor.other.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.CancelCollectionController;
import com.soldatra.dalvodor.my.LoginActivity;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.mob.MobSDK;

import java.util.Map;

public class NewsH5Activity extends H5Activity {
    
    /**
     * Set from the intent in initIntent and replaced by the detail reply; read by the header,
     * clicks and state saving.
     */
    protected NewsInfo mNewsInfo;
    ImageView mFav;
    
    NewsNotifyVH notifyVH;
    
    /**
     * Adds a favorite; on success the icon switches to checked, and errors are ignored.
     */
    protected SimpleController<BaseResponse> mFavController = new SimpleController<BaseResponse>(
    		new SimpleController.SimpleListener<BaseResponse>() {
    			
    					@Override
    					public void onSuccess(BaseResponse data) {
    						setFav(true);
    						DialogUtils.showToast(getApplicationContext(), "收藏成功");
    					}
    					
    					@Override
    					public void onError(RestError error) {
    					}
    				}).setUrl(// 收藏
    			new URLConst.Url("information/collection").post());
    
    private CancelCollectionController.CancelCollectionListener favListener2 = new CancelCollectionController.CancelCollectionListener() {
        @Override
        public void onCancelCollectSuccess(BaseResponse data) {
            if (data != null) {
                setFav(false);
            }
        }
    };
    
    /**
     * Removes a favorite; it mirrors mFavController with the unchecked state.
     */
    protected SimpleController<BaseResponse> mFavCancelController = new SimpleController<BaseResponse>(
            new SimpleController.SimpleListener<BaseResponse>() {
                
                @Override
                public void onSuccess(BaseResponse data) {
                    setFav(false);
                    DialogUtils.showToast(getApplicationContext(), "您已取消收藏");
                }
                
                @Override
                public void onError(RestError error) {
                
                }
            }).setUrl(
            // 取消收藏
            new URLConst.Url("information/cancel_collection").post());
    
    /**
     * Fetches article detail by id; on success the icons are shown, and share data, title and url
     * come from the reply before load() opens the page.
     */
    protected SimpleController<NewsInfo> mController = new SimpleController<NewsInfo>(
            new SimpleController.SimpleListener<NewsInfo>() {
                
                @Override
                public void onSuccess(NewsInfo data) {
                    mNewsInfo = data;
                    
                    mShareIv.setVisibility(View.VISIBLE);
                    mFav.setVisibility(View.VISIBLE);
                    setFav(mNewsInfo.is_collect == 1);
                    mShare = mNewsInfo.share;
                    mTitle = mNewsInfo.title;
                    mUrl = mNewsInfo.detail_url;
                    load();
                }
                
                @Override
                public void onError(RestError error) {
                    // On failure the icons stay hidden and no page is loaded.
                    DialogUtils.showToast(MobSDK.getContext(), "获取资讯详情失败");
                }
            }).setUrl(new URLConst.Url("information/detail"));
    
    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        int type = mNewsInfo.from;
        // Reads mNewsInfo set in initIntent, so the intent must carry af.data.
        mFav = createRightIcon(R.mipmap.fav2_normal, false);
        setFav(mNewsInfo.is_collect == 1);
    }
    
    @Override
    protected void initBottomView() {
        super.initBottomView();
        View view = getLayoutInflater().inflate(R.layout.other_news_notify, mBottomBar, false);
        mBottomBar.addView(view);
        // notifyVH is created here and used in onResume, so this must run first.
        notifyVH = new NewsNotifyVH(view);
        notifyVH.update();
    }
    
    @Override
    protected void initData() {
        initWebViewSettings();
        // Without a detail url the page cannot load yet; the icons stay hidden until the detail
        // reply arrives.
        if (TextUtils.isEmpty(mNewsInfo.detail_url)) {
            mShareIv.setVisibility(View.INVISIBLE);
            mFav.setVisibility(View.INVISIBLE);
            load(mNewsInfo);
        } else {
            load();
        }
    }
    
    @Override
    public void onClick(View view) {
        // The article id is sent with both analytics events.
        Pair<String, String> p = new Pair<>("文章ID", String.valueOf(mNewsInfo.id));
        if (view == mShareIv) {
            V3Utils.onEvent(view.getContext(), "不同文章的分享收藏事件", "分享点击量", p);
            ShareUtils.showShare(this, mShare, null);
            return;
        } else if (view == mFav) {
            V3Utils.onEvent(view.getContext(), "不同文章的分享收藏事件", "收藏点击量", p);
            onClickFav();
            return;
        }
        super.onClick(view);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        notifyVH.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
    }
    
    /**
     * Extra keys match those read in initIntent and written in onSaveInstanceState.
     */
    public static Intent create(Context context, String url, String title, NewsInfo data) {
        Intent intent = new Intent(context, NewsH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("af.data", data);
        return intent;
    }
    
    @Override
    protected void initIntent(Bundle args) {
        super.initIntent(args);
        mUrl = args.getString("url");
        mTitle = args.getString("title");
        mNewsInfo = (NewsInfo) args.getSerializable("af.data");
        // Reads share straight off the item, so af.data must not be null.
        mShare = mNewsInfo.share;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("url", mUrl);
        outState.putString("title", mTitle);
        outState.putSerializable("af.data", mNewsInfo);
        super.onSaveInstanceState(outState);
    }
    
    /**
     * The tag records the drawable id as the favorite state read by onClickFav; is_collect is set
     * to 1 or 0 to match whenever an item exists.
     */
    protected void setFav(boolean flag) {
        if (flag) {
            // 已经收藏
            mFav.setTag(R.mipmap.fav2_checked);
            mFav.setImageResource(R.mipmap.fav2_checked);
        } else {
            mFav.setTag(R.mipmap.fav2_normal);
            mFav.setImageResource(R.mipmap.fav2_normal);
        }
        if (mNewsInfo != null) {
            mNewsInfo.is_collect = flag ? 1 : 0;
        }
    }
    
    protected void onClickFav() {
        // Does nothing more when LoginActivity.go returns true.
        if (LoginActivity.go(this)) {
            return;
        }
        // A null tag means setFav has not run yet, and the tap is ignored.
        Integer state = (Integer) mFav.getTag();
        if (state != null) {
            Map<String, Object> m = new BasePostRequest().toMap();
            m.put("information_id", mNewsInfo.id);
            // 根据状态处理，避免由于刷新延迟导致的问题
            if (state == R.mipmap.fav2_checked) {
                mFavCancelController.load(m);
            } else {
                mFavController.load(m);
            }
        }
    }
    
    /**
     * Posts the item id to information/detail; the reply goes to mController.
     */
    private void load(NewsInfo info) {
        Map<String, Object> m = new BasePostRequest().toMap();
        m.put("id", info.id);
        mController.load(m);
    }
}

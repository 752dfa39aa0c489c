/*
 * Shows a web page for a recommended property. Its id comes in under "af.id" and is posted to
 * "product-activity/info". On success the share icon is revealed and tagged with the share data,
 * the title and mUrl come from the response, the page loads, and the bottom bar gets this activity
 * as its host. getPD builds share text from the tag, and picks a different description when the
 * response type equals 2. A completed share logs an analytics event through mShareCallback.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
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

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 楼盘推荐
 */
public class TuiJianLouPanActivity extends H5Activity {

    private String mId;

    TuijianInfo mInfo;

    View mShare;

    /**
     * Created in initBottomView and used in onSuccess, so initBottomView must run before the info
     * response arrives.
     */
    private DetailBottomVH mBottomVH;

    /**
     * Only a completed share sends the analytics event, and it is keyed by getShareParam. Errors
     * and cancels are ignored.
     */
    protected PlatformActionListener mShareCallback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            V3Utils.onEvent(TuiJianLouPanActivity.this, "分享点击事件", "", getShareParam());
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    private SimpleController<TuijianInfo> mController = new SimpleController<TuijianInfo>(
            new SimpleController.SimpleListener<TuijianInfo>() {

                @Override
                public void onSuccess(TuijianInfo result) {
                    mInfo = result;
                    if (!isFinishing()) {
                        mShare.setVisibility(View.VISIBLE);
                        mShare.setTag(result.share);
                        setTitle(result.title);
                        // Unlike the ad-collection page, the page URL always comes from the
                        // response's url and not from its share data.
                        mUrl = result.url;
                        load();
                        // The bottom bar gets its host only after mInfo is set. isTuiJianList and
                        // getProductId therefore return real values by the time it can use them.
                        mBottomVH.setHost(TuiJianLouPanActivity.this);
                    }
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("product-activity/info"));

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mShare = createRightIcon(R.mipmap.title_share_black, true);
        mShare.setVisibility(View.GONE);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        View view = View.inflate(this, R.layout.house_detail_bottom, null);
        mBottomBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept in the field so that onSuccess can call setHost on it later.
        mBottomVH = new DetailBottomVH(view);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        ButterKnife.bind(this);
        Map<String, Object> map = new BasePostRequest().toMap();
        map.put("id", mId);
        mController.load(map);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    public ShareInfo getPD() {
        ShareInfo data = new ShareInfo();
        data.title = "推荐楼盘";
        data.url = mUrl;
        // Only a visible, tagged icon means the response has arrived. Before that, the fixed title
        // and current mUrl are returned.
        if (mShare.getVisibility() == View.VISIBLE) {
            if (mShare.getTag() != null) {
                ShareInfo info = (ShareInfo) mShare.getTag();
                data.title = info.title;
                data.url = info.url;
                data.path = info.path;
                data.description = info.description;
                data.description = "推荐楼盘";
                // Uses the same type test as isTuiJianList. Type 2 gives "推荐楼盘列表"; any other type
                // keeps "推荐楼盘".
                if (mInfo.type == 2) {
                    data.description = "推荐楼盘列表";
                }
            }
        }
        return data;

    }

    @Override
    public void onClick(View v) {
        if (v == mShare) {
            ShareInfo data = (ShareInfo) v.getTag();
            if (data != null) {
                Pair<String, Object> param = new Pair<String, Object>("city_楼盘推荐ID", String.format("%s_%s", DalvodorConfig.getCurrentCity()
                        , mInfo.id));
                // Passing mShareCallback is what makes a completed share log its event.
                ShareUtils.showShare(this, data, mInfo.wxa_share, mShareCallback);
            }
            return;
        }
        super.onClick(v);
    }

    /**
     * Joins the current city and mId with an underscore, so city C with id "15" gives "C_15". It
     * uses the started id, not mInfo.id.
     */
    protected Pair<String, Object> getShareParam() {
        return new Pair<String, Object>("楼盘推荐ID", DalvodorConfig.getCurrentCity() + "_" + getId());
    }


    @Override
    protected void initIntent(Bundle saveBundle) {
        super.initIntent(saveBundle);
        // create and onSaveInstanceState write to this same key, so a restored activity requests
        // the same item.
        mId = saveBundle.getString("af.id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("af.id", mId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 创建对应数据的Intent
     *
     * @param ctx
     * @param id  要初始化的id
     * @return
     */
    public static Intent create(Context ctx, String id) {
        Intent in = new Intent(ctx, TuiJianLouPanActivity.class);
        in.putExtra("af.id", id);
        return in;
    }

    public String getId() {
        return mId;
    }

    public static class TuijianInfo extends BaseInfo {
        public int type;
        public String cover_url;
        public int id;
        public int product_id;
        public String title;
        public String url;
        public ShareInfo share;
        public WShareInfo wxa_share;
    }

    /**
     * False before the response arrives, true only when the response type equals 2.
     */
    public boolean isTuiJianList() {
        return mInfo != null && mInfo.type == 2;
    }

    /**
     * Returns null before the response arrives, or else the product id as a string.
     */
    public String getProductId() {
        return mInfo != null ? String.valueOf(mInfo.product_id) : null;
    }

}

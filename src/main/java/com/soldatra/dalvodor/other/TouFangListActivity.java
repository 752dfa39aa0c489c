/*
 * Shows a web page for an ad collection whose id is passed as a string under "af.id".
 * initContentView posts that id to "product-operate/info". On success the page title is set, mUrl
 * is switched to the share URL when one is present, and the page is loaded. The hidden share icon
 * is then shown and tagged with the response's share data. getPD and onClick both read that tag,
 * so the icon's visibility and tag act as the record that data has arrived.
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

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.Map;

/**
 * 投放集合页面
 */
public class TouFangListActivity extends H5Activity {

    private String mId;

    TuijianInfo mInfo;

    /**
     * Created hidden in initHeaderView. onSuccess makes it visible and stores the response's
     * ShareInfo as its tag.
     */
    View mShare;

    private SimpleController<TuijianInfo> mController = new SimpleController<TuijianInfo>(
            new SimpleController.SimpleListener<TuijianInfo>() {

                @Override
                public void onSuccess(TuijianInfo result) {
                    mInfo = result;
                    // result.share may be null; its url is read only when present.
                    if (!isFinishing()) {
                        // Making the icon visible here is what lets getPD switch from its defaults
                        // to the tagged share data.
                        mShare.setVisibility(View.VISIBLE);
                        mShare.setTag(result.share);
                        setTitle(result.title);
                        if (result.share != null) {
                            mUrl = result.share.url;
                        }
                        // load() runs after mUrl is updated, so the page opens the share URL when
                        // one exists. If share is null, mUrl keeps whatever value it had before.
                        load();
                    }
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("product-operate/info"));


    /**
     * The filter's data becomes the "af.id" extra and its link the "url" extra. For example, data
     * "12" with link L starts this screen with id "12" and url L.
     */
    public static void go(Context context, HomePageResponse.AdFilter data) {
        Intent intent = create(context, data.data);
        intent.putExtra("url", data.link);
        context.startActivity(intent);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Kept hidden until the info request succeeds, so the icon cannot be tapped without share
        // data.
        mShare = createRightIcon(R.mipmap.title_share_black, true);
        mShare.setVisibility(View.GONE);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        // Inflates the house detail bottom layout and adds it to the bottom bar at full width.
        View view = View.inflate(this, R.layout.house_detail_bottom, null);
        mBottomBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailBottomVH mBottomVH = new DetailBottomVH(view);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        ButterKnife.bind(this);
        // mId comes from initIntent, so the request goes out for the id this screen was started or
        // restored with.
        Map<String, Object> map = new BasePostRequest().toMap();
        map.put("id", mId);
        mController.load(map);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Defaults to a fixed title and the current mUrl. Only when the icon is visible and tagged are
     * the title, url and path taken from the server's share data. The description then ends up as
     * the fixed "楼盘咨询" string.
     */
    public ShareInfo getPD() {
        ShareInfo data = new ShareInfo();
        data.title = "投放集合页";
        data.url = mUrl;
        if (mShare.getVisibility() == View.VISIBLE) {
            if (mShare.getTag() != null) {
                ShareInfo info = (ShareInfo) mShare.getTag();
                data.title = info.title;
                data.url = info.url;
                data.path = info.path;
                data.description = info.description;
                data.description = "楼盘咨询";

            }
        }
        return data;

    }

    @Override
    public void onClick(View v) {
        // A null tag means the response had no share data, so the tap does nothing. When the tag
        // is set, mInfo was set in the same onSuccess call.
        if (v == mShare) {
            ShareInfo data = (ShareInfo) v.getTag();
            if (data != null) {
                Pair<String, Object> param = new Pair<String, Object>("city_投放集合ID", String.format("%s_%s", DalvodorConfig.getCurrentCity()
                        , mInfo.id));
                // The analytics event is sent when the share sheet is opened, not when a share
                // completes.
                V3Utils.onEvent(this, "分享点击事件", "", param);
                ShareUtils.showShare(this, data, mInfo.wxa_share);
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void initIntent(Bundle saveBundle) {
        super.initIntent(saveBundle);
        // create and onSaveInstanceState write to this same key.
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
        Intent in = new Intent(ctx, TouFangListActivity.class);
        in.putExtra("af.id", id);
        return in;
    }

    public String getId() {
        return mId;
    }

    public static class TuijianInfo extends BaseInfo {
        public String cover_url;
        public int id;
        public int product_id;
        public String title;
        public String url;
        public ShareInfo share;
        public WShareInfo wxa_share;
    }

    /**
     * Returns an empty string until the info response has arrived.
     */
    public String getName() {
        return mInfo != null ? mInfo.title : "";
    }

}

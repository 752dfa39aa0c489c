/*
 * Shows a web page for a limited-time sale collection and adds a share button once the
 * collection's metadata loads. On content setup it posts a base request to the collection
 * endpoint. A successful reply is cached in mInfo, reveals the share icon and puts the reply's
 * share data in that icon's tag. A click on the icon reads that tag back and opens the share sheet
 * with both share payloads, logging an analytics event first. An id is carried across recreation
 * under the "af.id" key.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.Map;

public class XSListH5Activity extends H5Activity {

    /**
     * Callbacks run after the request returns, so the view updates are skipped when the activity
     * is already finishing. The error path only shows a toast and leaves the share icon as it was.
     */
    private SimpleController<TuijianInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<TuijianInfo>() {
                @Override
                public void onSuccess(TuijianInfo info) {
                    mInfo = info;
                    if (!isFinishing()) {
                        mShareIv.setVisibility(View.VISIBLE);
                        // The tag is the handoff to onClick, which only shares when the tag is
                        // non-null.
                        mShareIv.setTag(info.share);
                        setTitle(info.title);
                    }
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("xianshi/collection"));
    TuijianInfo mInfo;
    private String mId;

    public static void go(Context ctx, String title, String url) {
        ctx.startActivity(create(ctx, title, url));
    }

    /**
     * Builds the launch intent with the page address and title as the "url" and "title" extras; go
     * starts it directly.
     */
    public static Intent create(Context ctx, String title, String url) {
        Intent intent = new Intent(ctx, XSListH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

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
        // The request carries only the base parameters from BasePostRequest.
        Map<String, Object> params = new BasePostRequest().toMap();
        mController.load(params);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onClick(View v) {
        if (v == mShareIv) {
            ShareInfo shareInfo = (ShareInfo) v.getTag();
            if (shareInfo != null) {
                // The event value joins the current city and the collection id with an underscore,
                // so city "X" and id 12 give "X_12".
                V3Utils.onEvent(this, "分享点击事件",
                        "",
                        new Pair<String, Object>("city_限时特卖列表ID",
                                DalvodorConfig.getCurrentCity() + "_" + mInfo.id));
                ShareUtils.showShare(this, shareInfo, mInfo.wxa_share);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // Uses the same "af.id" key that onSaveInstanceState writes.
        mId = bundle.getString("af.id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("af.id", mId);
        super.onSaveInstanceState(outState);
    }

    public String getId() {
        return mId;
    }

    public static class TuijianInfo extends BaseInfo {
        public int id;
        public String cover_url;
        public int product_id;
        public String title;
        public String url;

        public ShareInfo share;
        public WShareInfo wxa_share;
    }
}

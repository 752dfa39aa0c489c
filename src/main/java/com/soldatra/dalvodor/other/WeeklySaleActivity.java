/*
 * Adds a share button and a bottom action bar to the web page screen. The share icon starts
 * hidden. initData posts a request for share info, and on success the icon is shown with the
 * returned ShareInfo kept in its tag. A click on the icon opens the share sheet with that tag, and
 * getPD builds share data from the page URL, taking url, path and description from the tag once it
 * has loaded. initHeaderView must run before the response arrives or getPD is called, because both
 * read mShare.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.util.ShareUtils;

import java.util.Map;

public class WeeklySaleActivity extends H5Activity {
    View mShare;

    private SimpleController<ShareInfo> mController = new SimpleController<ShareInfo>(new SimpleController
            .SimpleListener<ShareInfo>() {
        @Override
        public void onSuccess(ShareInfo data) {
            // Skips the views when the activity is already finishing, so a late response changes
            // nothing.
            if (!isFinishing()) {
                mShare.setVisibility(View.VISIBLE);
                // The tag is the only place the loaded share data is kept; onClick and getPD read
                // it back from here.
                mShare.setTag(data);
            }
        }

        @Override
        public void onError(RestError error) {
            toastError(error);
        }
    }).setUrl(new URLConst.Url("week-activity/share-info"));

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
        mBottomBar.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder is not kept; it is created only for its work on the inflated view.
        new DetailBottomVH(view);
    }

    @Override
    protected void initData() {
        super.initData();
        BasePostRequest request = new BasePostRequest();
        Map<String, Object> map = request.toMap();
        mController.load(map);
    }

    @Override
    public void onClick(View v) {
        if (v == mShare) {
            ShareInfo info = (ShareInfo) v.getTag();
            // The tag is null until the share-info request succeeds, so an early click does
            // nothing.
            if (info != null) {
                ShareUtils.showShare(this, info, null);
            }
        } else {
            super.onClick(v);
        }
    }

    public ShareInfo getPD() {
        ShareInfo info = new ShareInfo();
        info.title = "每周特卖";
        info.url = mUrl;
        // Until the share info has loaded this keeps mUrl and the fixed title; the title is never
        // replaced even after loading.
        if (mShare.getVisibility() == View.VISIBLE && mShare.getTag() != null) {
            ShareInfo data = (ShareInfo) mShare.getTag();
            info.url = data.url;
            info.path = data.path;
            info.description = data.description;
        }

        return info;
    }

    public static Intent create(Context context, String url, String title) {
        Intent intent = new Intent(context, WeeklySaleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }
}

/*
 * Shows a web page with the fixed title "关于尾房" and adds a tappable view to the bottom bar. Tapping
 * it opens the house list for the current city with a fixed set of filters and logs an analytics
 * event. create() packs the page URL and the title into the launching Intent as extras.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.HouseListV1811Fragment;

public class AboutWeiFangActivity extends H5Activity {

    public static Intent create(Context context, String url) {
        Intent intent = new Intent(context, AboutWeiFangActivity.class);
        // The URL and the title go in under the plain keys "url" and "title".
        intent.putExtra("url", url);
        intent.putExtra("title", "关于尾房");
        return intent;
    }


    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        FrameLayout rootLayout = (FrameLayout) mWebView.getParent();
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        p.rightMargin = AppUtils.dp2px(this, 12);
        p.topMargin = AppUtils.dp2px(this, 120);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        // Inflating with attachToRoot false applies mBottomBar's layout params without adding the
        // view. addView on the next line then attaches it once. Passing true would already give
        // the view a parent, and that addView call would then throw.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_about_weifang, mBottomBar, false);
        mBottomBar.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built on every tap, so page 1 and the city code are read at click
                // time. A city change made after this page opened is therefore used.
                HouseSearchRequest request = new HouseSearchRequest();
                request.page = 1;
                request.city_id = DalvodorConfig.getCurrentCityCode();
                request.sale_type2 = "2";
                request.ad = 1;
                Intent intent = HouseListV1811Fragment.create(v.getContext(), request, null);
                v.getContext().startActivity(intent);
                // The event is logged after startActivity returns, so it records the tap even
                // though the list opens asynchronously.
                V3Utils.onEvent(v.getContext(), "选择城市页面触发事件", "浏览折扣尾房");
            }
        });
    }
}

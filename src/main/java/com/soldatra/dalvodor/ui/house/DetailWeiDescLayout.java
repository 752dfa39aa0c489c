/*
 * Service card on the house detail page. setInfo stores the response and its mf_server entry, then
 * shows the description and tags this layout with the service url, or hides the card when the
 * entry is null. Clicking the ll_desc child logs an event keyed by city and house title, then
 * opens AboutWeiFangActivity with a url. onClick reads both response and info, so it depends on an
 * earlier setInfo call with a non-null mf_server.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.other.AboutWeiFangActivity;
import com.soldatra.dalvodor.v3.V3Utils;

public class DetailWeiDescLayout extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_desc)
    View btn;
    
    /**
     * Both fields are filled by setInfo and read by onClick; they are null until then.
     */
    HouseDetailResponse.WeiService info;
    HouseDetailResponse response;
    
    public DetailWeiDescLayout(Context context)
    {
        super(context);
    }
    
    public DetailWeiDescLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public DetailWeiDescLayout(Context context, AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    public DetailWeiDescLayout(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        
        tvTitle.setText("尾房网服务");
        // Only the ll_desc child gets the listener, so v in onClick is btn, not this layout.
        btn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // For city A and title B, the value is "A_B", built with the %s_%s format.
        Pair pair = new Pair<>("city_楼盘名称",
                String.format("%s_%s", DalvodorConfig.getCurrentCity(), response.title)
        );
        V3Utils.onEvent(getContext(), "尾房服务跳转到关于尾房页面的触发事件", "", pair);
        // fall back to the service url when the clicked view carries no tag
        String url = (String) v.getTag();
        // setInfo tags this layout rather than btn, so when btn has no tag of its own the url
        // comes from info.url; both sources hold the same url.
        if (url == null) {
            url = info.url;
        }
        Intent it = AboutWeiFangActivity.create(getContext(), url);
        getContext().startActivity(it);
    }
    
    public void setInfo(HouseDetailResponse data) {
        this.response = data;
        info = data.mf_server;
        if (info != null) {
            tvDesc.setText(info.describe);
            // The url is kept as this layout's tag, the same value that info.url supplies to
            // onClick.
            setTag(info.url);
            setVisibility(VISIBLE);
        } else {
            // With no service entry the card is hidden, but response is still updated above.
            setVisibility(GONE);
        }
    }
}

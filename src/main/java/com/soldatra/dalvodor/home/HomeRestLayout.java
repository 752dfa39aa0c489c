/*
 * A home-page section that shows a flow of house cards taken from the weipan block of a
 * HomePageResponse. After inflation it binds its views and attaches RestAdapter to the FlowLayout.
 * When the optional radio group exists, it switches the adapter between weipan.list and
 * weipan.xinList as buttons are checked. setData stores the response, hides the section when
 * weipan is empty, and otherwise loads weipan.list and resets the selection to rb1. Each card gets
 * the shared interceptor, which logs a conversion event, and getSaleType2 reports which list is
 * selected.
 */
package com.soldatra.dalvodor.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.ui.house.HouseVH1811;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.HouseAdapter;
import com.soldatra.dalvodor.v4.HouseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class HomeRestLayout extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView   mTvTitle;
    @Nullable
    @BindView(R.id.tv_more)
    TextView   mTvMore;
    @BindView(R.id.listView)
    FlowLayout mListView;
    
    DisplayImageOptions      options;
    @Nullable
    @BindView(R.id.rg)
    RadioGroup               mRg;
    
    public HomeRestLayout(Context context) {
        super(context);
    }
    
    public HomeRestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HomeRestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeRestLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before any field below is read. tv_title and listView are required, so
        // inflation fails here if the layout lacks them, while tv_more and rg may be absent and
        // stay null.
        ButterKnife.bind(this);
        if (mTvTitle != null) {
            mTvTitle.setText("推荐尾房");
        }
        if (mTvMore != null) {
            mTvMore.setOnClickListener(this);
        }
        // mRestAdapter is declared further down but is already set: field initializers run while
        // the view is constructed, before inflation finishes.
        mListView.setAdapter(mRestAdapter);
        
        if (mRg != null) {
            mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Both buttons are looked up on every change. The checked one is styled 20dp,
                    // bold and black_333333, and the other 18dp, normal and black_999999.
                    RadioButton button1 = (RadioButton) group.findViewById(R.id.rb1);
                    RadioButton button2 = (RadioButton) group.findViewById(R.id.rb2);
                    
                    if (checkedId == R.id.rb1) {
                        // Reads mOut, so this depends on setData having stored a response before
                        // the user switches tabs.
                        mRestAdapter.setDataList(mOut.weipan.list);
                        mRestAdapter.notifyDataSetChanged();
                        button1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        button2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        
                        button1.setTextColor(AppUtils.getColor(getContext(), R.color.black_333333));
                        button2.setTextColor(AppUtils.getColor(getContext(), R.color.black_999999));
                        
                        V3Utils.setTextStyle(button1, Typeface.BOLD);
                        V3Utils.setTextStyle(button2, Typeface.NORMAL);
                        button1.postInvalidate();
                        button2.postInvalidate();
                        V3Utils.onEvent(getContext(), "为您推荐尾房", "");
                    } else if (checkedId == R.id.rb2) {
                        
                        mRestAdapter.setDataList(mOut.weipan.xinList);
                        mRestAdapter.notifyDataSetChanged();
                        button1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        button2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        
                        button1.setTextColor(AppUtils.getColor(getContext(), R.color.black_999999));
                        button2.setTextColor(AppUtils.getColor(getContext(), R.color.black_333333));
                        
                        V3Utils.setTextStyle(button1, Typeface.NORMAL);
                        V3Utils.setTextStyle(button2, Typeface.BOLD);
                        
                        button1.postInvalidate();
                        button2.postInvalidate();
                        V3Utils.onEvent(getContext(), "为您推荐新房", "");
                    }
                }
            });
        }
        
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(getContext(), 4)))
                .build();
        
    }
    
    private RestAdapter              mRestAdapter   = new RestAdapter();
    /**
     * Shared by every card through RestAdapter. Each call logs the home-to-detail event with a
     * param that joins the current city and the card title with an underscore; for example, city
     * "A" and title "B" give "A_B".
     */
    private HouseVH1811.Interceptor  interceptor    = new HouseVH1811.Interceptor() {
        @Override
        public boolean onBefore(HouseInfo info) {
            getSaleType2();
            Pair<String, Object> param = new Pair<>("city_楼盘名称", String.format("%s_%s", DalvodorConfig.getCurrentCity(), info.title));
            V3Utils.onEvent(getContext(), "首页到楼盘详情页的转化", "", param);
            return false;
        }
    };
    private HomePageResponse         mOut;
    
    public void setData(HomePageResponse result) {
        mOut = result;
        // An empty weipan block hides the whole section. The adapter keeps whatever list it had,
        // though mOut is already replaced.
        if (result.weipan.empty()) {
            setVisibility(GONE);
        } else {
            
            mRestAdapter.setDataList(result.weipan.list);
            mRestAdapter.notifyDataSetChanged();
            setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(result.weipan.title)) {
                mTvTitle.setText(result.weipan.title);
            }
            
            // Calling check fires the listener above, which reloads weipan.list and restyles both
            // buttons. When rb1 is already checked, or nothing is checked, no restyling happens
            // here.
            if (mRg != null && mRg.getCheckedRadioButtonId() == R.id.rb2) {
                mRg.check(R.id.rb1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when the view's context is a HomeActivity; with any other context the tap does
        // nothing.
        if (getContext() instanceof HomeActivity) {
            ((HomeActivity) getContext()).nav(1);
        }
    }
    
    /**
     * Returns "1" when rb2 is checked and "2" otherwise. These are the same sale_type2 codes that
     * SpecialSuiteInfo treats as isXin and isWei.
     */
    public String getSaleType2() {
        if (mRg != null) {
            int id = mRg.getCheckedRadioButtonId();
            return id == R.id.rb2 ? "1" : "2";
        } else {
            return "2";//默认返回尾房
        }
    }
    
    private class RestAdapter extends HouseAdapter {
        @Override
        public void onUpdateView(View convertView, int position) {
            super.onUpdateView(convertView, position);
            // Expects the row's tag to hold a HouseVH1811 after super.onUpdateView; any other tag
            // makes this cast throw ClassCastException.
            HouseVH1811 holder = (HouseVH1811) convertView.getTag();
            holder.setInterceptor(interceptor);
            holder.setFrom(0);
        }
        
        @Override
        public int getLayout() {
            return R.layout.list_item_house_v1811;
        }
    }
}

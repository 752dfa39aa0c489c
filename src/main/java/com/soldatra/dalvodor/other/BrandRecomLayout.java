/*
 * A carousel container that shows TempInfo.recommends in an auto-playing, looping pager.
 * onFinishInflate attaches the adapter and sets the indicator colours, and setInfo supplies the
 * data, starts playback and hides the whole layout when there is nothing to show. Each page binds
 * through a ViewHolder cached in the page view's tag.
 */
package com.soldatra.dalvodor.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.AutoPlayView;
import cn.soldemex.af.view.RatioImageView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteInfo;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BrandRecomLayout extends LinearLayout {

    private AutoPlayView mAutoPlay;
    private BrandFragment.TempInfo info;

    public BrandRecomLayout(Context context) {
        super(context);
    }

    public BrandRecomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandRecomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BrandRecomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mAutoPlay is set only here, so setInfo must not be called before inflation finishes.
        mAutoPlay = (AutoPlayView) findViewById(R.id.auto_play);
        mAutoPlay.setAdapter(new MyAdapter());
        // Grey is passed first and the primary colour second, which is the order the indicator
        // method expects.
        mAutoPlay.setIndicatorItemColor(AppUtils.getColor(getContext(), R.color.black_999999), AppUtils.getColor(getContext(), R.color
                .colorPrimary));
    }

    public void setInfo(BrandFragment.TempInfo info) {
        this.info = info;
        // The data is handed over and playback started even for a null or empty list. Visibility
        // is decided right after.
        mAutoPlay.setAdapterData(info.recommends);
        mAutoPlay.start();
        // A null list and an empty list both hide the layout. For example, a response without
        // recommends collapses it with GONE.
        boolean hide = info.recommends == null || info.recommends.isEmpty();
        setVisibility(hide ? View.GONE : View.VISIBLE);
    }


    public static class MyAdapter extends AutoPlayView.LoopPagerAdapter<HouseSuiteInfo> {

        @Override
        public int getLayout() {
            return R.layout.list_item_house_hot_1809;
        }

        @Override
        public void onUpdateView(View view, int position) {
            // Page views can be bound again, so the holder is created and cached only the first
            // time a view is seen. Later bindings just call setInfo.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            holder.setInfo(getItem(position));
        }

        static class ViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.iv_icon)
            RatioImageView ivIcon;
            @BindView(R.id.tv_pianyi)
            TextView tvPianyi;
            @BindView(R.id.tv_price1)
            TextView tvPrice1;
            @BindView(R.id.tv_price2)
            TextView tvPrice2;

            private HouseSuiteInfo info;
            private int px;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                // 18dp converted to pixels is the size passed to V3Utils.hlnum for both prices. At
                // a density of 2.0 that comes to 36px.
                px = AppUtils.dp2px(view.getContext(), 18);
                // The strike-through is applied once per view, because the holder stays attached
                // to the same view for its whole life.
                tvPrice2.getPaint().setFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            public void setInfo(HouseSuiteInfo info) {
                this.info = info;
                tvTitle.setText(info.title);

                tvPrice1.setText(V3Utils.hlnum(info.getHotP1(), px, 0));

                tvPrice2.setText(V3Utils.hlnum(info.getHotP2(), px, 0));

                ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);

                // For a cheap_amount of "12", this shows "为您节省12万元".
                tvPianyi.setText(String.format("为您节省%s万元", info.cheap_amount));
            }
        }
    }
}

/*
 * Shows the usage rules of one coupon in a fragment hosted by FragmentActivity. The coupon travels
 * as a serializable extra under "af.data": go puts it in the intent, initIntent reads it back into
 * mInfo, and onSaveInstanceState writes it again so a recreated fragment can restore it. Views are
 * bound in initContentView and unbound in onDestroyView.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;

import com.soldatra.dalvodor.R;

public class DetailCouponRuleFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    Unbinder unbinder;

    DetailCouponFragment.CouponInfo mInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.house_detail_coupon_rule_fragment;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // mInfo is dereferenced here, so initIntent must have set it before the header is built.
        if (mInfo.type > 0) {
            setTitle("使用规则");
        } else {
            setTitle("使用规则");
        }
    }

    @Override
    protected void initContentView(View layout) {
        super.initContentView(layout);
        unbinder = ButterKnife.bind(this, layout);
        int type = mInfo.type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in initContentView, so the view must have been bound before it
        // is destroyed.
        unbinder.unbind();
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mInfo = (DetailCouponFragment.CouponInfo) bundle.getSerializable("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("af.data", mInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts the host activity with info under the same "af.data" key that initIntent reads.
     */
    public static void go(Context context, DetailCouponFragment.CouponInfo info) {
        Intent intent = FragmentActivity.create(context, DetailCouponRuleFragment.class, false);
        intent.putExtra("af.data", info);
        context.startActivity(intent);
    }

}

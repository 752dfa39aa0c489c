/*
 * Shows a detection report screen for one HouseSuiteDetailInfo. go() puts the model under
 * "af.data" into an intent hosted by FragmentActivity, initIntent reads it back into mDetail, and
 * onSaveInstanceState stores it again under the same key. initData needs both mDetail and the
 * bound views, so initIntent and initContentView must run before it. It fills the header texts and
 * builds two flow sections of SuiteFilterHeaderItem rows: policy_filter rows with type 1 and
 * check_filter rows with type 2.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;

public class SuiteFilterFragment extends BaseFragment {

    TextView tvFloor;
    TextView tvArea;
    TextView tvName;
    TextView tvDesc;
    FlowLayout fl2;
    FlowLayout fl1;
    View view1;
    View view2;

    Unbinder unbinder;

    @Override
    protected void initContentView(View root) {
        super.initContentView(root);
        // The Unbinder is kept so that onDestroyView can release the view fields. A second unbind
        // would throw.
        unbinder = ButterKnife.bind(this, root);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        super.initData();
        tvFloor.setText(mDetail.hu);
        // For example, an area of 89 is shown as "89㎡".
        tvArea.setText(mDetail.area + "㎡");
        // Uses product_title when title is null or empty.
        String name=TextUtils.isEmpty(mDetail.title)?mDetail.product_title:mDetail.title;
        tvName.setText(String.format("所属楼盘：%s", name));
        tvDesc.setText(String.format("检测结论：%s", mDetail.filter_remark));
        PolicyAdapter adapter = new PolicyAdapter();
        adapter.setDataList(mDetail.policy_filter);
        fl1.setAdapter(adapter);
        // The child count is read right after setAdapter. With no policy rows the count is 0,
        // which hides view2.
        view2.setVisibility(fl1.getChildCount()>0?View.VISIBLE:View.GONE);

        CheckAdapter adapter2 = new CheckAdapter();
        adapter2.setDataList(mDetail.check_filter);
        fl2.setAdapter(adapter2);
        // In the same way, an empty check_filter hides view1.
        view1.setVisibility(fl2.getChildCount()>0?View.VISIBLE:View.GONE);
    }

    HouseSuiteDetailInfo mDetail;

    @Override
    protected void initIntent(Bundle data) {
        super.initIntent(data);
        // The key has to match the one used in go() and onSaveInstanceState.
        mDetail = (HouseSuiteDetailInfo) data.getSerializable("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("af.data", mDetail);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.suite_filter_fragment;
    }

    @Override
    public CharSequence getTitle() {
        return "检测报告";
    }

    public static void go(Context context, HouseSuiteDetailInfo mDetail) {
        Intent intent = FragmentActivity.create(context, SuiteFilterFragment.class, false);
        intent.putExtra("af.data", mDetail);
        context.startActivity(intent);
    }

    /**
     * Builds type 1 rows. setType runs before setInfo because setInfo picks its child adapter from
     * the type. The suite_filter_header layout must inflate to a SuiteFilterHeaderItem, or the
     * cast fails.
     */
    private class PolicyAdapter extends AfBaseAdapter<HouseSuiteDetailInfo.CheckInfo> {

        @Override
        public void onUpdateView(View view, int position) {
            SuiteFilterHeaderItem item = (SuiteFilterHeaderItem) view;
            item.setType(1);
            item.setInfo(getItem(position));
        }

        @Override
        public int getLayout() {
            return R.layout.suite_filter_header;
        }
    }

    /**
     * Like PolicyAdapter, but it uses type 2, so each row's children are drawn by the image
     * adapter.
     */
    private class CheckAdapter extends AfBaseAdapter<HouseSuiteDetailInfo.CheckInfo> {

        @Override
        public void onUpdateView(View view, int position) {
            SuiteFilterHeaderItem item = (SuiteFilterHeaderItem) view;
            item.setType(2);
            item.setInfo(getItem(position));
        }

        @Override
        public int getLayout() {
            return R.layout.suite_filter_header;
        }
    }
}

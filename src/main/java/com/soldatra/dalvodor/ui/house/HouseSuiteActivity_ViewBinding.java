/*
 * Links HouseSuiteActivity's view fields to the views of a layout and lets them go again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one searches
 * any given root and assigns each field by id. The custom layout classes use the typed lookup.
 * unbind sets every assigned field to null and drops the target, so it can run only once.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.suite.SuiteFilterLayout;
import com.soldatra.dalvodor.ui.suite.SuiteFloorLayout;
import com.soldatra.dalvodor.ui.suite.SuiteHeaderLayout;

public class HouseSuiteActivity_ViewBinding implements Unbinder {
    private HouseSuiteActivity target;

    public HouseSuiteActivity_ViewBinding(HouseSuiteActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public HouseSuiteActivity_ViewBinding(HouseSuiteActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the id is not found and puts the quoted field name into that
        // error; the typed variant also casts the view to the given class.
        target.mHeaderLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_header, "field 'mHeaderLayout'",
                SuiteHeaderLayout.class);
        target.mInfo1Layout = Utils.findRequiredView(source, R.id.layout_info1, "field 'mInfo1Layout'");
        target.mInfo2Layout = Utils.findRequiredView(source, R.id.layout_info2, "field 'mInfo2Layout'");
        target.mDisLayout = Utils.findRequiredView(source, R.id.layout_distribution, "field 'mDisLayout'");
        target.mResonLayout = Utils.findRequiredView(source, R.id.layout_reson, "field 'mResonLayout'");
        target.mAttrLayout = Utils.findRequiredView(source, R.id.layout_attr, "field 'mAttrLayout'");

        target.mFloorLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_floor, "field 'mFloorLayout'",
                SuiteFloorLayout.class);
        target.mFilterLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_filter, "field 'mFilterLayout'",
                SuiteFilterLayout.class);
        target.mAssistLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_assist, "field 'mAssistLayout'",
                DetailAssistantLayout.class);

        target.mRecommLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_recom, "field 'mRecommLayout'",
                DetailRecomm1Layout.class);

        target.mSuite2Layout = Utils.findRequiredViewAsType(source,
                R.id.layout_suite2, "field 'mSuite2Layout'",
                DetailSuite3Layout.class);
    }

    @Override
    public void unbind() {
        HouseSuiteActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderLayout = null;
        target.mInfo1Layout = null;
        target.mInfo2Layout = null;
        target.mDisLayout = null;
        target.mResonLayout = null;
        target.mAttrLayout = null;

        target.mFloorLayout = null;
        target.mFilterLayout = null;
        target.mAssistLayout = null;

        target.mRecommLayout = null;

        target.mSuite2Layout = null;
    }
}

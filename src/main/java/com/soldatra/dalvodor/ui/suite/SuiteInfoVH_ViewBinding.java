/*
 * Connects SuiteInfoVH's view fields to the views in its row layout, and clears them again.
 * ButterKnife.bind finds this class by its SuiteInfoVH_ViewBinding name. The constructor looks up
 * each id under source and assigns it, and unbind later nulls every field it set. The target
 * reference also serves as the bound flag: it is non-null until unbind runs.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class SuiteInfoVH_ViewBinding implements Unbinder {

  private SuiteInfoVH target;

  public SuiteInfoVH_ViewBinding(SuiteInfoVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and the quoted field name appears in that error. So every id listed here must
    // exist in the inflated row layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvZhe = Utils.findRequiredViewAsType(source, R.id.tv_zhe, "field 'tvZhe'", RoundButton.class);
    target.tvTagSheng = Utils.findRequiredViewAsType(source, R.id.tv_tag_sheng, "field 'tvTagSheng'", RoundButton.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", FlowLayout.class);
    target.tvXian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tvXian'", RoundButton.class);
    target.tvCe = Utils.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvCe'", RoundButton.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", RoundButton.class);
    target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", RoundButton.class);
    target.flTag1 = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag1'", FlowLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", RoundButton.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
    // llWei and tvLabel are typed as plain View, so for these two only presence is checked, not
    // class.
    target.llWei = Utils.findRequiredView(source, R.id.ll_wei, "field 'llWei'");
    target.tvLabel = Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
  }

  @Override
  public void unbind() {
    SuiteInfoVH target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tvTitle = null;
    target.tvZhe = null;
    target.tvTagSheng = null;
    target.line1 = null;
    target.tvXian = null;
    target.tvCe = null;
    target.tvTag3 = null;
    target.tvTag4 = null;
    target.flTag1 = null;
    target.tvPrice = null;
    target.tvSheng = null;
    target.tvPrice1 = null;
    target.tvDesc1 = null;
    target.view1 = null;
    target.tvDesc2 = null;
    target.view2 = null;
    target.llWei = null;
    target.tvLabel = null;
  }
}

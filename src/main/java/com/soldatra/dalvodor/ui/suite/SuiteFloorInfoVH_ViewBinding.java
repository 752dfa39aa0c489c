/*
 * Binds the views of a SuiteFloorInfoVH holder to its fields and wires its submit button, then
 * undoes both on request. The constructor looks up each id inside source, casts the view to the
 * field's widget type and assigns it to target. It also keeps btn_submit in view2131296347 so the
 * click listener can be removed later. Call unbind at most once after construction: it clears
 * every bound field and the listener, and a second call throws.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class SuiteFloorInfoVH_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, which sets it to null; that null is how a repeated unbind
   * is detected.
   */
  private SuiteFloorInfoVH target;

  /**
   * Kept apart from target.btnSubmit because unbind nulls that field before it detaches the
   * listener, and this is the reference it detaches from.
   */
  private View view2131296347;

  public SuiteFloorInfoVH_ViewBinding(final SuiteFloorInfoVH target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message, so a layout lacking one of these ids fails here and not at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", FlowLayout.class);
    target.mLlSuiteAvg = Utils.findRequiredViewAsType(source, R.id.ll_sutie_avg, "field 'mLlSuiteAvg'", LinearLayout.class);
    target.tvAvgPrice = Utils.findRequiredViewAsType(source, R.id.tv_avg_price, "field 'tvAvgPrice'", TextView.class);
    target.tvAroundAvgPrice = Utils.findRequiredViewAsType(source, R.id.around_avg_price, "field 'tvAroundAvgPrice'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvVal1 = Utils.findRequiredViewAsType(source, R.id.tv_val1, "field 'tvVal1'", TextView.class);
    target.tvVal2 = Utils.findRequiredViewAsType(source, R.id.tv_val2, "field 'tvVal2'", TextView.class);
    target.tvVal3 = Utils.findRequiredViewAsType(source, R.id.tv_val3, "field 'tvVal3'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", RoundButton.class);
    target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", RoundButton.class);
    target.flTag1 = Utils.findRequiredViewAsType(source, R.id.fl_tag1, "field 'flTag1'", FlowLayout.class);
    target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", RoundButton.class);
    target.tvSaleStatus = Utils.findRequiredViewAsType(source, R.id.tv_sale_status, "field 'tvSaleStatus'", TextView.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FlowLayout.class);
    target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl2, "field 'fl2'", FlowLayout.class);
    // Fetched as a plain View first so the same instance is both cast into btnSubmit and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view2131296347 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run onBtnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SuiteFloorInfoVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind hits the null check above and
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.line1 = null;
    target.mLlSuiteAvg = null;
    target.tvAvgPrice = null;
    target.tvAroundAvgPrice = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvVal1 = null;
    target.tvVal2 = null;
    target.tvVal3 = null;
    target.tvTag3 = null;
    target.tvTag4 = null;
    target.flTag1 = null;
    target.tvSheng = null;
    target.tvSaleStatus = null;
    target.fl1 = null;
    target.fl2 = null;
    target.btnSubmit = null;

    // Detaching the listener drops the anonymous class that captures target, so the button no
    // longer refers to the holder.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}

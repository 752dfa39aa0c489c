/*
 * Binds the holder's views by id and wires its submit button, then clears them in unbind. The
 * constructor looks up each required view, so an absent id fails at bind time, and it attaches a
 * debouncing listener to btn_submit that calls target.onClick() with no arguments. unbind nulls
 * target first, so a second call throws IllegalStateException; it then clears every view field and
 * removes the button listener.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class DetailSaleSuiteVH_ViewBinding implements Unbinder {
  private DetailSaleSuiteVH target;

  private View submitView;

  public DetailSaleSuiteVH_ViewBinding(final DetailSaleSuiteVH target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
    // The button is kept in submitView so unbind can detach its listener after the target's fields
    // are cleared.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The no-argument onClick is the order entry point; onClick(View) is never called from
        // here.
        target.onClick();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivTag = Utils.findRequiredView(source, R.id.iv_tag, "field 'ivTag'");
  }

  @Override
  public void unbind() {
    DetailSaleSuiteVH target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvArea = null;
    target.tvLine1 = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.btnSubmit = null;
    target.tvCount = null;
    target.ivTag = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}

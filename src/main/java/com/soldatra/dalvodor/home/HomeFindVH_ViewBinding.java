/*
 * Looks up thirteen views of a HomeFindVH's item view by resource ID and assigns them to the
 * holder's package-visible fields. Three of them, tv_edit, btn_submit and btn_submit2, also get
 * debouncing click listeners that forward to the holder's onClick, which tells them apart by view
 * ID. unbind() nulls every field and removes the three listeners. It may be called only once, and
 * any later call throws IllegalStateException.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HomeFindVH_ViewBinding implements Unbinder {
  private HomeFindVH target;

  /**
   * The three clickable views are kept here so unbind() can detach their listeners after the
   * holder's fields are cleared.
   */
  private View tvEditView;

  private View btnSubmitView;

  private View btnSubmit2View;

  /**
   * The source is the item view passed to ButterKnife.bind. Each lookup runs in order, and the
   * first missing ID throws with its field description, leaving the later fields unset.
   */
  public HomeFindVH_ViewBinding(final HomeFindVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bgMask = Utils.findRequiredViewAsType(source, R.id.bg_mask, "field 'bgMask'", ImageView.class);
    View view;
    // Found as a plain View and cast separately because the same reference also takes the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // Clicks that arrive before the debounce resets are dropped, so a double tap does not open two
    // pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit2, "field 'btnSubmit2' and method 'onClick'");
    target.btnSubmit2 = Utils.castView(view, R.id.btn_submit2, "field 'btnSubmit2'", TextView.class);
    btnSubmit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llNologin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'llNologin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFindVH target = this.target;
    // Clearing target first makes any repeat call fail here, before it reaches already nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.bgMask = null;
    target.tvEdit = null;
    target.llEdit = null;
    target.tvPrice = null;
    target.tvType = null;
    target.tvArea = null;
    target.tvRegion = null;
    target.fl = null;
    target.btnSubmit = null;
    target.llLogin = null;
    target.btnSubmit2 = null;
    target.llNologin = null;

    // Each listener is removed so the detached views no longer reference the holder.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnSubmit2View.setOnClickListener(null);
    btnSubmit2View = null;
  }
}

/*
 * Connects the XSDetailInfoLayout fields to their views inside a source view and routes clicks on
 * the more button to onViewClicked. unbind reverses this and may be called only once.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.DrawableCenterTextView;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.TableView;

import com.soldatra.dalvodor.R;

public class XSDetailInfoLayout_ViewBinding implements Unbinder {
  private XSDetailInfoLayout target;

  private View tvMoreView;

  @UiThread
  public XSDetailInfoLayout_ViewBinding(XSDetailInfoLayout target) {
    // The layout itself serves as the view tree in which its children are looked up.
    this(target, target);
  }

  @UiThread
  public XSDetailInfoLayout_ViewBinding(final XSDetailInfoLayout target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view has the wrong
    // type, so a layout change fails here instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", TableView.class);
    target.mFlAttr = Utils.findRequiredViewAsType(source, R.id.fl_attr, "field 'mFlAttr'", FlowLayout.class);
    target.mFlAttr2 = Utils.findRequiredViewAsType(source, R.id.ll_attr2, "field 'mFlAttr2'", FlowLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", DrawableCenterTextView.class);
    // The view is kept so unbind can remove its click listener.
    tvMoreView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XSDetailInfoLayout target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.fl1 = null;
    target.mFlAttr = null;
    target.mFlAttr2 = null;
    target.view1 = null;
    target.tvMore = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}

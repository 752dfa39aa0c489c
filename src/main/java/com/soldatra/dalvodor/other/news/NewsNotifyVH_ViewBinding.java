/*
 * Connects NewsNotifyVH to its row. It finds tv_desc and btn_submit by id, casts them to their
 * widget types, and routes taps on both to onViewClicked through debouncing listeners that ignore
 * rapid repeat clicks. The raw views are kept so unbind can remove those listeners and drop every
 * reference; a second unbind throws.
 */
package com.soldatra.dalvodor.other.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

public class NewsNotifyVH_ViewBinding implements Unbinder {
  private NewsNotifyVH target;

  private View tvDescView;

  private View btnSubmitView;

  public NewsNotifyVH_ViewBinding(final NewsNotifyVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and castView fails when the view is not the
    // stated type; both name the field in the message.
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    tvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", RoundButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewsNotifyVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.btnSubmit = null;

    tvDescView.setOnClickListener(null);
    tvDescView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

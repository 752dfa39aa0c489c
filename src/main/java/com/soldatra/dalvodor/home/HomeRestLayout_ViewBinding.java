/*
 * Wires a HomeRestLayout's view fields to views found by id, and clears them again on unbind. The
 * one-argument constructor searches the layout itself. Required ids throw when missing, while
 * optional ones leave the field null.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class HomeRestLayout_ViewBinding implements Unbinder {
  private HomeRestLayout target;

  public HomeRestLayout_ViewBinding(HomeRestLayout target) {
    this(target, target);
  }

  public HomeRestLayout_ViewBinding(HomeRestLayout target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findOptionalViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", FlowLayout.class);
    target.mRg = Utils.findOptionalViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    HomeRestLayout target = this.target;
    // Clearing twice is treated as an error: the first call drops target, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMore = null;
    target.mListView = null;
    target.mRg = null;
  }
}

/*
 * Finds the eight content views of XSDetailFragment by resource id in a source view, stores them
 * in the fragment's package fields, and nulls them on unbind. The fragment obtains this binder in
 * initContentView and calls unbind once in onDestroyView. Views such as the share icon and the
 * price holder are set elsewhere, not here.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldemex.af.view.AutoPlayView;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.DetailAssistantLayout;
import com.soldatra.dalvodor.ui.suite.SuiteBrandLayout;

public class XSDetailFragment_ViewBinding implements Unbinder {
  private XSDetailFragment target;

  public XSDetailFragment_ViewBinding(XSDetailFragment target, View source) {
    this.target = target;

    target.mAutoPlay = Utils.findRequiredViewAsType(source, R.id.auto_play, "field 'mAutoPlay'", AutoPlayView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mInfoLayout'", XSDetailInfoLayout.class);
    target.mAssistLayout = Utils.findRequiredViewAsType(source, R.id.layout_assist, "field 'mAssistLayout'", DetailAssistantLayout.class);
    target.mBrandLayout = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'mBrandLayout'", SuiteBrandLayout.class);
    // Kept as a plain View, since it is only passed to the ViewHolder, which binds its own
    // children.
    target.mInfo2Layout = Utils.findRequiredView(source, R.id.layout_info2, "field 'mInfo2Layout'");
    target.mLongImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mLongImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRbsheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'mRbsheng'", RoundButton.class);
  }

  @Override
  public void unbind() {
    XSDetailFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoPlay = null;
    target.mInfoLayout = null;
    target.mAssistLayout = null;
    target.mBrandLayout = null;
    target.mInfo2Layout = null;
    target.mLongImage = null;
    target.mTvTitle = null;
    target.mRbsheng = null;
  }
}

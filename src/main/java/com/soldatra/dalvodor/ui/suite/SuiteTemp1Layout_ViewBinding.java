/*
 * Binds SuiteTemp1Layout's four fields by id and clears them on unbind. The one-argument
 * constructor uses the layout as its own source, which matches ButterKnife.bind(this, this). A
 * missing id or a view of the wrong class throws during binding, and a second unbind throws too.
 */
package com.soldatra.dalvodor.ui.suite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class SuiteTemp1Layout_ViewBinding implements Unbinder {

  private SuiteTemp1Layout target;

  public SuiteTemp1Layout_ViewBinding(SuiteTemp1Layout target) {
    // Delegates with the target as source, so lookups search the target's own view tree.
    this(target, target);
  }

  public SuiteTemp1Layout_ViewBinding(SuiteTemp1Layout target, View source) {
    this.target = target;

    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuiteTemp1Layout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc1 = null;
    target.view1 = null;
    target.tvDesc2 = null;
    target.view2 = null;
  }
}

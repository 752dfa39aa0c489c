/*
 * Binds the title and source text views of the text-only news row holder to the row's views by id.
 * The lookup fails at bind time if either view is missing. unbind clears both fields so the holder
 * no longer references the row.
 */
package com.soldatra.dalvodor.other.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatra.dalvodor.R;

public class NewsListFragment$NVH2_ViewBinding implements Unbinder {
  private NewsListFragment.NVH2 target;

  public NewsListFragment$NVH2_ViewBinding(NewsListFragment.NVH2 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsListFragment.NVH2 target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
  }
}

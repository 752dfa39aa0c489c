/*
 * Fills a LookDetailActivity's text, image and FlowLayout fields from its view tree and makes the
 * call button invoke the activity's no-argument onClick. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content view is set. The two-argument
 * form lets a caller pass another root. unbind nulls every bound field, detaches the call listener
 * and throws on a second call.
 */
package com.soldatra.dalvodor.other.look2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class LookDetailActivity_ViewBinding implements Unbinder {
    private LookDetailActivity target;

    /**
     * Kept only so unbind can remove the call button's listener.
     */
    private View view7f0800e6;

    public LookDetailActivity_ViewBinding(LookDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LookDetailActivity_ViewBinding(final LookDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
        target.tvServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_service_count, "field 'tvServiceCount'", TextView.class);
        // The looked-up view becomes btnCall and also receives the listener. Its description names
        // both the field and the method, so a missing btn_call reports both bindings as failed.
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onClick'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", ImageView.class);
        view7f0800e6 = view;
        // The clicked view is ignored because onClick takes no argument. The debouncing base class
        // drops quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // The first missing id throws mid-constructor, which leaves earlier fields set and later
        // ones unassigned.
        target.flReq = Utils.findRequiredViewAsType(source, R.id.fl_req, "field 'flReq'", FlowLayout.class);
        target.flHouse1 = Utils.findRequiredViewAsType(source, R.id.fl_house1, "field 'flHouse1'", FlowLayout.class);
        target.tvHouse1 = Utils.findRequiredViewAsType(source, R.id.tv_house1, "field 'tvHouse1'", TextView.class);
        target.flHouse2 = Utils.findRequiredViewAsType(source, R.id.fl_house2, "field 'flHouse2'", FlowLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.flRecom = Utils.findRequiredViewAsType(source, R.id.fl_recom, "field 'flRecom'", FlowLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    }

    @Override
    public void unbind() {
        LookDetailActivity target = this.target;
        // target is cleared before the fields, so any later unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvDesc = null;
        target.ivHead = null;
        target.tvName2 = null;
        target.tvServiceCount = null;
        target.btnCall = null;
        target.flReq = null;
        target.flHouse1 = null;
        target.tvHouse1 = null;
        target.flHouse2 = null;
        target.tvArea = null;
        target.tvCount = null;
        target.flRecom = null;
        target.ivImage = null;
        target.tvRule = null;

        // Detaching the listener releases the anonymous listener's hold on the activity.
        view7f0800e6.setOnClickListener(null);
        view7f0800e6 = null;
    }
}

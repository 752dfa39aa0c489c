/*
 * Shows a floating button whose side panel opens and closes by animating its width. When attached,
 * it lifts its parent by an eighth of the screen height if no bottom margin is set. It also posts
 * a 5-second callback that opens the panel unless the close icon has disabled it; detaching
 * removes that callback. Clicks on the close icon collapse the panel. Clicks on the button, icon
 * or panel log an event and either switch the HomeActivity to navigation index 1 or start the
 * HouseMatch3Fragment intent in a new task.
 */
package com.soldatra.dalvodor.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.ViewUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.other.HouseMatch3Fragment;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.v3.V3Utils;

public class HomeFindFAB extends FrameLayout implements View.OnClickListener {

    FrameLayout ll;
    View btn;
    ImageView fi;
    ImageView ivClose;

    int mw;
    /**
     * Cleared only by the close icon, which stops the delayed callback from reopening the panel.
     */
    private boolean callbackEnable = true;
    private Runnable callback = new Runnable() {
        @Override
        public void run() {
            // Skips when the panel is already visible, so a panel opened earlier is not animated
            // again.
            if (ll.getVisibility() != VISIBLE && callbackEnable) {
                show();
            }
        }
    };

    public HomeFindFAB(Context context) {
        super(context);
    }

    public HomeFindFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFindFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeFindFAB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        if (!isInEditMode()) {
            // Starts collapsed, and is measured here so that show and hide have a measured width
            // to animate.
            ll.setVisibility(GONE);
            ViewUtils.measureView(ll);
            ll.getMeasuredWidth();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup p = ((ViewGroup) getParent());
        // LayoutParams here is FrameLayout.LayoutParams, so only a parent placed in a FrameLayout
        // gets the margin. Example: a 1920-pixel-tall screen with bottomMargin 0 gets 240.
        ViewGroup.LayoutParams lp = p.getLayoutParams();
        if (lp instanceof LayoutParams) {
            LayoutParams fp = (LayoutParams) lp;
            if (fp.bottomMargin == 0) {
                fp.bottomMargin = AppUtils.getScreenHeight(getContext()) / 8;
                p.setLayoutParams(fp);
            }
        }
        // Both branches wait 5,000 ms.
        postDelayed(callback, DalvodorConfig.getDebug() ? 5 * 1000 : 5 * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending callback from calling show after the view is detached.
        removeCallbacks(callback);
    }

    public void onViewClicked(View view) {
        Context c = getContext();
        // Unwraps one level of context wrapper, unless it is the HomeActivity itself, so the
        // HomeActivity check sees the underlying context.
        if (c instanceof ContextThemeWrapper && !(c instanceof HomeActivity)) {
            c = ((ContextThemeWrapper) c).getBaseContext();
        }
        else if (c instanceof ContextWrapper && !(c instanceof HomeActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        switch (view.getId()) {
            case R.id.iv_close:
                // Disabling before hiding means a still-pending callback cannot reopen the panel.
                callbackEnable = false;
                hide();
                V3Utils.onEvent(c, "列表页帮我找房按钮关闭事件", "");
                break;
            case R.id.btn:
            case R.id.fi:
            case R.id.ll:
                V3Utils.onEvent(c, "列表页帮我找房的点击事件", "");
                // The fallback context may not be an Activity, which is why the started intent
                // carries FLAG_ACTIVITY_NEW_TASK.
                if (c instanceof HomeActivity) {
                    ((HomeActivity) c).nav(1);
                } else {
                    Intent intent = HouseMatch3Fragment.create(c, null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void show() {
        // mw acts as a lower bound on the target width; while it is 0, the width measured in
        // onFinishInflate decides.
        ValueAnimator animator = createToggleAnimator(ll, 0, Math.max(mw, ll.getMeasuredWidth()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ll.setVisibility(VISIBLE);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Sets the panel visible from the first frame, so the growth can be seen and not
                // only its end state.
                ll.setVisibility(VISIBLE);
            }
        });
        animator.setTarget(ll);
        animator.start();
    }

    public void hide() {
        // Collapses from the measured width to 0 and sets GONE at the end, so the delayed
        // callback's visibility check sees the panel as closed.
        ValueAnimator animator = createToggleAnimator(ll, ll.getMeasuredWidth(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ll.setVisibility(GONE);
            }
        });
        animator.setTarget(ll);
        animator.start();
    }

    public void toggle() {
    }

    /**
     * Each frame writes the animated int into the view's layout width over 400 ms. Example: from 0
     * to 300 with the default interpolator, the width is 150 at the halfway point.
     */
    private ValueAnimator createToggleAnimator(final View v, int form, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(form, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams p = v.getLayoutParams();
                p.width = value;
                v.setLayoutParams(p);
            }
        });

        animator.setDuration(400);

        return animator;
    }

}

package cn.soldemex.af.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soldatra.dalvodor.R;

/**
 * Title bar of screens: a left slot, a middle slot and a right slot in one row, with a line drawn
 * along the bottom. Left and right share the free width by their weights, so with equal weights
 * the middle stays centred.
 */
public class TitleBar extends LinearLayout {

    private final LinearLayout mLeft;
    private final LinearLayout mMiddle;
    private final LinearLayout mRight;
    private final Config mConfig = new Config();
    private Drawable mBottomDrawable;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.af_title_bar_bg));
        mBottomDrawable = new ColorDrawable(getResources().getColor(R.color.af_divider));
        mLeft = slot(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mMiddle = slot(Gravity.CENTER);
        mRight = slot(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(mLeft);
        addView(mMiddle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mRight);
        mConfig.apply();
    }

    private LinearLayout slot(int gravity) {
        LinearLayout l = new LinearLayout(getContext());
        l.setGravity(gravity);
        return l;
    }

    public Config getConfig() {
        return mConfig;
    }

    public void setLeft(View view) {
        mLeft.removeAllViews();
        mLeft.addView(view);
    }

    public void setMiddle(View view) {
        mMiddle.removeAllViews();
        mMiddle.addView(view);
    }

    public void addRight(View view) {
        mRight.addView(view);
    }

    /**
     * The line is as tall as the drawable's intrinsic height, at least 1px; null removes it.
     */
    public void setBottomDrawable(Drawable drawable) {
        mBottomDrawable = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBottomDrawable != null) {
            int h = Math.max(1, mBottomDrawable.getIntrinsicHeight());
            mBottomDrawable.setBounds(0, getHeight() - h, getWidth(), getHeight());
            mBottomDrawable.draw(canvas);
        }
    }

    /**
     * Lays the title bar, the content and the bottom bar out in a new root. With overlay the title
     * bar lies, transparent and without its line, over the top of the content instead of above it.
     */
    public static ViewGroup frame(TitleBar titleBar, View content, View bottomBar, boolean overlay) {
        Context context = titleBar.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(VERTICAL);
        FrameLayout body = new FrameLayout(context);
        body.addView(content);
        // Both kinds of params are margin params: callers move the bar down by its top margin.
        if (overlay) {
            titleBar.setBackgroundColor(0);
            titleBar.setBottomDrawable(null);
            body.addView(titleBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.TOP));
        } else {
            root.addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        root.addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Sizes of the bar. A weight of 0 makes that side only as wide as its views.
     */
    public class Config {
        private int minHeight = getResources().getDimensionPixelSize(R.dimen.af_title_bar_height);
        private float leftWeight = 1;
        private float rightWeight = 1;

        public void setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            apply();
        }

        public void setLeftWeight(float weight) {
            leftWeight = weight;
            apply();
        }

        public void setRightWeight(float weight) {
            rightWeight = weight;
            apply();
        }

        void apply() {
            setMinimumHeight(minHeight);
            mLeft.setLayoutParams(side(leftWeight));
            mRight.setLayoutParams(side(rightWeight));
        }

        private LayoutParams side(float weight) {
            return new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, weight);
        }
    }
}

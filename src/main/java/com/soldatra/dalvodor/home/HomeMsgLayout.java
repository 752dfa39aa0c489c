/*
 * A message icon for the home header. A tap anywhere on the layout logs an analytics event and
 * opens the message list. setBadgeCount shows or hides a badge dot, and setBgAlpha tints the icon
 * from an alpha value.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.qiyu.MsgListFragment;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.ImageBadgeView;

public class HomeMsgLayout extends FrameLayout implements View.OnClickListener{
    ImageBadgeView icon;
    ImageView badge;
    public HomeMsgLayout(Context context) {
        super(context);
    }

    public HomeMsgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeMsgLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageBadgeView) findViewById(R.id.iv_icon);
        badge = (ImageView) findViewById(R.id.iv_badge);
        // The whole layout takes the click, not only the icon.
        setOnClickListener(this);

        isInEditMode();
    }

    /**
     * Each RGB channel becomes 0x66 OR (255 - alpha). Alpha 255 gives gray 0xff666666, and alpha 0
     * gives 0xffffffff; the top byte is always opaque.
     */
    public void setBgAlpha(int alpha) {
        int color = Math.abs(alpha - 255);
        color = 0xff666666 | color << 16 | color << 8 | color;
        Drawable d = icon.getDrawable();
        AppUtils.tintDrawable(d, color);

    }
    public void setBadgeCount(int count) {
        // A count of zero or less hides the badge as INVISIBLE, so its space stays reserved.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }
    public void updateBadge() {
    }

    @Override
    public void onClick(View v) {
        V3Utils.onEvent(v.getContext(), "首页右上角消息的点击事件", "");
        getContext().startActivity(MsgListFragment.create(getContext()));
    }
}

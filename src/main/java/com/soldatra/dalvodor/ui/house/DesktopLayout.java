/*
 * Floating shortcut menu: tapping a round button hides it and reveals a panel of shortcut buttons.
 * Tapping the panel area collapses it back. The house, forum and note shortcuts switch
 * MainActivity's fragment and collapse, and the profile shortcut opens PersonActivity. The note
 * shortcut first checks login and sends logged-out users to LoginActivity instead. The constructor
 * also prepares WindowManager parameters for a top-right overlay window, and show and hide toggle
 * the whole view's visibility.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ab.util.AbViewUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.MainActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.PersonActivity;

public class DesktopLayout extends LinearLayout implements View.OnClickListener {

    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;

    private View mMenu;  // 圆形按钮
    private View mSub;   // 子按钮的包容层
    private View mHouse; // 房源按钮
    private View mForum; // 论坛按钮
    private View mNote;  // 网上签约按钮
    private View mGroup; // 我的群按钮
    private View mUser;  // 个人信息按钮
    
    /**
     * Tracks whole-view visibility; show and hide act only when it differs from the request, so
     * repeated calls do nothing.
     */
    private boolean mShowing = true;

    public DesktopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view must come first, because every findViewById below looks in the
        // inflated children.
        View.inflate(context, R.layout.layout_house_desktop, this);
        mMenu = findViewById(R.id.iv_desk_menu);
        mHouse = findViewById(R.id.iv_desk_house);
        mForum = findViewById(R.id.iv_desk_forum);
        mNote = findViewById(R.id.iv_desk_note);
        mGroup = findViewById(R.id.iv_desk_group);
        mUser = findViewById(R.id.iv_desk_profile);
        mSub = findViewById(R.id.layout_desk_content);
        
        mMenu.setOnClickListener(this);
        mHouse.setOnClickListener(this);
        mForum.setOnClickListener(this);
        mNote.setOnClickListener(this);
        mGroup.setOnClickListener(this);
        mUser.setOnClickListener(this);
        // The panel itself is clickable, so a tap on it outside the child buttons collapses the
        // menu.
        mSub.setOnClickListener(this);
        
        // 配置window manager
        mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        // A system-alert window that takes no focus, so key input keeps going to the windows
        // behind it. Right and top gravity measure x and y from the top-right corner.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.y = AbViewUtil.dp2px(getContext(), R.dimen.title_bar_height);
    }

    @Override
    public void onClick(View v) {
        if (mMenu == v) {
            expand();
        } else if (mSub == v) {
            collapse();
        } else if (mHouse == v) {
            // Outside MainActivity the tap does nothing and the panel stays open.
            if (getContext() instanceof MainActivity) {
                ((MainActivity)getContext()).switchFragment("fragment.house.list");
                collapse();
            }
        } else if (mUser == v) {
            PersonActivity.forward(getContext(), "0");
            collapse();
        } else if (mForum == v) {
            if (getContext() instanceof MainActivity) {
                ((MainActivity)getContext()).switchFragment("fragment.forum");
                collapse();
            }
        } else if (mNote == v) {
            if(!DalvodorConfig.isLogin()) {
            	// A logged-out tap opens login without collapsing, so the panel is left expanded.
            	LoginActivity.forward(null, getContext(), 0);
             } else {
            	 if (getContext() instanceof MainActivity) {
                     ((MainActivity)getContext()).switchFragment("fragment.note");
                     collapse();
                 }
             }
        }
    }

    public void show() {
        if (!mShowing) {
            try {
                setVisibility(VISIBLE);
                mShowing = true;
            } catch (Exception e) {
            }
        }

    }

    public void hide() {
        if (mShowing) {
            setVisibility(View.GONE);
            mShowing = false;
        }
    }

    /**
     * collapse and expand swap the same two views, so after either one exactly one of the round
     * button and the panel is visible.
     */
    public void collapse() {
        mSub.setVisibility(View.GONE);
        mMenu.setVisibility(View.VISIBLE);
    }

    public void expand() {
        mMenu.setVisibility(View.GONE);
        mSub.setVisibility(View.VISIBLE);
    }
    
}

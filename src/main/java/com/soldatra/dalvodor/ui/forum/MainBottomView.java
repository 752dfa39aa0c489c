/*
 * Bottom bar view for the main screen. It inflates main_bottom_view into itself and finds five
 * radio buttons, tagging each with a distinct string, plus two plain buttons. It also draws a
 * divider line along its top edge. The getters expose these children to other classes.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soldatra.dalvodor.R;

/**
 * 主界面底部View .
 */
public class MainBottomView extends LinearLayout{
    
    public RadioGroup mRadioGroup;
    
    // 首页
    private RadioButton mRadioBtnHome;

    // 租售
    private RadioButton mRadioBtnHouse;
    
    // 论坛
    private RadioButton mRadioBtnForum;
    
    // 活动
    private RadioButton mRadioBtnGroup;

    //我的家
    private RadioButton mRadioBtnPerson;

//首页底部按钮


    public Button  mMy;

    public Button mMsg;

    private Context mContext;
    
    
    /**
	 * @return the mRadioBtnHome
	 */
	public RadioButton getRadioBtnHome() {
		return mRadioBtnHome;
	}

	/**
	 * @return the mRadioBtnHouse
	 */
	public RadioButton getRadioBtnHouse() {
		return mRadioBtnHouse;
	}

	/**
	 * @return the mRadioBtnForum
	 */
	public RadioButton getRadioBtnForum() {
		return mRadioBtnForum;
	}

	/**
	 * @return the mRadioBtnGroup
	 */
	public RadioButton getRadioBtnGroup() {
		return mRadioBtnGroup;
	}

	/**
	 * @return the mRadioBtnPerson
	 */
	public RadioButton getRadioBtnPerson() {
		return mRadioBtnPerson;
	}

    
    /**
	 * @return the mRadioGroup
	 */
	public RadioGroup getmRadioGroup() {
		return mRadioGroup;
	}

	public MainBottomView(Context context) {
        this(context, null);
    }

    public Button getMy() {
        return mMy;
    }
    
    public Button getMsg() {
        return mMsg;
    }
    
    public MainBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflate always runs before init, which looks up the
     * inflated children.
     */
    public MainBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context);
        init(context);
    }

    private void inflate(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_bottom_view, this, true);
    }

   /**
    * Field initializers run before the constructor body, so the paint already exists when init
    * sets its color.
    */
   Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private void init(Context context) {

            mRadioGroup = (RadioGroup)  findViewById(R.id.main_radio_group);
            mRadioBtnHome = (RadioButton)  findViewById(R.id.radio_btn_home);
            mRadioBtnHome.setTag("fragment.home");
            mRadioBtnHouse = (RadioButton)  findViewById(R.id.radio_btn_house);
            mRadioBtnHouse.setTag("fragment.house.list");
            mRadioBtnForum = (RadioButton)  findViewById(R.id.radio_btn_forum);
            mRadioBtnForum.setTag("fragment.forum");
            mRadioBtnGroup = (RadioButton)  findViewById(R.id.radio_btn_group);
            mRadioBtnGroup.setTag("fragment.group");
            mRadioBtnPerson = (RadioButton)  findViewById(R.id.radio_btn_person);
            mRadioBtnPerson.setTag("fragment.person");

//首页底部按钮
            mMy  =  (Button) findViewById(R.id.btn_my);
            mMsg  =   (Button)  findViewById(R.id.btn_msg);

            dividerPaint.setColor(getContext().getResources().getColor(R.color.divider_d8d8d8));
            // LinearLayout skips onDraw by default; without this call, the divider would never be
            // drawn.
            setWillNotDraw(false);


    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws from (0,0) to the full width at y 1, giving a thin line across the top of the bar.
        canvas.drawLine(0,0, getWidth(), 1, dividerPaint);
    }
}

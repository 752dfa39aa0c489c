/*
 * Binds one order from the person's order history into a row view and lets the user act on it.
 * onFinishInflate caches the child views. setData fills them and uses the order's status code to
 * choose which of the evaluate and tip labels are shown, coloured and clickable. onClick sends a
 * tap either to the evaluate screen or to a fee dialog. The dialog reads the price options stored
 * by setData, so setData must run first, and onClick ignores taps while no order is bound.
 */
package com.soldatra.dalvodor.ui.person;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.person.PersonOrderResponse;

import java.sql.Date;
import java.util.Calendar;
import java.util.List;

public class PersonOrderHistoryItemLayout extends LinearLayout implements View.OnClickListener{
	/**
	 * The same request code is passed when starting both the evaluate screen and the pay screen.
	 */
	public static final int REQ_REFRESH = 1;
	private SimpleDraweeView mIvHead;
	private TextView mTvName;
	private TextView mTvNum;
	private TextView mTvTel;
	private TextView mTvStatus;
	private TextView mTvTime;
	private TextView mTvTelNum;
	private TextView mTvAddr;
	private ImageView mIvArrow;
	private TextView mTvEva;
	private TextView mTvShang;
	/**
	 * Holds the order last bound by setData and stays null until then; onClick relies on that null
	 * check.
	 */
	private PersonOrderResponse.OrderItemEntity mData;
	/**
	 * Holds the preset tip options of the bound order; position i feeds the i-th radio button in
	 * the dialog and the i-th fee choice.
	 */
	private List<PersonOrderResponse.PriceEntity> mPrice;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mIvHead = (SimpleDraweeView) findViewById(R.id.iv_head_order);
		mTvName = (TextView) findViewById(R.id.tv_name_order);
		mTvNum = (TextView) findViewById(R.id.tv_num_order);
		mTvTel = (TextView) findViewById(R.id.tv_tel_order);
		mTvStatus = (TextView) findViewById(R.id.tv_order_status);
		mTvTime = (TextView) findViewById(R.id.tv_order_time);
		mTvTelNum = (TextView) findViewById(R.id.tv_order_tel);
		mTvAddr = (TextView) findViewById(R.id.tv_order_addr);
		mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
		
		mTvEva = (TextView) findViewById(R.id.tv_evaluate);
		mTvShang = (TextView) findViewById(R.id.tv_shang);
	}

	/**
	 * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PersonOrderHistoryItemLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public PersonOrderHistoryItemLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PersonOrderHistoryItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonOrderHistoryItemLayout(Context context) {
		super(context);
	}

	public void setData(PersonOrderResponse.OrderItemEntity data) {
		mIvHead.setImageURL(data.photo);
		mTvName.setText(data.realname);
		mTvNum.setText(getResources().getString(R.string.assistant_gonghao,data.number_id));
		mTvTel.setText(data.service_phone);
		mTvStatus.setText(data.status_info);
		// java.sql.Date.valueOf needs a plain year-month-day string and throws
		// IllegalArgumentException otherwise, so data.datetime must carry no time part.
		Date bb = Date.valueOf(data.datetime);
		Calendar date = Calendar.getInstance();
		date.setTime(bb);
		// Calendar.MONTH counts from 0, hence the +1: a March date yields 2 and is shown as 3.
		mTvTime.setText(getResources().getString(R.string.order_kanfang_time,date.get(Calendar.YEAR),(date.get(Calendar.MONTH) + 1),date.get(Calendar.DAY_OF_MONTH)));
		mTvAddr.setText(getResources().getString(R.string.order_address, data.address));
		mTvTelNum.setText(getResources().getString(R.string.order_telphone, data.telphone));
		// Every status branch sets the text, colour, listener and visibility of both labels, so a
		// view bound again to another order keeps nothing from the previous one. An inert label
		// gets grey text and a null listener; an actionable one gets yellow text and this view as
		// its listener.
		if("19".equals(data.status)){//已评价已打赏
			mTvStatus.setTextColor(getResources().getColor(R.color.black_666666));
			mTvEva.setText(getResources().getString(R.string.order_evaluated));
			mTvEva.setTextColor(getResources().getColor(R.color.black_cccccc));
			mTvEva.setOnClickListener(null);
			
			mTvShang.setText(getResources().getString(R.string.order_shang_ok));
			mTvShang.setTextColor(getResources().getColor(R.color.black_cccccc));
			mTvShang.setOnClickListener(null);
			
			mTvEva.setVisibility(VISIBLE);
			mTvShang.setVisibility(VISIBLE);
		}else if("18".equals(data.status)){//已打赏未评价
			mTvStatus.setTextColor(getResources().getColor(R.color.black_666666));
			mTvEva.setText(getResources().getString(R.string.order_evaluate_go));
			mTvEva.setTextColor(getResources().getColor(R.color.yellow_ffa234));
			mTvEva.setOnClickListener(this);
			
			mTvShang.setText(getResources().getString(R.string.order_shang_ok));
			mTvShang.setTextColor(getResources().getColor(R.color.black_cccccc));
			mTvShang.setOnClickListener(null);
			
			mTvEva.setVisibility(VISIBLE);
			mTvShang.setVisibility(VISIBLE);
		}else if("9".equals(data.status)){//已评价未打赏
			mTvStatus.setTextColor(getResources().getColor(R.color.black_666666));
			mTvEva.setText(getResources().getString(R.string.order_evaluated));
			mTvEva.setTextColor(getResources().getColor(R.color.black_cccccc));
			mTvEva.setOnClickListener(null);
			
			mTvShang.setText(getResources().getString(R.string.order_shang_go));
			mTvShang.setTextColor(getResources().getColor(R.color.yellow_ffa234));
			mTvShang.setOnClickListener(this);
			
			mTvEva.setVisibility(VISIBLE);
			mTvShang.setVisibility(VISIBLE);
		}else if("8".equals(data.status)){//未评价未打赏
			mTvStatus.setTextColor(getResources().getColor(R.color.black_666666));
			mTvEva.setText(getResources().getString(R.string.order_evaluate_go));
			mTvEva.setTextColor(getResources().getColor(R.color.yellow_ffa234));
			mTvEva.setOnClickListener(this);
			
			mTvShang.setText(getResources().getString(R.string.order_shang_go));
			mTvShang.setTextColor(getResources().getColor(R.color.yellow_ffa234));
			mTvShang.setOnClickListener(this);
			
			mTvEva.setVisibility(VISIBLE);
			mTvShang.setVisibility(VISIBLE);
		}else if("1".equals(data.status)){
			mTvStatus.setTextColor(getResources().getColor(R.color.yellow_ffa234));
			mTvEva.setVisibility(GONE);
			mTvShang.setVisibility(GONE);
		}else{
			mTvStatus.setTextColor(getResources().getColor(R.color.black_666666));
			mTvEva.setVisibility(GONE);
			mTvShang.setVisibility(GONE);
		}
		// The order is stored after the views are filled, so onClick and showTip act on the order
		// currently displayed.
		mData = data;
		mPrice = mData.award_price;
	}

	@Override
	public void onClick(View v) {
		// Both labels share this listener, and the view id decides which action runs.
		if(mData != null && v.getId() == R.id.tv_evaluate){
			PersonEvaluateActivity.forward(getContext(), mData.id, 
					mData.aid, REQ_REFRESH);
		}else if(mData != null && v.getId() == R.id.tv_shang){
			showTip();
		}
	}
	
	private void showTip(){
		// The custom layout is set after show() so it replaces the dialog's default body; touching
		// outside does not close it, but the back key does.
		final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View v = View.inflate(getContext(), R.layout.dialog_pay_order, null);
		dialog.setContentView(v);
		// let the fee input inside the dialog receive focus and the soft keyboard
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			      | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		final RadioGroup rg = (RadioGroup) v.findViewById(R.id.rg_fee);
		RadioButton rb ;
		// Labels are matched by position, so the radio group needs at least as many children as
		// mPrice has entries; buttons beyond the list keep their layout text.
		for(int i = 0; i < mPrice.size(); i++){
			rb = (RadioButton) rg.getChildAt(i);
			rb.setText(mPrice.get(i).label);
		}
		final EditText feeEdit = (EditText) v.findViewById(R.id.edit_fee);
		Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) v.findViewById(R.id.btn_ok);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog closes before the input is checked, so the toast appears with the
				// dialog already gone.
				dialog.dismiss();
				String fee = "";
				// With nothing picked and nothing typed, a toast is shown. With only a radio
				// choice, that preset's val is used. Any typed amount wins whether or not a button
				// is checked; for example, the second button checked plus "5" typed sends "5".
				if(!checkRg(rg) && !checkFee(feeEdit)){
					AbToastUtil.showToast(getContext(), R.string.order_pay_no);
				}else{
					if(checkRg(rg) && !checkFee(feeEdit)){
						// Any checked id other than the first two maps to mPrice index 2, so this
						// path needs at least three prices.
						if(rg.getCheckedRadioButtonId() == R.id.rb_a_fee)
							fee = mPrice.get(0).val;
						else if(rg.getCheckedRadioButtonId() == R.id.rb_b_fee)
							fee = mPrice.get(1).val;
						else
							fee = mPrice.get(2).val;
					}else if(!checkRg(rg) && checkFee(feeEdit)){
						fee = feeEdit.getText().toString().trim();
					}else if(checkRg(rg) && checkFee(feeEdit)){
						fee = feeEdit.getText().toString().trim();
					}
					// A preset whose val is empty also ends here, and nothing is opened.
					if(!TextUtils.isEmpty(fee)){
						Bundle b = new Bundle();
						b.putString(PersonPayActivity.EXTRA_FEE, fee);
						b.putString(PersonPayActivity.EXTRA_TRADE_NO, mData.trade_no);
						b.putString(PersonPayActivity.EXTRA_SUBJECT, getResources().getString(R.string.order_pay_subject, mData.realname));
						b.putString(PersonPayActivity.EXTRA_DESC, mData.trade_description);
						// The cast requires this view to sit inside PersonOrderHistoryActivity;
						// any other context throws ClassCastException.
						PersonPayActivity.forward((PersonOrderHistoryActivity)getContext(), b, REQ_REFRESH);
					}
				}
			}
		});
	}
	
	private boolean checkRg(RadioGroup rg){
		// RadioGroup reports -1 when nothing is checked, so any positive id counts as a choice.
		if(rg.getCheckedRadioButtonId() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean checkFee(EditText edt){
		// Because of trim, input made only of whitespace counts as empty.
		if(!TextUtils.isEmpty(edt.getText().toString().trim())){
			return true;
		}else{
			return false;
		}
	}
}

/*
 * Verifies the user's phone by SMS code and then submits the withdrawal described by the
 * TiXianEntity from the card screen. The get-code button posts a WalletMsgRequest through
 * PersonCheckCodeControler and arms a countdown. The next button builds a TiXianRequest from the
 * entity plus the typed code. The controller reports back to this activity as its listener:
 * code-send results come through onLoadSuccess and onLoadFailure, and withdrawal results through
 * onTiXianSuccess and onTiXianFail.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonCheckCodeControler;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.TiXianEntity;
import com.soldatra.dalvodor.model.person.TiXianRequest;
import com.soldatra.dalvodor.model.person.WalletMsgRequest;
import com.soldatra.dalvodor.model.person.WalletTXSuccessResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.TimeButton;

public class PersonCheckPhoneActivity extends BaseActivity implements
		PersonCheckCodeControler.OnCheckCodeReceiveListener {

	private static String EXTRA_ENTITY = "entity";
	private TiXianEntity mEntity;
	private TextView tvTipText;
	private TextView tvCellphone;
	private EditText etCheckCode;
	private TimeButton mBtnGetcode;
	private Button btnNext;

	private PersonCheckCodeControler mPersonCheckCodeControler;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(getString(R.string.person_check_phone_num_title));
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_check_phone;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(EXTRA_ENTITY, mEntity);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mEntity = (TiXianEntity) bundle.getSerializable(EXTRA_ENTITY);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		tvTipText = (TextView) findViewById(R.id.tv_tip_text);
		tvCellphone = (TextView) findViewById(R.id.tv_cellphone);
		etCheckCode = (EditText) findViewById(R.id.et_check_code);
		mBtnGetcode = (TimeButton) findViewById(R.id.mBtnGetcode);
		btnNext = (Button) findViewById(R.id.btn_next);
		setOnClickListener(btnNext, mBtnGetcode);
	}

	@Override
	protected void initData() {
		super.initData();
		// getCode and tixian both post through this controller, and its results arrive in the on*
		// methods below.
		mPersonCheckCodeControler = new PersonCheckCodeControler(this);
		mPersonCheckCodeControler.setListener(this);
		tvCellphone.setText(DalvodorConfig.getPhone());
		etCheckCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (StringUtil.isBlank(str)) {
					btnNext.setBackgroundResource(R.drawable.bg_round_corners_grey);
					btnNext.setTextColor(getResources().getColor(
							R.color.black_bebebe));
					btnNext.setEnabled(false);
				} else {
					btnNext.setBackgroundResource(R.drawable.bg_round_corners_orange);
					btnNext.setTextColor(getResources().getColor(
							R.color.white));
					btnNext.setEnabled(true);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btnNext) {
			tixian();
		} else if (v == mBtnGetcode) {
			getCode();
		}
	}

	private void getCode() {
		// Sets the countdown length to 60 * 1000 and the texts around the remaining count, then
		// allows the countdown to start; onLoadFailure clears canStartCountdown if the request
		// fails.
		mBtnGetcode.setTextAfter("秒").setTextBefore("重新发送")
				.setLenght(60 * 1000);
		mBtnGetcode.canStartCountdown = true;
		WalletMsgRequest request = new WalletMsgRequest();
		request.phone = DalvodorConfig.getPhone();
		request.sms_type = String.valueOf(mEntity.sms_type);
		mPersonCheckCodeControler.post(request);
	}

	private void tixian() {
		String code = etCheckCode.getText().toString();
		// Requires exactly six characters: "12345" or "1234567" get the prompt toast, even though
		// the enable rule on btnNext would let them through.
		if (StringUtil.isBlank(code) || code.length() != 6) {
			AbToastUtil.showToast(this,
					getString(R.string.please_input_check_code));
		} else {
			TiXianRequest me = new TiXianRequest();
			me.code = code;
			me.phone = DalvodorConfig.getPhone();

			// The card fields come from the previous screen. money is sent as withdraw_num, and
			// extra_id, log_type and sec_code are passed through unchanged from whoever built the
			// entity.
			me.card_bank = mEntity.card_bank;
			me.card_number = mEntity.card_number;
			me.card_realname = mEntity.card_realname;
			me.extra_id = mEntity.extra_id;
			me.withdraw_num = mEntity.money;
			me.log_type = mEntity.log_type;
			me.sec_code = mEntity.sec_code;
			mPersonCheckCodeControler.tixian(me);
		}
	}

	public static void forward(Context context, TiXianEntity entity) {
		Intent intent = new Intent(context, PersonCheckPhoneActivity.class);
		Bundle b = new Bundle();
		b.putSerializable(EXTRA_ENTITY, entity);
		intent.putExtra(EXTRA_BUNDLE, b);
		context.startActivity(intent);
	}

	@Override
	public void onLoadSuccess(BaseResponse out) {
		// Only the code request reports here; canStartCountdown stays true, so the countdown keeps
		// going.
		AbToastUtil.showToast(this, R.string.change_code_ok);
	}

	@Override
	public void onLoadFailure(NetworkError error) {
		// Reached on a failed code request. Withdrawal failures arrive in onTiXianFail, which
		// leaves canStartCountdown unchanged.
		mBtnGetcode.canStartCountdown = false;
		AbToastUtil.showToast(this, error.getMessage());
	}

	@Override
	public void onTiXianSuccess(WalletTXSuccessResponse out) {
		// A null response shows nothing and leaves the user on this screen.
		if(out != null) {
			AbToastUtil.showToast(this, getString(R.string.tixian_apply_success));
			// finish() only schedules teardown, so the next line can still start
			// TiXianFinishActivity from this activity, and back from there does not return here.
			finish();
			TiXianFinishActivity.forward(this, out);
		}
	}

	@Override
	public void onTiXianFail(String message) {
		// Shows the controller's message as it is. The typed code and the countdown are left
		// untouched, so the user can retry.
		AbToastUtil.showToast(this, message);
	}

}

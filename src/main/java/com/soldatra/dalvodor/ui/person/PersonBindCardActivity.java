/*
 * Collects a bank card's number, holder name and bank for a withdrawal, then passes them on to
 * phone verification. A TiXianEntity arrives in a bundle under "entity" and is saved back under
 * the same key on state save. The submit click fills in the entity's card fields, hands it to
 * PersonCheckPhoneActivity.forward, and finishes this screen.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.person.TiXianEntity;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;

public class PersonBindCardActivity extends BaseActivity {
	/**
	 * Key shared by forward, initIntent and onSaveInstanceState; all three must use it for the
	 * entity to round-trip.
	 */
	private static String EXTRA_ENTITY = "entity";
	private EditText mEdtNum;
	private EditText mEdtName;
	private EditText mEdtBank;
	private View mOk;
	private String mNumber;
	private String mName;
	private String mBank;
	private TiXianEntity mEntity;
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.person_card_bind);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_bind_card;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(EXTRA_ENTITY, mEntity);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// Precondition: the bundle must carry the entity, since getValue writes into mEntity
		// without a null check.
		mEntity = (TiXianEntity) bundle.getSerializable(EXTRA_ENTITY);
	}
	@Override
	protected void initContentView() {
		super.initContentView();
		mEdtNum = (EditText) findViewById(R.id.edt_num);
		mEdtName = (EditText) findViewById(R.id.edt_name);
		mEdtBank = (EditText) findViewById(R.id.edt_bank);
		mOk = findViewById(R.id.btn_submit);
		setOnClickListener(mOk);
	}

	@Override
	protected void initData() {
		super.initData();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mOk) {
			getValue();
		}
	}

	private void getValue() {
		mNumber = mEdtNum.getText().toString();
		mName = mEdtName.getText().toString();
		mBank = mEdtBank.getText().toString();
		// Fields are checked in screen order and only the first blank one gets a toast; with an
		// empty number and an empty name, only the card-number prompt is shown.
		if (StringUtil.isBlank(mNumber)) {
			AbToastUtil.showToast(this, getString(R.string.input_card_num));
		} else if (StringUtil.isBlank(mName)) {
			AbToastUtil.showToast(this, getString(R.string.input_card_user_name));
		} else if (StringUtil.isBlank(mBank)) {
			AbToastUtil.showToast(this, getString(R.string.input_card_location));
		} else {
			// The entity that came in is updated and then handed on, so the next screen gets these
			// card fields along with whatever the entity already held.
			mEntity.card_number = mNumber;
			mEntity.card_bank = mBank;
			mEntity.card_realname = mName;
			PersonCheckPhoneActivity.forward(this, mEntity);
			finish();
		}
	}

	public static void forward(Context context, TiXianEntity entity) {
		Intent intent = new Intent(context, PersonBindCardActivity.class);
		Bundle b = new Bundle();
		b.putSerializable(EXTRA_ENTITY, entity);
		intent.putExtra(EXTRA_BUNDLE, b);
		context.startActivity(intent);
	}
}

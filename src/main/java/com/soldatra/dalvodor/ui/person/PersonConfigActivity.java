/*
 * Lets a logged-in user view and edit their profile. The screen is filled first from values cached
 * in DalvodorConfig, then refreshed by a user-info request whose result is written back to that
 * cache and to the IM user data. Each edit either posts one form field at once through the config
 * controller, using the shared mConfigReq with formElement naming the field and val holding the
 * value, or opens another screen whose result in onActivityResult triggers a post or a fresh
 * fetch. A successful post always ends in another fetch, so the views are redrawn from server
 * data. The isChange flag records that something was saved, survives recreation through the saved
 * state, and makes finish report RESULT_OK to the caller.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonConfigController;
import com.soldatra.dalvodor.controller.PersonUserFaceController;
import com.soldatra.dalvodor.controller.PersonUserinfoController;
import com.soldatra.dalvodor.locate.ui.LocationActivity;
import com.soldatra.dalvodor.model.ModifyEntity;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.person.PersonConfigRequest;
import com.soldatra.dalvodor.model.person.PersonConfigResponse;
import com.soldatra.dalvodor.model.person.PersonRequest;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.ui.PostActivity;
import com.soldatra.dalvodor.ui.SelectPhotoActivity;
import com.soldatra.dalvodor.ui.album.ImageItem;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;
import com.brivazo.tt.imservice.network.AsyncUserInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the listener for all three controllers and as the nickname field's key listener, so
 * every callback below runs on this activity and touches the same views and request objects.
 */
public class PersonConfigActivity extends PostActivity implements View.OnClickListener,
		PersonUserinfoController.PersonUserInfoListener, PersonUserFaceController.PersonUserFaceListener,
		PersonConfigController.ModifyUserInfoListener,
        TextWatcher, View.OnKeyListener{
	
	private SimpleDraweeView mHeadIv;
	private EditText mNicknameEdt;
	private TextView mSexTv;
	private TextView mAgeTv;
	private TextView mAccountTv;
	private TextView mSignTv;
    private TextView mPwdTv;
    private TextView mPhoneTv;
    private View mPwdLayout;
    private View mPhoneLayout;
    private View mDescLayout;
    private TextView mAdressTv;
    private TextView mCityTv;
    private TextView mBirthTv;
    private TextView mDescTv;
    private View mSignLayout;
    private View mCityLayout;
	private Button mConfirmBtn;
	private View mBirthLayout;
    private View mAdressLayout;
    private View mDateLayout;
	
	private PersonUserinfoController mPersonController;
	private PersonConfigController mConfigController;
	private PersonUserFaceController mHeadController;
	
	/**
	 * Request codes matched in onActivityResult; the birthday picker uses the literal 0x3003
	 * instead of one of these.
	 */
	public static final int REQ_LOCATE = 1;
	public static int REQ_ALBUM=0;
	public static int SIGNCODE=111111;
	public static int INTROCODE=222222;
	public static int ADDCODE=333333;
	public static int PWDCODE=444444;
    public static int PHONECODE=555555;
	public static final int REQ_CAMERA = 210;
	/**
	 * Form element names sent in mConfigReq.formElement; each post pairs exactly one of these with
	 * a val.
	 */
	public String mNickname="nickname";
	public String mSex="sex";
	public String mBirthday="birthday";
	public String mAddress="address";
	public String mSign="sign";
	public String mDesc="intro";
    public String mPhone="phone";
    public String mPwd="password";
	
	/**
	 * Last known head URL and nickname, compared against new values so unchanged data neither
	 * redraws the image nor posts the nickname again.
	 */
	private String photo = null;
    private String nick = "";
    public static final String EXTRA_CONFIG = "extra_config";
    private boolean isChange = false; //标记是否设置新的用户信息
	
	/**
	 * Both request objects are reused for every call; mConfigReq is overwritten before each post,
	 * so formElement and val must be set together right before post.
	 */
	PersonRequest mPersonReq = new PersonRequest();
	public PersonConfigRequest mConfigReq;
	
	/**
	 * This runs before onCreate. mConfigReq is always created here, and every branch below that
	 * posts a field uses it.
	 */
	public PersonConfigActivity() {
		mConfigReq = new PersonConfigRequest();
	}
	

	@Override
	protected int getContentLayout() {
		return R.layout.activity_personconfig;
	}


	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.personconfig_title);
		
	}
	

	@Override
	protected void initContentView() {
		// Starting the login screen does not stop this method: views are still bound and a
		// user-info request still goes out.
		if(!DalvodorConfig.isLogin()){
			LoginActivity.forward(this);
		}
		mHeadIv = (SimpleDraweeView) findViewById(R.id.iv_head);
		mNicknameEdt = (EditText) findViewById(R.id.et_nickname);
		mSexTv = (TextView) findViewById(R.id.et_sex);
		mAgeTv = (TextView) findViewById(R.id.et_age);
		mAccountTv = (TextView) findViewById(R.id.tv_account);
		mSignTv = (TextView) findViewById(R.id.tv_sign);
        mPwdTv = (TextView) findViewById(R.id.tv_password);
        mPhoneTv = (TextView) findViewById(R.id.tv_phonenum);
        mAdressTv = (TextView) findViewById(R.id.tv_adress);
        mBirthTv = (TextView) findViewById(R.id.tv_birth);
        mCityTv = (TextView)findViewById(R.id.tv_cityname);
        mDescTv = (TextView)findViewById(R.id.tv_discri);
		mConfirmBtn = (Button) findViewById(R.id.bt_b);
		mBirthLayout =  findViewById(R.id.lay_bir);
        mAdressLayout =  findViewById(R.id.lay_adress);
        mCityLayout =  findViewById(R.id.lay_city);
        mDateLayout =  findViewById(R.id.l_lay);
        mDescLayout = findViewById(R.id.lay_int);
        mSignLayout = findViewById(R.id.lay_sign);
        mPhoneLayout = findViewById(R.id.lay_phone);
        mPwdLayout = findViewById(R.id.lay_pwd);
		setOnClickListener(mHeadIv, mBirthLayout, mConfirmBtn,
                mAdressLayout, mCityLayout, mAgeTv, mSexTv, mSignLayout, mDescLayout,
                mPhoneLayout, mNicknameEdt, mPwdLayout);
        mNicknameEdt.setOnKeyListener(this);

        // The fetch is started only after setListener, so its result reaches onUserInfoSuccess;
        // the other two controllers just get listeners here and are used later.
        mPersonController = new PersonUserinfoController(this);
		mPersonController.setListener(this);
		mPersonController.getUserInfo(mPersonReq,false);
		mConfigController=new PersonConfigController(this);
		mConfigController.setListener(this);
		mHeadController = new PersonUserFaceController(this);
		mHeadController.setListener(this);

        // onResume sets this again only when the city is non-blank, so the value here covers the
        // blank case.
        mCityTv.setText(DalvodorConfig.getCurrentCity());

	}


	@Override
	protected void initData() {
        initValue();
	}
	
	/**
	 * Fills the views from cached config before the server answer arrives and remembers photo and
	 * nick for the later comparisons; blank values leave the layout's defaults.
	 */
	public void initValue(){
        if (!StringUtil.isBlank(DalvodorConfig.getUserIcon())) {
            photo = DalvodorConfig.getUserIcon();
            mHeadIv.setImageURL(DalvodorConfig.getUserIcon());
        }
        if (!StringUtil.isBlank(DalvodorConfig.getNickName())) {
            nick = DalvodorConfig.getNickName();
            mNicknameEdt.setText(DalvodorConfig.getNickName());
        }
        if (!StringUtil.isBlank(DalvodorConfig.getSex())){
            mSexTv.setText(StringUtil.getSex(DalvodorConfig.getSex()));
        }

			// Age is written even when it is zero, unlike the other fields.
			mAgeTv.setText(DalvodorConfig.getAge() + "");
        if (!StringUtil.isBlank(DalvodorConfig.getUserName())){
            mAccountTv.setText(DalvodorConfig.getUserName());
        }
        if (!StringUtil.isBlank(DalvodorConfig.getSign())) {
            mSignTv.setText(DalvodorConfig.getSign());
        }
        if (!StringUtil.isBlank(DalvodorConfig.getPhone())){
            mPhoneTv.setText(getPhone(DalvodorConfig.getPhone()));
        }
        if (!StringUtil.isBlank(DalvodorConfig.getMyAddress())){
            mAdressTv.setText(DalvodorConfig.getMyAddress());
        }
        if (!StringUtil.isBlank(DalvodorConfig.getBirthday())){
            mBirthTv.setText(DalvodorConfig.getBirthday());
        }
        if (!StringUtil.isBlank(DalvodorConfig.getIntro())) {
            mDescTv.setText(DalvodorConfig.getIntro());
        }
	}
	
	/**
	 * Keeps the first three and the characters at indexes 7 to 10, masking indexes 3 to 6;
	 * "abcdefghijk" becomes "abc****hijk". The input needs at least 11 characters or substring
	 * throws, and anything past index 10 is dropped.
	 */
	public String getPhone(String phone){
		return phone.substring(0, 3)+"****"+phone.substring(7,11);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
        // Every click hides the caret; only the nickname case shows it again.
        mNicknameEdt.setCursorVisible(false);
		switch (v.getId()) {
		case R.id.iv_head:
			Bundle bundle = new Bundle();
	        bundle.putBoolean("extra.need.crop", true);
			SelectPhotoActivity.forward(null, this, REQ_CAMERA, bundle);
			break;
		case R.id.et_nickname:
            mNicknameEdt.setCursorVisible(true);
            // Moves the caret to the end of the current text; any exception from setSelection is
            // swallowed.
            try{
                mNicknameEdt.setSelection(mNicknameEdt.getText().length());
            }catch(Exception e){
            }
			break;
		case R.id.et_sex:
			// Sends F when the shown text equals the literal below and M for any other text,
			// including empty, and posts at once with no confirmation.
			String sex=mSexTv.getText().toString();
			if("男".equals(sex)){
				mConfigReq.val="F";	
			}
			else{mConfigReq.val="M";}
			mConfigReq.formElement=mSex;
			mConfigController.post(mConfigReq);
			break;
		case R.id.lay_bir:
			// 0x3003 must match the birthday branch in onActivityResult.
			WheelTimeActivity.forward(null, this, 0x3003);
			break;
		case R.id.lay_sign:
			ModifyEntity entry1 = new ModifyEntity();
			entry1.setBtnTxt(getString(R.string.profile_intro_commit));
			entry1.setHintTxt(getString(R.string.profile_sign_content));
			entry1.setTitleName(getString(R.string.profile_sign_title));
			// Pre-fills the editor only when there is text, so a blank value shows the hint
			// instead.
			if(!StringUtil.isBlank(mSignTv.getText())){
				entry1.setModifyTxt(mSignTv.getText().toString());
			}
			// The "1" and "2" arguments select signature versus intro mode in the shared editor
			// screen; both results lead to a re-fetch, not a post.
			PersonSignActivity.forward(this, "1", entry1, SIGNCODE);
			break;
		case R.id.lay_int:
			ModifyEntity entry = new ModifyEntity();
			entry.setBtnTxt(getString(R.string.profile_intro_commit));
			entry.setHintTxt(getString(R.string.profile_intro_content));
			entry.setTitleName(getString(R.string.profile_intro_title));
			if(!StringUtil.isBlank(mDescTv.getText())){
				 entry.setModifyTxt(mDescTv.getText().toString());
			}
			PersonSignActivity.forward(this, "2", entry, INTROCODE);
			break;
		case R.id.lay_city:
			LocationActivity.forward(this, null, REQ_LOCATE);	
			break;
        case R.id.lay_phone:
            ChangePhoneActivity.forward(this, PHONECODE);
            break;
        case R.id.lay_pwd:
            ChangePwdActivity.forward(this);
            break;
		}
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persisting isChange keeps a saved edit from being lost if the activity is recreated
        // before finish.
        outState.putBoolean(EXTRA_CONFIG, isChange);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // The bundle is null on a fresh start, leaving isChange false.
        if (bundle != null){
            isChange = bundle.getBoolean(EXTRA_CONFIG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!StringUtil.isBlank(DalvodorConfig.getCurrentCity())){
            mCityTv.setText(DalvodorConfig.getCurrentCity());
        }
    }
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick with data counts; the first image becomes a FileItem in the
		// inherited file list and doSubmit starts the inherited submit path, which reaches
		// uploadPic and doPost below.
		if (resultCode == RESULT_OK && requestCode == REQ_CAMERA && data != null) {
            List<FileItem> list = new ArrayList<FileItem>();
			ArrayList<ImageItem> dataList = (ArrayList<ImageItem>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
			if (dataList.size() > 0) {
                FileItem item = new FileItem(dataList.get(0).imagePath, dataList.get(0).thumbnailPath);
                item.id = dataList.get(0).imageId;
                getFiles().add(item);
                doSubmit();
			}
        }
		// This if stands apart from the else-if chain after it; the birthday post needs only data,
		// not RESULT_OK, and sends the string under the "birth" extra as is.
		if (requestCode == 0x3003&&data!=null) { //返回时间
			if (data!=null) {
				mConfigReq.val=data.getStringExtra("birth");
				mConfigReq.formElement=mBirthday;
				mConfigController.post(mConfigReq);
			}
		}
		else if(requestCode==SIGNCODE){
            mPersonController.getUserInfo(mPersonReq, false);
		}

		else if(requestCode==INTROCODE){
            mPersonController.getUserInfo(mPersonReq, false);
		}
		else if(ADDCODE==requestCode&&data!=null){
			if (data!=null) {
				// The address value comes from a nested Bundle under "bundle", key "comment".
				Bundle  dat=data.getExtras().getBundle("bundle");
				mConfigReq.val=dat.getString("comment");
				mConfigReq.formElement=mAddress;
				mConfigController.post(mConfigReq);
			}
		}
        else if(PHONECODE == requestCode){
            mPersonController.getUserInfo(mPersonReq, false);
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * A Fragment takes priority; otherwise an Activity context starts for a result, and any other
	 * context starts without one, so finish's RESULT_OK is not delivered.
	 */
	public static void forward(Fragment f, Context context, int requestCode) {
		Intent intent = new Intent(context, PersonConfigActivity.class);
		if (f != null) {
			f.startActivityForResult(intent, requestCode);
		} else if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void finish() {
        // RESULT_OK is set only when some edit succeeded; otherwise the default result stays.
        if (isChange)
            setResult(RESULT_OK);
        super.finish();
    }

    @Override
	public void onUserInfoSuccess(List<PersonResponse> out) {
		// Only the first entry is used. It is saved to DalvodorConfig and then pushed to the IM
		// user data.
		if (out != null && out.size() > 0) {
            PersonResponse po = out.get(0);
            DalvodorConfig.setUser(po);
            AsyncUserInfo.asyncUserData(true);
			if (!StringUtil.isBlank(po.photo)&&!po.photo.equals(photo)) {
                mHeadIv.setImageURL(out.get(0).photo);
			}
			// nick is updated before setText so a later nickname comparison sees the server value
			// as unchanged and does not post it back.
			if (!StringUtil.isBlank(po.nickname)  && !po.nickname.equals(mNicknameEdt.getText().toString())) {
                nick = po.nickname;
				mNicknameEdt.setText(po.nickname);
			}
			if (!StringUtil.isBlank(po.sex) && !po.sex.equals(StringUtil.getSex(po.sex))) {
				mSexTv.setText(StringUtil.getSex(po.sex));
			}
			// Age is compared as text, so age 0 is written as "0".
			if(!(po.age + "").equals(mAgeTv.getText())){
				mAgeTv.setText(po.age + "");
			}
			if (!StringUtil.isBlank(po.username) && !po.username.equals(mAccountTv.getText())) {
				mAccountTv.setText(po.username);
			}
			// Only signature and intro changes here set isChange; other fields just refresh their
			// views.
			if (!StringUtil.isBlank(po.sign) && !po.sign.equals(mSignTv.getText())) {
                mSignTv.setText(po.sign);
                isChange = true;
			}
			if (!StringUtil.isBlank(po.phone) && !po.phone.equals(mPhoneTv.getText())) {
                mPhoneTv.setText(getPhone(po.phone));
			}
			if (!StringUtil.isBlank(po.address) && !po.address.equals(mAdressTv.getText())) {
                mAdressTv.setText(po.address);
			}
			if (!StringUtil.isBlank(po.birthday) && !po.birthday.equals(mBirthTv.getText())) {
                mBirthTv.setText(po.birthday);
			}
			if (!StringUtil.isBlank(po.intro) && !po.intro.equals(mDescTv.getText())) {
                mDescTv.setText(po.intro);
                isChange = true;
            }
		}
        // Runs even for a null or empty list, dropping focus from the nickname field.
        mNicknameEdt.clearFocus();
	}

	/**
	 * Failure is ignored; the views keep their cached values.
	 */
	@Override
	public void onUserInfoFail(String message) {
	}

    /**
     * Returns whole years as a string; blank input, a birthday after today or an unparseable date
     * all yield "0".
     */
    public static final String calculateAge(String birthday) {
        String age = "0";
        try {
            if (TextUtils.isEmpty(birthday)) {
                return age;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date birthdayDate = sdf.parse(birthday);

            // Formatting and re-parsing today drops the time of day, so both dates sit at midnight
            // and the difference is whole days.
            String currTimeStr = sdf.format(new Date()); // 当前时间字符串
            Date currDate = sdf.parse(currTimeStr); // 得到当前日期

            if (birthdayDate.getTime() > currDate.getTime()) {
                return age;
            }

            long dateMinusMills = currDate.getTime() - birthdayDate.getTime();
            long days = dateMinusMills / (1000 * 60 * 60 * 24);
            // The birthday itself counts as a day, so 364 elapsed days give dateDiff 365.
            long dateDiff = days + 1;

            // Locale.US forces '.' as the separator so the Double parse below accepts the text.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            age = df.format(dateDiff / 365f);

            if (!TextUtils.isEmpty(age)) {
                // Rounding to two places comes before truncation: 363 elapsed days give 364 / 365f
                // ≈ 0.997, formatted "1.00", so age 1; 729 elapsed days give 730 / 365 = "2.00",
                // so 2.
                age = String.valueOf(new Double(age).intValue());
            } else {
                age = "0";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return age;
    }

    /**
     * month must be 1 to 12 and day is checked against that month's cutoff. The name table has 13
     * entries with equal first and last, so late December wraps: month 12, day 25 gives index 12;
     * month 1, day 10 is below 20, so index 0.
     */
    public String getAstro(int month, int day) {
        // 星座名称数组
        String[] signs = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
        // 开始日期数组
        int[] dayArr = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
        int index = month;
        if (day < dayArr[month - 1]) {
            index--;
        }
        return signs[index];
    }
	
	
	@Override
	public void onModifyUserInfoSuccess(PersonConfigResponse out) {
        // Closes nickname editing and the keyboard, marks the screen changed, then re-fetches so
        // every view shows server data.
        mNicknameEdt.clearFocus();
        mNicknameEdt.setCursorVisible(false);
        Utils.hideSoftInput(mNicknameEdt);
        isChange = true;
		mPersonController.getUserInfo(mPersonReq, false);	
        AbToastUtil.showToast(PersonConfigActivity.this, R.string.person_set_success);
    }

	@Override
	public void onModifyUserInfoFailure(String message) {
	}


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Any call whose text differs from nick posts the whole text as the nickname, without the
        // blank check onKey applies.
        if (!nick.equals(s.toString())){
            mConfigReq.formElement=mNickname;
            mConfigReq.val=s.toString();
            mConfigController.post(mConfigReq);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter on key-down posts the nickname only when it is non-blank and differs from nick.
        if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
            if(!StringUtil.isBlank(mNicknameEdt.getText())&& !nick.equals(mNicknameEdt.getText().toString())){
                mConfigReq.formElement=mNickname;
                mConfigReq.val=mNicknameEdt.getText().toString();
                mConfigController.post(mConfigReq);
            }
        }
        // Returning false lets the field still handle the key normally.
        return false;
    }

    @Override
	public void onUploadSuccess(File file, ForumPostPicResponse out) {
        // Stores the returned base URL as the new head, caches it in config and shows it before
        // hiding the dialog and syncing the IM user data; no user-info re-fetch follows.
        isChange = true;
        photo = out.baseurl;
        DalvodorConfig.setUserIcon(this.photo);
        mHeadIv.setImageURL(photo);
        hideLoadingDialog();
        AbToastUtil.showToast(PersonConfigActivity.this, R.string.person_set_head_success);
		AsyncUserInfo.asyncUserData(true);
	}

	@Override
	public void onUploadFailure(File file, String message) {
		// Shows the failure message only; no call here hides the loading dialog.
		AbToastUtil.showToast(this, message);
	}

	@Override
	protected void uploadPic(File file) {
		// Hook called by the inherited upload path; each file goes to the face controller, whose
		// callbacks are the two methods above.
		mHeadController.upload(file);
	}

	@Override
	protected void doPost() {
		// Nothing else needs posting after the upload, so only the dialog is closed.
		hideLoadingDialog();
	}
}

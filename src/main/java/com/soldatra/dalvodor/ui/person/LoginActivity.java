/*
 * Logs a user in, either from the phone and password form or automatically from a request held in
 * the intent or in a stored session. A successful login first sets the global token and uid and
 * stores the credentials. It then fetches the user's profile, and that fetch's callbacks finish
 * the screen. On profile success the user is stored, the local message database is updated, and a
 * sticky login broadcast is sent. If the isjpush extra equals "1", the reminder screen is opened
 * before the activity closes.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonUserinfoController;
import com.soldatra.dalvodor.controller.UserLoginController;
import com.soldatra.dalvodor.model.person.PersonRequest;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.model.user.LoginRequest;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.ui.BaseOverlayActivity;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.StringUtil;
import com.brivazo.tt.imservice.network.AsyncUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseOverlayActivity implements UserLoginController.LoginListener,PersonUserinfoController.PersonUserInfoListener{
	/**
	 * Passed as the style argument for form and session logins. Logins restored from the intent
	 * use reStyl instead.
	 */
	private String backStyle="1";
	public static final String ACTION_LOGIN_SUCCESS = "com.soldatra.dalvodor.action.USER_LOGIN_SUCCESS";
	public static final String EXTRA_ISJPUSH = "isjpush";
	private  LoginRequest request = new LoginRequest();
	private PersonUserinfoController mPersonController;
	/**
	 * Request code used when opening the forgot-password screen.
	 */
	private  int  recode = 18;
	private UserLoginController mLoginController;
	private TextView mEtLoginPhone;
	private TextView mEtLoginPassword;
	private Button mBtnlogin;
	private Button mBtnForget;
	private CharSequence mUsername;
	private TextView register;
	private CharSequence mPassword; 
	private LoginRequest loginRequest;
	private static String reStyl = "2";
	/**
	 * Key under which saveSession stores the username and password map.
	 */
	private static String userinfo = "userinfo";
	/**
	 * Stays "0" unless the intent or the saved state supplies EXTRA_ISJPUSH. Only "1" opens the
	 * reminder screen after login.
	 */
	private String isjpush = "0";
	private DbUtils db = null;
	
	@Override
	protected View getHeaderLayout() {
		return findViewById(R.id.layout_header);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_login;
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.login_commit);
		mAbTitleBar.setTitleTextForegroundColor(getResources().getColor(R.color.white));
		mAbTitleBar.setLeftViewDrawable(R.drawable.title_close_normal);
		mAbTitleBar.getLeftView().setText("");
		register = (TextView)mAbTitleBar.addRightView(R.layout.layout_title_text);
		register.setText(R.string.register);
		register.setTextColor(getResources().getColor(R.color.white));
		setOnClickListener(register);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleBarBackground(getStatusBarColor());
		setTitleBarOverlay(true);
	}
	
	@Override
	protected void initData() {
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey(EXTRA_ISJPUSH)){
				isjpush = bundle.getString(EXTRA_ISJPUSH);
			}
		}
		AbLogUtil.d("loginActivity_isjpush", isjpush);
		mLoginController= new UserLoginController(this);
		mLoginController.setListener(this);

		LoginRequest me =this.getSession();
		// Without a stored session holding a non-blank password, the form is wired and the
		// keyboard is shown. Otherwise the stored credentials are sent at once without touching
		// the form views.
		if(me == null || StringUtil.isBlank(me.password)){
			mEtLoginPhone = (TextView)this.findViewById(R.id.edt_loginphone);
			mEtLoginPassword = (TextView)this.findViewById(R.id.edt_loginpassword);
			mBtnlogin = (Button)this.findViewById(R.id.btn_login);
			mBtnForget = (Button)this.findViewById(R.id.btn_forgetpwd);
			
			setOnClickListener(mBtnForget,mBtnlogin);
			mPersonController = new PersonUserinfoController(this);
			mPersonController.setListener(this);
			final Timer timer = new Timer();
			// The keyboard toggle runs once after 500 ms. Cancelling the Timer inside its own task
			// ends the Timer's thread after this single run.
			timer.schedule(new TimerTask() {
				public void run() {
				       InputMethodManager inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				       inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				       timer.cancel();
				}
				
			},500);
		}else{
			mLoginController.login(me, backStyle);
		}
		
	}

	
	private void checkLogin(){
		mUsername = mEtLoginPhone.getText();
		mPassword = mEtLoginPassword.getText();
		// The username is checked first, so when both fields are blank only the username prompt
		// appears.
		if(StringUtil.isBlank(mUsername)){
			AbToastUtil.showToast(this, R.string.login_phone_username);	
		}else if (StringUtil.isBlank(mPassword)){
			AbToastUtil.showToast(this, R.string.login_password);
		}else{
			// The shared request field is filled in here because onLoginSuccess saves this same
			// object as the session.
			request.username = mUsername.toString();
			request.password = mPassword.toString();
			mLoginController.login(request,backStyle);
			showLoadingDialog();
		}
	}
		
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.getId() == R.id.btn_login){
			checkLogin();
		}else if(view.getId() == R.id.btn_forgetpwd){
			// Starts the forgot-password screen with request code recode (18).
			ForgetPwdActivity.forward(this,recode);
		}else if(view == register){
			RegisterActivity.forward(this);
		}
	}
	
	private void saveSession(LoginRequest me){
		Map<String,String> map= new HashMap<String,String>();
		// Both values go into one map that StringUtil.saveMsg writes under the userinfo key.
		map.put("password", me.password);
		map.put("username", me.username);
		StringUtil.saveMsg(this, userinfo, map);
	}
	
	@Override
	public void onLoginSuccess(LoginResponse me,String sty) {
		// The token and uid are set globally before the profile request, so that request is sent
		// as the logged-in user.
		DalvodorConfig.token = me.sessionval;
		DalvodorConfig.uid = me.uid;
		saveSession(request);
		hideLoadingDialog();
		// RESULT_OK is set here already, so a failed profile fetch still returns OK to the caller,
		// just without the success extra added later.
		setResult(RESULT_OK);
		PersonRequest person = new PersonRequest();
		mPersonController.getUserInfo(person,false);
	}

	@Override
	public void onLoginFail(String message) {
		AbToastUtil.showToast(this, message);
		hideLoadingDialog();
	}
	
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// The "bundle" key matches the one written in onSaveInstanceState, so a saved LoginRequest
		// is sent again using style "2".
		if(bundle.containsKey("bundle")){
			loginRequest = (LoginRequest) bundle.get("bundle");
			mLoginController.login(loginRequest,reStyl);
		}
		if(bundle.containsKey(EXTRA_ISJPUSH)){
			isjpush = bundle.getString(EXTRA_ISJPUSH);
		}
	}
	
	private LoginRequest getSession(){
		LoginRequest me = null;

		Map<String,String> map = new HashMap<String,String>();
		if(map != null && map.size() > 0){
			me = new LoginRequest();
			me.username = map.get("username").toString();
			me.password = map.get("password").toString();
		}
		return me;
	}
	
	public static void forward(Context context){
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	
	/** fragment,activity均提供*/
	public static void forward(Fragment f,Context context,int code){
		Intent intent = new Intent(context, LoginActivity.class);
		if(f!=null){
			f.startActivityForResult(intent,code);
		}
		else if(context instanceof Activity){
			((Activity)context).startActivityForResult(intent,code);
		}else{
			context.startActivity(intent);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if(loginRequest != null){
			// Writes the same keys that initIntent reads, so a pending login request and the
			// isjpush flag survive recreation.
			outState.putSerializable("bundle", loginRequest);
		}
		outState.putString(EXTRA_ISJPUSH,isjpush);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onUserInfoSuccess(List<PersonResponse> out) {
		Toast.makeText(LoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
		// Only the first profile in the list is used, and an empty or null list leaves the stored
		// user unchanged.
		if(out!=null&&out.size()>0){
			DalvodorConfig.setUser(out.get(0));
		}
		AsyncUserInfo.asyncUserData(false);
		
		db=LocalDBUtil.getJudgmentDB(LoginActivity.this);
		if(out!=null&&out.size()>0){
			LocalDBUtil.updateMsgState(db,out.get(0));
		}
		Intent ints = new Intent(
				LoginActivity.ACTION_LOGIN_SUCCESS);
		// The sticky broadcast stays available, so receivers registered after this point still get
		// the login event.
		sendStickyBroadcast(ints);
		AbLogUtil.e(getClass(), "login_sucess_broadcast");
		Intent in= new Intent();
		// Replaces the earlier plain RESULT_OK with one that carries a "success" string extra.
		in.putExtra(Intent.EXTRA_RETURN_RESULT, "success");
		setResult(RESULT_OK, in);
		if(isjpush.equals("1"))
		{
			PersonRemindActivity.forward(this,isjpush);
		}
		finish();
	
	}

	@Override
	public void onUserInfoFail(String message) {
		System.out.println(message);
		AbToastUtil.showToast(this, message);
		// The screen closes even though the login itself succeeded and the token was already set.
		finish();
	}

	@Override
	public void onFail(NetworkError error) {
		// Only a toast is shown. The screen stays open so the user can try again.
		AbToastUtil.showToast(this,error.getUserToast(this));
	}
	

}

/*
 * Runs as a started, unbound service. On creation it sets a default message-server address if none
 * is stored, connects to the IM service, opens the local database and resends push registrations
 * and logouts still marked "2" there. It then logs in with the username and password saved in the
 * "userinfo" preferences, but only while no session token is held. A successful login stores the
 * token and uid in DalvodorConfig and asks for the user profile. A non-empty profile result stores
 * the user, signs in to IM when both the connection and a saved identity exist, and sends a sticky
 * login-success broadcast.
 */
package com.soldatra.dalvodor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.ab.util.AbLogUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.JpushDeviceController;
import com.soldatra.dalvodor.controller.LogoutController;
import com.soldatra.dalvodor.controller.PersonUserinfoController;
import com.soldatra.dalvodor.controller.UserLoginController;
import com.soldatra.dalvodor.jpush.model.JpushRegistration;
import com.soldatra.dalvodor.jpush.model.LogoutModel;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.JpushDeviceRequest;
import com.soldatra.dalvodor.model.person.PersonRequest;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.model.user.LoginRequest;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.model.user.LogoutRequest;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.StringUtil;
import com.brivazo.tt.DB.sp.LoginSp;
import com.brivazo.tt.DB.sp.SystemConfigSp;
import com.brivazo.tt.imservice.service.IMService;
import com.brivazo.tt.imservice.support.IMServiceConnector;

import java.util.List;
import java.util.Map;

/**
 * Background service that restores the saved login, reports pending push
 * registrations and logouts, and signs in to the IM service.
 */

public class UserInfoService extends Service implements
		UserLoginController.LoginListener,
		PersonUserinfoController.PersonUserInfoListener,
		JpushDeviceController.JpushDeviceListener,
		LogoutController.LogoutListener {
	private static String TAG = UserInfoService.class.getSimpleName();
	/**
	 * Set only from onIMServiceConnected; onUserInfoSuccess skips the IM sign-in while it is still
	 * null.
	 */
	private IMService imService;
	private UserLoginController loginController;
	private PersonUserinfoController personController;
	/**
	 * Assigned in onCreate before checkJpushReg and checkLogout, which both query it.
	 */
	private DbUtils db = null;
	private LoginRequest  mLoginRequest;
	/**
	 * Created lazily by checkJpushReg only when a pending registration exists, then reused.
	 */
	private JpushDeviceController mController;
	/**
	 * Created lazily by checkLogout only when a pending logout exists, then reused.
	 */
	private LogoutController logoutController;
	private IMServiceConnector imServiceConnector = new IMServiceConnector() {
		@Override
		public void onIMServiceConnected() {
			imService = getIMService();
		}

		@Override
		public void onServiceDisconnected() {

		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind, so the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SystemConfigSp.instance().init(getApplicationContext());
		// Only an empty stored value is replaced, so an address set elsewhere survives restarts.
		if (TextUtils.isEmpty(SystemConfigSp.instance().getStrConfig(
				SystemConfigSp.SysCfgDimension.LOGINSERVER))) {
			SystemConfigSp.instance().setStrConfig(
					SystemConfigSp.SysCfgDimension.LOGINSERVER,
					"http://203.0.113.10:8080/msg_server");
		}
		// The result is only logged; imService stays null until the connected callback runs.
		boolean isconnected = imServiceConnector.connect(this);
		AbLogUtil.e(TAG, "imservice connected: " + isconnected);
		db = LocalDBUtil.getJudgmentDB(getApplicationContext());
	    // Both retries use db, so they must follow its assignment above.
	    checkJpushReg();
	    checkLogout();
		// The listener is attached before login is called so the result reaches onLoginSuccess or
		// onLoginFail.
		loginController = new UserLoginController(this);
		loginController.setListener(this);
		this.mLoginRequest = getPreference();
		// getPreference returns null for an empty preference file, which skips the call. A held
		// token also skips it: once onLoginSuccess has set the static token, a later creation in
		// the same process does not log in again.
		if(mLoginRequest!=null&&!StringUtil.isBlank(mLoginRequest.password)&&StringUtil.isBlank(DalvodorConfig.token)){
		     this.loginController.login(mLoginRequest, "1");
		}
		// onLoginSuccess calls this controller, so it must exist before a login result is
		// delivered.
		personController = new PersonUserinfoController(this);
		personController.setListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the connect call in onCreate.
		imServiceConnector.disconnect(this);
	}

	@Override
	public void onLoginSuccess(LoginResponse me, String sty) {
		// The token set here is what the guard in onCreate checks on later creations.
		DalvodorConfig.token = me.sessionval;
		DalvodorConfig.uid = me.uid;
		PersonRequest person = new PersonRequest();
		personController.getUserInfo(person, false);
	}

	@Override
	public void onLoginFail(String message) {

	}

	/**
	 * Returns null only when the file has no entries. Otherwise it returns a LoginRequest that
	 * gets username and password only if both keys exist; a file holding just username yields a
	 * request with null fields. Values are turned into text with toString.
	 */
	private LoginRequest getPreference() {
		AbLogUtil.e(this.getClass(), "getPreference");
		SharedPreferences sh = getApplication().getSharedPreferences(
				"userinfo", Context.MODE_APPEND);
		Map<String, ?> map = sh.getAll();
		LoginRequest me = null;
		if (!map.isEmpty()) {
			me = new LoginRequest();
			if (map.containsKey("username")
					&& map.containsKey("password")) {
				me.username = map.get("username")
						.toString();
				me.password = map.get("password")
						.toString();
				AbLogUtil.e(this.getClass(), "username=" + me.username);

			}
		}
		return me;
	}

	@Override
	public void onUserInfoSuccess(List<PersonResponse> out) {
		// Only the first profile is used; a null or empty list sends no broadcast.
		if (out != null && out.size() > 0) {
			DalvodorConfig.setUser(out.get(0));
			// The IM sign-in uses the identity stored by LoginSp, not mLoginRequest.
			LoginRequest request = LoginSp.instance().getLoginIdentity();
			if(imService != null){
				if(request != null){
					AbLogUtil.e("UserInfoService", "auto login request=" +request.username);
					imService.getLoginManager().login(request);
				}
				
			}
			// Sticky, so a receiver registered later still gets the last intent; it is sent even
			// when the IM sign-in was skipped.
			sendStickyBroadcast(new Intent(LoginActivity.ACTION_LOGIN_SUCCESS));
			AbLogUtil.e(this.getClass(), "auto_login_broadcast");
		}
	}

	@Override
	public void onUserInfoFail(String message) {
	}

	@Override
	public void onFail(NetworkError error) {

	}
	
	/**
	 * Sends only the first row with reg_state "2"; other pending rows wait. Any exception from the
	 * query or request is printed and swallowed, so onCreate goes on.
	 */
	public void checkJpushReg(){
		try {
			List<JpushRegistration> jpushreg = db.findAll(Selector.from(JpushRegistration.class).where("reg_state","=","2"));
			if(jpushreg!=null&&jpushreg.size()>0){
				JpushDeviceRequest jd = new JpushDeviceRequest();
				jd.RegistrationID =  jpushreg.get(0).reg_id;
				if (mController==null) {
					mController = new JpushDeviceController(getApplicationContext());
					mController.setListener(this);
				}
				mController.registerDevice(jd, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onJpushRegSuccess(BaseResponse out) {
		 try {
			// Repeats the query from checkJpushReg; an empty result throws on get(0), which the
			// catch below absorbs.
			JpushRegistration reg = (JpushRegistration) db.findAll(Selector.from(JpushRegistration.class).where("reg_state","=","2")).get(0);
		    reg.reg_state = "1";
		    db.update(reg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Selects rows with logout_state "2" sorted on _id by orderBy's flag, and posts only the
	 * first.
	 */
	public void checkLogout(){
		try {
			List<LogoutModel> logout = db.findAll(Selector.from(LogoutModel.class).where("logout_state","=","2").orderBy("_id", false));
		    if (logout!=null&&logout.size()>0) {
                if (logoutController==null) {
                	logoutController = new LogoutController(this);
                	logoutController.setListener(this);
                }
                LogoutRequest req = new LogoutRequest();
                // Reuses the uid and token saved with the row, not the current DalvodorConfig
                // values.
                req.uid = logout.get(0).uid;
                req.token = logout.get(0).token;
                logoutController.postLogout(req, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	@Override
	public void onLogoutSuccess(BaseResponse out) {
		try {
			// Must match the checkLogout query in filter and order so that get(0) finds the row
			// that was sent.
			LogoutModel  logoutModel = (LogoutModel) db.findAll(Selector.from(LogoutModel.class).where("logout_state","=","2").orderBy("_id", false)).get(0);
			logoutModel.state = "1";
			db.update(logoutModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onLogoutFaile(NetworkError error) {
		
	}


}

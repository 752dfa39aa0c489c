/*
 * Finishes registration: it takes the phone number passed from RegisterActivity, checks the two
 * password fields, registers with the phone as both phone and username, and then logs in with the
 * same credentials. The callbacks chain in order. A successful register starts the login, and a
 * successful login stores the session token and uid in DalvodorConfig, saves the credentials
 * locally, announces the login by sticky broadcast and opens HomeActivity. A failed login still
 * lands on HomeActivity after the dialog is hidden. The fields me and lo carry the request data
 * from one callback to the next.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonUserinfoController;
import com.soldatra.dalvodor.controller.RegisterController;
import com.soldatra.dalvodor.controller.UserLoginController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.model.user.LoginRequest;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.model.user.MessageCodeRequest;
import com.soldatra.dalvodor.model.user.MessageCodeResponse;
import com.soldatra.dalvodor.model.user.RegisterRequest;
import com.soldatra.dalvodor.ui.BaseOverlayActivity;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.StringUtil;
import com.brivazo.tt.imservice.network.AsyncUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterCommitActivity extends BaseOverlayActivity implements
        View.OnClickListener, RegisterController.RegisterListener,UserLoginController.LoginListener,PersonUserinfoController.PersonUserInfoListener {
    /**
     * Set only when the form passes checkReg; onRegisterSuccess reads its username and password to
     * build the login.
     */
    private RegisterRequest me = null;
    private TextView mEtPssword; // 密码
    private TextView mEtPasswordTwo; // 确认密码
    private Button mBtnRegister; // 注册
    private RegisterController meCodeController;
    private PersonUserinfoController personController;
    private UserLoginController loginController;
    private CharSequence phone;
    private CharSequence password;
    private CharSequence confirmPasssword;
    private LoginRequest lo;
    /**
     * Key under which saveSession stores the username and password map.
     */
    private static String userinfo = "userinfo";

    @Override
    protected View getHeaderLayout() {
        return findViewById(R.id.layout_header);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_enterpwd;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.register_commit);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.getLeftView().setTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setLeftViewDrawable(R.drawable.title_back_white);
        mAbTitleBar.setTitleBarBackground(getStatusBarColor());
        mAbTitleBar.setTitleTextForegroundColor(getResources().getColor(R.color.white));
        setTitleBarOverlay(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Views and all three controllers are bound here, each controller reporting back to this
        // activity.
        mEtPssword = (TextView) findViewById(R.id.edt_password);
        mEtPasswordTwo = (TextView) findViewById(R.id.edt_password_two);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        setOnClickListener(mBtnRegister);
        loginController = new UserLoginController(this);
        loginController.setListener(this);
        meCodeController = new RegisterController(this);
        meCodeController.setListener(this);
        personController = new PersonUserinfoController(this);
        personController.setListener(this);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // Reads the same key that forward and onSaveInstanceState write.
        phone = bundle.getString("phone");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A blank phone is skipped, leaving no phone key in the saved state.
        if (!StringUtil.isBlank(phone)) {
            outState.putString("phone", phone.toString());
        }
        super.onSaveInstanceState(outState);
    }
    private void checkReg() {
        password = mEtPssword.getText();
        confirmPasssword = mEtPasswordTwo.getText();
        // Checks run in order and stop at the first failure: password present, 6 to 16 characters,
        // confirmation present, same length range, then equality. For example "abc12" (5
        // characters) fails the length check, while "abc123" and "abc124" pass both length checks
        // but fail the match.
        if (StringUtil.isBlank(password)) {
            AbToastUtil.showToast(this, R.string.change_pwd_null);
        }
        else if (password.length() < 6 || password.length() > 16) {
            AbToastUtil.showToast(this, R.string.person_pwd_length);
        }
        else if (StringUtil.isBlank(confirmPasssword)) {
            AbToastUtil.showToast(this, R.string.person_pwd_confirm_null);
        }
        else if (confirmPasssword.length() < 6 || confirmPasssword.length() > 16) {
            AbToastUtil.showToast(this, R.string.person_pwd_length);
        }
        else if (!confirmPasssword.toString().equals(password.toString()))
        {
            AbToastUtil.showToast(this, R.string.person_pwd_now_diff_new);
        }
        else {
            // The phone doubles as username, and the follow-up login sends that same username.
            me =  new RegisterRequest();
            me.password = password.toString();
            me.phone = phone.toString();
            me.username = phone.toString();
            meCodeController.register(me);
            // The dialog stays up across register and login; onRegisterFail or either login
            // callback hides it.
            showLoadingDialog();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_register:
                checkReg();
                break;
            default:
                break;
        }
    }
    public static void forward(Context context, MessageCodeRequest message) {
        Intent intent = new Intent(context, RegisterCommitActivity.class);
        Bundle bundle = new Bundle();
        // Only the phone of the request travels to this screen.
        bundle.putString("phone", message.phone);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onRegisterSuccess(BaseResponse out) {
        // Kept in lo because onLoginSuccess later passes it to saveSession.
        lo = new LoginRequest();
        lo.username = me.username;
        lo.password = me.password;
        loginController.login(lo, "1");

    }

    @Override
    public void onRegisterFail(String message) {
        hideLoadingDialog();
        AbToastUtil.showToast(this,message);
    }

    @Override
    public void onCodeSuccess(MessageCodeResponse out) {
    }

    @Override
    public void onUserInfoFail(String message) {
    }

    @Override
    public void onFail(NetworkError error) {
    }

    @Override
    public void onValidationSuccess(MessageCodeResponse out) {
    }

    @Override
    public void onValidationFail(String message) {
    }

    @Override
    public void onLoginSuccess(LoginResponse out, String message) {
        // Token and uid are stored before the user data sync and the broadcast that follow.
        DalvodorConfig.token = out.sessionval;
        DalvodorConfig.uid = out.uid;
        saveSession(lo);
        AsyncUserInfo.asyncUserData(false);
        hideLoadingDialog();
        Intent intent = new Intent();
        intent.setAction(PersonMainFragment.ACTION_LOGIN);
        // Sticky, so a receiver registered for ACTION_LOGIN afterwards still gets the last such
        // broadcast.
        sendStickyBroadcast(intent);
        goHome();
    }

    @Override
    public void onLoginFail(String message) {
        hideLoadingDialog();
        // Registration has already succeeded at this point, so the user is sent home without a
        // message even though login failed.
        goHome();
    }


    private void goHome() {
        HomeActivity.forward(this);
    }

    private void saveSession(LoginRequest me) {
        Map<String, String> map = new HashMap<String, String>();
        // Both credentials from the login request are stored as a string map under the userinfo
        // key.
        map.put("password", me.password);
        map.put("username", me.username);
        //保存注册信息
        StringUtil.saveMsg(RegisterCommitActivity.this, userinfo, map);
    }

    @Override
    public void onUserInfoSuccess(List<PersonResponse> out) {
        AbToastUtil.showToast(this,R.string.register_success);
        // Only the first entry of a non-empty list is taken as the user and written to the local
        // database; a null or empty list goes straight to HomeActivity after the toast.
        if (out != null && out.size() > 0) {
            DalvodorConfig.setUser(out.get(0));
            DbUtils db = LocalDBUtil.getJudgmentDB(this);
            LocalDBUtil.updateMsgState(db, out.get(0));
        }
        HomeActivity.forward(RegisterCommitActivity.this);
    }
}

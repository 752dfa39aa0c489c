/*
 * Logs a user into the Easemob chat service and, when login fails with code -1005, creates the
 * account on the server and logs in again. loginHuanXin keeps the activity, username and password
 * in fields, which registerHuanXin reads later. On success it stores the credentials on the
 * application and loads local groups and conversations. Registration runs on a background thread.
 * When it succeeds, it calls registerDD and then repeats the login. When it throws, the UI thread
 * shows a toast chosen by error code.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.soldatra.dalvodor.MNEApplication;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.GroupCallback;
import com.soldatra.dalvodor.group.GroupReq;

public class LoginHuanXin {
	
	private Activity mContext ;
	private String username ;
	private String passward;

	public void loginHuanXin(final Activity context,final String currentUsername, final String currentPassword){
		
		mContext = context ;
		username = currentUsername ;
		// These fields must be set before login starts, because onError reaches registerHuanXin,
		// which reads the fields rather than the method parameters.
		passward = currentPassword ;
		EMChatManager.getInstance().login(currentUsername,currentPassword ,new EMCallBack() {

			@Override
			public void onSuccess() {

				MNEApplication.getInstance().setUserName(currentUsername);
				MNEApplication.getInstance().setPassword(currentPassword);
				// If loading local data throws, the session is logged out on the UI thread and a
				// failure toast is shown, although the server login already succeeded.
				try {
					// ** 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					AbLogUtil.e(getClass(), "huanxin = 登陆成功");

				} catch (Exception e) {
					e.printStackTrace();
					context.runOnUiThread(new Runnable() {
						public void run() {
							MNEApplication.getInstance()
									.logout(null);
							AbToastUtil.showToast(context, "huanxin = 登陆失败");
						}
					});
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				AbLogUtil.e(getClass(), "progress = " + progress);
			}
			
			@Override
			public void onError(final int code, String message) {
				AbLogUtil.e(getClass(), "code = " + code);
				// 未注册
				context.runOnUiThread(new Runnable() {
					public void run() {
						// Only code -1005 leads to registration followed by a second login; every
						// other code just shows a toast.
						if (code == -1005) {
							registerHuanXin();
						} else {
							AbToastUtil.showToast(context, "登陆失败");
						}
					}
				});
			}
		});
	}
	
	
	private void registerDD(){
		// The callback only logs success, and error does nothing, so this call never affects the
		// chat login.
		GroupReq.register(username, new GroupCallback(){

			@Override
			public void success(Object m) {
				AbLogUtil.i(getClass(), "register dd success");
			}

			@Override
			public void error() {
			}
			
		});
	}
	
	/**
	 * 注册
	 */
	private void registerHuanXin() {
		
		// An empty username or password skips registration without any message to the user.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(passward)) {
			// createAccountOnServer reports failure by throwing, so it runs on a new thread and
			// posts each outcome back with runOnUiThread.
			new Thread(new Runnable() {
				public void run() {
					try {
						// 调用sdk注册方法
						EMChatManager.getInstance().createAccountOnServer(username,
										passward);
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								// The unbraced if guards only setUserName; registerDD and the
								// repeated login run even when the activity is finishing.
								if (!mContext.isFinishing())
		                        	MNEApplication.getInstance().setUserName(username);
								registerDD();
								AbLogUtil.i(getClass(), "register huanxin success");
								loginHuanXin(mContext, username, passward);
							}
						});
					} catch (final EaseMobException e) {
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								if (!mContext.isFinishing())
									System.out.println("not finish");
								// Codes -1001, -1015, -1021 and -1025 each map to their own string
								// resource; any other code shows the generic register-failure
								// message.
								int errorCode=e.getErrorCode();
								if(errorCode==-1001){
									Toast.makeText(mContext, R.string.group_network_error, Toast.LENGTH_SHORT).show();
								}else if(errorCode==-1015){
									Toast.makeText(mContext, R.string.group_username_exist, Toast.LENGTH_SHORT).show();
								}else if(errorCode==-1021){
									Toast.makeText(mContext, R.string.group_no_permit, Toast.LENGTH_SHORT).show();	
								}else if (errorCode == -1025) {
							        Toast.makeText(mContext, R.string.group_username_invalid, Toast.LENGTH_SHORT).show();  
							    }else{
									Toast.makeText(mContext, R.string.group_register_fail, Toast.LENGTH_SHORT).show();	
								}
							}
						});
					}
				}
			}).start();
		}

	}
}

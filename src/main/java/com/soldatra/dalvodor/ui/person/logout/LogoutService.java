/*
 * Ends a session. Every call clears the JpushMsgType table, and a normal logout also sends a
 * logout request and records a LogoutModel whose state reflects the outcome. The two callbacks use
 * the db and logout fields set by operateLogout, so they only make sense after a call with
 * isNormalLogout true.
 */
package com.soldatra.dalvodor.ui.person.logout;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.LogoutController;
import com.soldatra.dalvodor.jpush.model.JpushMsgType;
import com.soldatra.dalvodor.jpush.model.LogoutModel;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.user.LogoutRequest;
import com.soldatra.dalvodor.util.LocalDBUtil;

public class LogoutService implements LogoutController.LogoutListener{
	private LogoutController mController;
	private DbUtils db = null;
	private LogoutModel logout;

	public void operateLogout(Context context, boolean isNormalLogout) {
		// logout is only assigned on this path. The JpushMsgType table below is cleared
		// whether isNormalLogout is set or not.
		db = LocalDBUtil.getJudgmentDB(context);
		if (isNormalLogout) {
			// 第一步：本地log记录（若本次的注销是点击用户自动点击，此注销正常清算）：
			logout = new LogoutModel();
			logout.uid = DalvodorConfig.uid;
			logout.token = DalvodorConfig.token;
			// State "1" is kept when the request succeeds, and onLogoutFaile overwrites it with
			// "2" before saving.
			logout.state = "1";
			db = LocalDBUtil.getJudgmentDB(context);

			// 第二步：发起一个注销接口，在success后保存state为“1”的log，若fail，则将log的state改为“2”后保存
			mController = new LogoutController(context);
			mController.setListener(this);
			LogoutRequest req = new LogoutRequest();
			// The listener set just above receives the result through onLogoutSuccess or
			// onLogoutFaile.
			mController.postLogout(req, false);
		}

		// 第三步：清空JpushMsgType表：
		LocalDBUtil.deleteTable(db, JpushMsgType.class);
	}

	@Override
	public void onLogoutSuccess(BaseResponse out) {
		// 第（二-成功）步：本地log记录(点击正常注销，state 1)：
		try {
			// Save errors are printed and swallowed, so a failed write never reaches the caller.
			db.save(logout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLogoutFaile(NetworkError error) {
		// 第（二-失败）步：本地log记录(点击正常注销，state 2)：
		try {
			logout.state = "2";
			db.save(logout);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}

/*
 * Handles push-service broadcasts. On a new registration id it stores the id in preferences and
 * the local database, then submits it to the backend through a device controller whose success
 * callback marks the stored row as sent. On a received notification it parses the JSON extras,
 * saves a message row with a running unread count, records the message type for the logged-in user
 * and rebroadcasts some types in-app. On a tapped notification it picks an activity from the type
 * and login state and starts it with the incoming extras. Other actions are only logged.
 */
package com.soldatra.dalvodor.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ab.util.AbSharedUtil;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.soldatra.dalvodor.common.AppConstants;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.JpushDeviceController;
import com.soldatra.dalvodor.jpush.model.JpushMessageModel;
import com.soldatra.dalvodor.jpush.model.JpushMsgType;
import com.soldatra.dalvodor.jpush.model.JpushRegistration;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.JpushDeviceRequest;
import com.soldatra.dalvodor.model.forum.ForumCategoryResponse;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.ui.forum.ActivityDetailActivity2;
import com.soldatra.dalvodor.ui.forum.ForumCategoryListActivity;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.house.HousePrivilegeListActivity;
import com.soldatra.dalvodor.ui.house.HouseSaleListActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.MyWalletActivity;
import com.soldatra.dalvodor.ui.person.PersonMainFragment;
import com.soldatra.dalvodor.ui.person.PersonMyLoanActivity;
import com.soldatra.dalvodor.ui.person.PersonOrderHistoryActivity;
import com.soldatra.dalvodor.ui.person.PersonRemindActivity;
import com.soldatra.dalvodor.ui.view.H5Activity;
import com.soldatra.dalvodor.util.LocalDBUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own controller listener, so the registration row kept in reg is the one
 * onJpushRegSuccess marks as sent.
 */
public class JpushReceiver extends BroadcastReceiver implements JpushDeviceController.JpushDeviceListener{
	private static final String TAG = "JPush";
	private DbUtils db = null;
	private String regId = "";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		// Fetched on every broadcast and kept in the field, so the success callback can update
		// through the same handle.
		db = LocalDBUtil.getJudgmentDB(context);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			// Written before the null check, so a null or empty id also replaces the stored
			// preference.
			AbSharedUtil.putString(context, AppConstants.Prefs.KEY_JPUSH_REGID, regId);
			
			if(regId!=null && regId.length()>0){
				reg = new JpushRegistration();
				reg.reg_id = regId;
				reg.reg_state = "2";
				try {
					// The row is saved before the backend request; if saving throws, the catch
					// skips the request.
					db.save(reg);
					
					// 将 Registration Id 提交到后台
					JpushDeviceRequest jd = new JpushDeviceRequest();
					jd.RegistrationID = regId;
					mController = new JpushDeviceController(context);
					mController.setListener(this);
					mController.registerDevice(jd, false);
					
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			//此处为获取消息
			String msgContent = bundle.getString(JPushInterface.EXTRA_ALERT);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的内容: " + msgContent);
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "extras: " + extras);
			// extras 示例: {"id":"50","type":"","content":"aaa"}
			try {
				// Any missing id, type or content key throws here, and the catch below drops the
				// whole notification, so nothing is saved or broadcast.
				JSONObject json = JSONObjectInstrumentation.init(extras);
				String id = json.getString("id");
				String type = json.getString("type");
				String content = json.getString("content");
				
				//如果本地数据库存在，则未读+1
				List<JpushMessageModel> listMsg = LocalDBUtil.findMessage(db, type);
				
				JpushMessageModel msg = new JpushMessageModel();
				if(DalvodorConfig.isLogin()){
					msg.user_id = DalvodorConfig.uid;
				}
				
				// A non-numeric id throws NumberFormatException, which the same catch absorbs
				// before any row is written.
				msg.messageId = Integer.parseInt(id);
				msg.messageTitle = title;
				msg.messageContext = msgContent;
				msg.messageType = type;
				// The unread count comes from the first row LocalDBUtil.findMessage returns for
				// this type: a stored count of 3 gives 4, and no rows gives 1.
				if(listMsg!=null && listMsg.size()>0){
					msg.messageUnreadCount = listMsg.get(0).messageUnreadCount + 1;
				}else{
					msg.messageUnreadCount =1;
				}
				// Each notification inserts a new row rather than updating the earlier one.
				db.save(msg);
				
				JpushMsgType jpushMsgType = new JpushMsgType();
				// Without a uid the user id becomes "0", which the next check uses to skip storing
				// the type.
				jpushMsgType.user_id = DalvodorConfig.uid == null ? "0" : DalvodorConfig.uid;
				jpushMsgType.type = type;
				jpushMsgType.state = "1";
				
				if(!jpushMsgType.user_id.equals("0")){
					// Works as an upsert keyed on message type and user id: it updates the
					// existing row, otherwise it inserts one.
					List<JpushMsgType> msgType = db.findAll(Selector.from(JpushMsgType.class).where("msg_type","=",type).and("user_id", "=", jpushMsgType.user_id));
					if(msgType!=null && msgType.size()>0){
						db.update(jpushMsgType, WhereBuilder.b("msg_type","=",type).and("user_id", "=", jpushMsgType.user_id));
					}else{
						db.save(jpushMsgType);
					}
				}

				// Only these four types notify the in-app listener, carrying the raw content
				// string as extra.order.
				if(type.equals("dig") || type.equals("comment") || type.equals("call") || type.equals("order") ){
					Intent in = new Intent(PersonMainFragment.ACTION_JSPUSH);
					in.putExtra("extra.order", content);
					context.sendBroadcast(in); 
				}	
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "extras: " + extras);
			
			// These defaults stay empty if parsing fails, so no type branch matches and, for a
			// logged-in user, nothing is started.
			String id = "";
			String type = "";
			try {
				JSONObject json = JSONObjectInstrumentation.init(extras);
				id = json.getString("id");
				type = json.getString("type");
				json.getString("content");
			} catch (Exception e) {
			}
			//打开自定义的Activity
			Intent i = null;
			// Without a login every notification opens the login screen, whatever its type.
			if(!DalvodorConfig.isLogin()){	//未登陆跳转登陆
				i= new Intent(context, LoginActivity.class);
			}else{
//				type 消息类型：
//				dig  被赞、 comment 被评论  call  被呼  order 预约  ordering 预定
//				purchased   luckymoney(我的钱包)
				if(type.equals("dig") || type.equals("comment") || type.equals("call") ){
					i = new Intent(context, PersonRemindActivity.class);
				}else if(type.equals("order") || type.equals("ordering") ){
					i = new Intent(context, PersonOrderHistoryActivity.class);
				}else if("1".equals(type)){
					i = new Intent(context, H5Activity.class);
				}else if("2".equals(type)){
					i = new Intent(context, ActivityDetailActivity2.class);
					// Extras are added to the incoming bundle, which is then forwarded whole under
					// the key bundle.
					bundle.putSerializable(ActivityDetailActivity2.EXTRA_ID, id);
				}else if("3".equals(type)){
					i = new Intent(context, ForumDetailActivity.class);
					bundle.putString(ForumDetailActivity.EXTRA_ENTITY, id);
				}else if("4".equals(type)){
					i = new Intent(context, ForumDetailActivity.class);
					HouseResponse res = new HouseResponse();
					res.id = Integer.parseInt(id);
					bundle.putSerializable("house", res);
				}else if("6".equals(type)){
					i = new Intent(context, ForumCategoryListActivity.class);
					ForumCategoryResponse fcr = new ForumCategoryResponse();
					fcr.forum_cat_id = id;
					bundle.putSerializable(ForumCategoryListActivity.EXTRA_CAT, fcr);
				}else if("7".equals(type)){
					i = new Intent(context, HouseSaleListActivity.class);
				}else if("8".equals(type)){
					i = new Intent(context, HousePrivilegeListActivity.class);
				}else if("9".equals(type)){
					i = new Intent(context, PersonMyLoanActivity.class);					
				}else if("11".equals(type)){
					// 不跳转
				}else if("12".equals(type)){
					i = new Intent(context, PersonOrderHistoryActivity.class);
				}else if("purchased".equals(type)){
					i = new Intent(context, MyWalletActivity.class);
					// Page index 0 here for purchased and 1 below for luckymoney select the wallet
					// page.
					bundle.putInt(MyWalletActivity.EXTRA_PAGEINDEX, 0);
				}else if("luckymoney".equals(type)){
					i = new Intent(context, MyWalletActivity.class);
					bundle.putInt(MyWalletActivity.EXTRA_PAGEINDEX, 1);
				}
			}
			if(i!=null){
				bundle.putString("isjpush", "1");
				i.putExtra("bundle", bundle);
				// NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
				// removes activities above an existing instance of the target.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Extras are read with typed getters: the notification id as an int and the connection
		// flag as a boolean, all others as strings, since Bundle.getString returns null for
		// non-string values.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	private JpushDeviceController mController;
	/**
	 * Set in the registration branch of onReceive and read by onJpushRegSuccess on this same
	 * receiver instance.
	 */
	private JpushRegistration reg;
	@Override
	public void onJpushRegSuccess(BaseResponse out) {
		try {
			reg.reg_state = "1";
			db.update(reg);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}

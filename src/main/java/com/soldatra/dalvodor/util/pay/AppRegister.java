/*
 * BroadcastReceiver that registers the app with the WeChat API each time it receives a broadcast.
 */
package com.soldatra.dalvodor.util.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new API object is made on every broadcast, and the app ID is given in registerApp
		// instead of at creation.
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		
		msgApi.registerApp("YOUR_WX_APP_ID");
	}
}

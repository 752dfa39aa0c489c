/*
 * Loads the user's activity data as a single MyActivityResponse and passes it, or the network
 * error, to the listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.user.MyActivityRequest;
import com.soldatra.dalvodor.model.user.MyActivityResponse;

public class MyActivityController extends Controller<MyActivityController.MyActivityLoadListener> {

	public MyActivityController(Context context) {
		super(context);
	}
	
	/**
	 * needCache is passed as load's cache argument, the same position other controllers give it.
	 */
	public void loadMyActivity(MyActivityRequest req,boolean needCache){
		MyActivityListTask task = new MyActivityListTask();
		// Uses load rather than load2List, so the reply is parsed as one MyActivityResponse object
		// and not a list.
		task.load(req, MyActivityResponse.class, needCache);
	}
	
	
	private class MyActivityListTask extends RequestObjectTask<MyActivityRequest, MyActivityResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.MYACTIVITY;
		}

		@Override
		public void onSuccess(MyActivityResponse out, boolean fromCache) {
			// fromCache is dropped, so the listener cannot tell cached results from fresh ones.
			mListener.onLoadMyActSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			// The raw NetworkError is passed through unchanged, unlike the search controllers that
			// turn errors into text.
			mListener.onLoadFail(error);
		}
		
	}
	
	
	public interface MyActivityLoadListener{
		public void onLoadMyActSuccess(MyActivityResponse response);
		public void onLoadFail(NetworkError error);
	}

}

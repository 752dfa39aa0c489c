/*
 * Registers the device for push messages by sending a JpushDeviceRequest and reporting the base
 * response to a listener on success.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.JpushDeviceRequest;

public class JpushDeviceController extends Controller<JpushDeviceController.JpushDeviceListener>{

	public JpushDeviceController(Context context) {
		super(context);
	}
	
/**
 * Whether to use cache is left to the caller, and the reply is parsed as a plain BaseResponse with
 * no typed payload.
 */
public void registerDevice(JpushDeviceRequest request,boolean needCache){
		
		JpushDeviceTask jd = new JpushDeviceTask();
		
		jd.load(request, BaseResponse.class, needCache);
	}
	
	
	private class JpushDeviceTask extends RequestObjectTask<JpushDeviceRequest,BaseResponse>{

		@Override
		public URLConst.Url getUrl() {
			return URLConst.JPUSH_DEVICE;
		}

		@Override
		public void onSuccess(BaseResponse out, boolean fromCache) {
			// Success is the only outcome the listener hears about, because its interface declares
			// no failure callback.
			mListener.onJpushRegSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			
		}
		
	}
	
	public interface JpushDeviceListener{
		public void onJpushRegSuccess(BaseResponse response);
	}
	
}

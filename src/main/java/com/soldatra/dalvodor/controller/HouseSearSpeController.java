/*
 * Follows the same pattern as the area search, but sends the map request to the specific-search
 * endpoint and returns HouseSearSpeResponse items as a list, with errors turned into text.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseMapRequest;
import com.soldatra.dalvodor.model.house.HouseSearSpeResponse;

import java.util.List;

public class HouseSearSpeController extends Controller<HouseSearSpeController.HouseSpeListener> {

	public HouseSearSpeController(Context context) {
		super(context);
	}

	public void searchHouse(HouseMapRequest req, boolean needCache) {
		HouseSpeTask task = new HouseSpeTask();
		// load2List with the element class makes the result a List of HouseSearSpeResponse;
		// needCache is passed through unchanged.
		task.load2List(req, HouseSearSpeResponse.class, needCache);
	}

	private class HouseSpeTask
			extends RequestObjectTask<HouseMapRequest, List<HouseSearSpeResponse>> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.SEARCHSPECIFIC;
		}

		@Override
		public void onSuccess(List<HouseSearSpeResponse> out, boolean fromCache) {
			// fromCache is discarded, so the listener only ever receives the list.
			mListener.onSpeSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			// The error is printed to standard output, then String.valueOf turns it into text,
			// giving "null" for a null error.
			System.out.println(error);
			mListener.onSpeFail(String.valueOf(error));
		}

	}

	public interface HouseSpeListener {
		public void onSpeSuccess(List<HouseSearSpeResponse> response);

		public void onSpeFail(String error);
	}

}

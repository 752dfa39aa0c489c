/*
 * Runs a keyword product search for house-quit entries, passes the results to a listener as a
 * list, and flattens errors to a string.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseQuitAddRequest;
import com.soldatra.dalvodor.model.house.HouseQuitAddResponse;

import java.util.List;

public class HouseQiutAddController extends Controller<HouseQiutAddController.HouseQiutListener> {

	public HouseQiutAddController(Context context) {
		super(context);
	}

	public void searchHouse(HouseQuitAddRequest req, boolean needCache) {
		HouseQiutTask task = new HouseQiutTask();
		// load2List is given the element class, so the reply is parsed into a List of
		// HouseQuitAddResponse, matching the task's output type.
		task.load2List(req, HouseQuitAddResponse.class, needCache);
	}

	private class HouseQiutTask
			extends RequestObjectTask<HouseQuitAddRequest, List<HouseQuitAddResponse>> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.PRODUCTSBYKEY;
		}

		@Override
		public void onSuccess(List<HouseQuitAddResponse> out, boolean fromCache) {
			// fromCache is discarded, so the listener cannot tell cached results from fresh ones.
			mListener.onQiutSuccess(out);

		}

		@Override
		public void onError(NetworkError error) {
			// The error is printed to standard output, then converted with String.valueOf, which
			// yields the text "null" for a null error rather than throwing.
			System.out.println(error);
			mListener.onQiutFail(String.valueOf(error));

		}

	}

	public interface HouseQiutListener {

		public void onQiutSuccess(List<HouseQuitAddResponse> response);

		public void onQiutFail(String error);
	}

}

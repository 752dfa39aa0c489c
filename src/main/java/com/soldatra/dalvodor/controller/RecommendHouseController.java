/*
 * Requests guessed house listings from the GUESS address and passes the resulting list of
 * HouseResponse to a GuessHouseListener. Every loadHouseList call creates its own ListTask, so
 * overlapping calls each report separately to the same listener.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.recommend.GuessHouseRequest;

import java.util.List;

/**
 * 获取猜你喜欢房源
 *
 */
public class RecommendHouseController extends Controller<RecommendHouseController.GuessHouseListener> {

	public RecommendHouseController(Context context) {
		super(context);
	}

	public void loadHouseList(GuessHouseRequest req, boolean needCache) {
		ListTask task = new ListTask();
		// load2List receives the element class HouseResponse while the task's output type is
		// List<HouseResponse>, so the body is read as a list of that type.
		task.load2List(req, HouseResponse.class, needCache);
	}

	private class ListTask extends
			Controller<GuessHouseListener>.RequestObjectTask<GuessHouseRequest, List<HouseResponse>> {

		@Override
		public URLConst.Url getUrl() {
			return URLConst.GUESS;
		}

		@Override
		public void onSuccess(List<HouseResponse> out, boolean fromCache) {
			mListener.onLoadHouseListSuccess(out);
		}

		@Override
		public void onError(NetworkError error) {
			mListener.onLoadHouseListFailure(error);
		}
	}

	public interface GuessHouseListener {
		void onLoadHouseListSuccess(List<HouseResponse> out);

		void onLoadHouseListFailure(NetworkError error);
	}
}

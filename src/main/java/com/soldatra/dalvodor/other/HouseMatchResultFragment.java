/*
 * A list screen that requests houses matching a JSON-encoded set of search parameters and shows
 * them under a header. go opens it in a host activity with the JSON as an extra. initIntent parses
 * the JSON into a Map that serves both as the request parameters and as the header's tag source.
 * initData registers the header and house-row delegates and then loads. The controller puts either
 * the exact matches or, when there are none, the similar houses into the list, and passes the
 * exact-match count to the header.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.google.gson.Gson;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.v4.HouseInfo;
import com.soldatra.dalvodor.v4.HouseListV1811Fragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HouseMatchResultFragment extends BaseListFragment<HouseInfo> {
	String request;
	Map param;
	private HeaderDelegate headerDelegate;

	public static void go(Context context, String data) {
		Intent intent = FragmentActivity.create(context, HouseMatchResultFragment.class, false);
		intent.putExtra("af.data", data);
		context.startActivity(intent);
	}

	@Override
	protected void initIntent(Bundle intent) {
		super.initIntent(intent);
		request = intent.getString("af.data");
		// Gson parses the JSON object into a Map whose numbers become doubles; the same map is
		// sent unchanged on every load.
		param = new Gson().fromJson(request,Map.class);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the raw JSON string, not the parsed map, under the key initIntent reads.
		outState.putString("af.data", request);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initContentView(View content) {
		super.initContentView(content);

		// Only the refresh mode is set, and both divider settings are zeroed so rows are drawn
		// without separators.
		mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
		mRefreshHelper.setDividerHeight(0);
		mRefreshHelper.setDividerColor(0);
		TCAgent.onPageStart(getContext(), "帮我找房落地页");
	}

	@Override
	protected void initData() {
		super.initData();
		headerDelegate = new HeaderDelegate();
		// The header delegate is kept in a field because onSuccess updates it after each response.
		mAdapter.registerDelegate(-2, headerDelegate);
		mAdapter.registerDelegate(new HouseListV1811Fragment.HouseDelegate());
		load(false);
	}

	@Override
	protected void load(boolean isQl) {
		super.load(isQl);
		// Every load, including a refresh, posts the same parameters parsed in initIntent.
		mController.load(param);
	}

	@Override
	public CharSequence getTitle() {
		return "为您匹配的楼盘";
	}

	private SimpleController<Response> mController = new SimpleController<Response>(new SimpleController.SimpleListener<Response>() {
		@Override
		public void onSuccess(Response data) {
			// A null list counts as zero matches, which sends the similar list to the adapter and
			// switches the header to its fallback wording.
			int count = data.lists == null ? 0 : data.lists.size();
			// no exact matches: show the similar houses instead
			if (count > 0) {
				mRefreshHelper.onLoadFinish(data.lists);
			} else {
				mRefreshHelper.onLoadFinish(data.similar);
			}
			// setCount uses the header's view holder, so the header must already have been created
			// when a response arrives.
			headerDelegate.setCount(count);
		}
		
		@Override
		public void onError(RestError error) {
			mRefreshHelper.onLoadFailure(error);
		}
	}).setUrl(new URLConst.Url("subscribe/product-lists"));
	
	/**
	 * Renders the header row: its tags come from the request parameters, and its title and
	 * decoration depend on the exact-match count.
	 */
	public class HeaderDelegate extends AdapterDelegate<HouseInfo> {
		
		HouseMatchResultHeaderVH vh;
		private int count;

		@Override
		public int getLayout() {
			return R.layout.house_match_result_header;
		}
		
		@Override
		public boolean isForViewType(HouseInfo item, int viewType) {
			return viewType == 0;
		}
		
		@Override
		public void onUpdateView(RecyclerView.ViewHolder holder, HouseInfo item, int position) {
			// Rebinding reapplies the last stored count, so a reused header shows the same state.
			setCount(count);
		}

		
		@Override
		protected RecyclerView.ViewHolder instanceViewHolder(View view) {
			vh = new HouseMatchResultHeaderVH(view);
			vh.tvMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The more link closes this screen and posts a navigation string on the
					// default EventBus for its subscribers.
					getActivity().finish();
					EventBus.getDefault().post("nav.home.find");
				}
			});
			return vh;
		}

		public void setCount(int count){
			this.count = count;
			// Tags come from the comma-separated value of one request parameter, so "a,b" gives
			// tags a and b; the parameter must be present, since toString is called on it.
			vh.setTags(Arrays.asList(param.get("xxooxxoo").toString().split(",")));
			// A positive count shows the match title and hides the decoration, while zero shows
			// the fallback title with the decoration.
			if(count > 0){
				vh.tvName.setText("匹配房源");
				vh.tvDecorate.setVisibility(View.GONE);
			} else {
				vh.tvName.setText("猜您喜欢");
				vh.tvDecorate.setVisibility(View.VISIBLE);
			}
		}

		public int getCount() {
			return count;
		}
	}
	
	/**
	 * lists holds the exact matches, and similar holds the alternatives shown when lists is empty
	 * or missing.
	 */
	public static class Response extends BaseInfo {
		public List<HouseInfo> lists;
		public List<HouseInfo> similar;
	}
}

/*
 * Picks a search keyword and returns it to the caller as a HouseQuitAddResponse. While the user
 * types, each non-blank trimmed text is sent to HouseQiutAddController.searchHouse, and the
 * replies fill the list as suggestions. When the box is blank, the same list instead shows past
 * keywords kept in the "hisinfo" SharedPreferences file. Picking a row saves its title to history
 * and returns it. Pressing Enter or the IME done/search action returns the typed text without
 * saving it. Every result goes back under Intent.EXTRA_RETURN_RESULT with RESULT_OK.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseQiutAddController;
import com.soldatra.dalvodor.model.house.HouseQuitAddRequest;
import com.soldatra.dalvodor.model.house.HouseQuitAddResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.DrawableCenterEditText;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HouseSearchKeyActivity extends BaseActivity 
	implements AdapterView.OnItemClickListener, TextWatcher,
	RadioGroup.OnCheckedChangeListener, HouseQiutAddController.HouseQiutListener, View.OnKeyListener, TextView.OnEditorActionListener{
	
	public DrawableCenterEditText et_seatext;
	public Button mbt_cancle;
	/**
	 * One adapter serves both modes, history entries and search suggestions, so each switch
	 * between them clears it first.
	 */
	private ForumSearchKeyAda searchAdapter;
	private ListView listview;
	private HouseQiutAddController qController;
	
	private View lay_history;
	public TextView tv_his_clear;
	private ImageView searchclose;
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_house_searchkey;
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.house_search);
		mAbTitleBar.getLogoView().setVisibility(View.GONE);
		mAbTitleBar.setLogo(null);
		
		searchclose = (ImageView)mAbTitleBar.addRightView(R.layout.layout_title_icon);
		searchclose.setImageResource(R.drawable.title_close);
		searchclose.setOnClickListener(this);
		
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.getLogoView().setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void initBottomView() {
		super.initBottomView();
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		 ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				 R.array.planets_arry, android.R.layout.simple_spinner_item);
		 adapter.setDropDownViewResource(R.layout.drop_down_item);
		 
		 et_seatext = (DrawableCenterEditText)findViewById(R.id.et_seatext);
		 et_seatext.setOnEditorActionListener(this);
		 mbt_cancle = (Button)findViewById(R.id.mbt_cancle);
		 mbt_cancle.setOnClickListener(this);
		 et_seatext.addTextChangedListener(this);
		 listview  = (ListView)findViewById(R.id.listView_searchforum);
		 tv_his_clear =(TextView)findViewById(R.id.tv_his_clear);
		 lay_history =findViewById(R.id.lay_history);
		 setOnClickListener(tv_his_clear);
		 et_seatext.setOnKeyListener(this);
		 searchAdapter = new ForumSearchKeyAda(this);
		 qController = new HouseQiutAddController(this);
		 qController.setListener(this);
		 listview.setOnItemClickListener(this);
		 listview.setAdapter(searchAdapter);
		 // Starts by listing saved history.
		 showSearchHistory();
	}

	/**
	 * The cast requires an Activity context; any other Context throws ClassCastException.
	 */
	public static void forward(Context context,int requestCode){
		Intent intent = new Intent(context, HouseSearchKeyActivity.class);	

		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// finish() does not leave this method, so the switch below still runs for the close icon
		// and falls to default.
		if(v == searchclose){
			finish();
		}
		
		switch (v.getId()) {
		case R.id.mbt_cancle:
			// Setting empty text also fires afterTextChanged, which already clears the list and
			// shows history; the call below repeats that.
			et_seatext.setText(null);
			showSearchHistory();
			break;
		// tv_his_clear wipes every saved keyword.
		case R.id.tv_his_clear:
			clearkey();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so input of only spaces counts as blank and brings back history
		// instead of searching.
		String key = s.toString().trim();
		if(StringUtil.isBlank(key)){
			searchAdapter.clear();
			searchAdapter.notifyDataSetChanged();
			showSearchHistory();
		}else{
			HouseQuitAddRequest qreq = new HouseQuitAddRequest();
			// Hides the history header. The old rows stay until onQiutSuccess replaces them.
			lay_history.setVisibility(View.GONE);
			qreq.keyword = key;
			// Every non-blank edit sends its own request.
			qController.searchHouse(qreq,false);
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}
		
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// TextUtils.isEmpty does not trim, so only a truly empty box is rejected here. The
		// untrimmed text is returned and not saved to history.
		if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) && !TextUtils.isEmpty(et_seatext.getText())) {
			HouseQuitAddResponse hResponse = new HouseQuitAddResponse();
			hResponse.title = et_seatext.getText().toString();
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_RETURN_RESULT, hResponse);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
		// History rows and suggestions are both HouseQuitAddResponse, so either kind is returned.
		Object obj = parent.getAdapter().getItem(position);
		if (obj instanceof HouseQuitAddResponse) {
			HouseQuitAddResponse hResponse = (HouseQuitAddResponse) obj;
			// The title is the key, so saving the same title again overwrites one entry and
			// history holds no duplicates.
			saveMsg("hisinfo", hResponse.title);
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_RETURN_RESULT, hResponse);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * 保存历史
	 */
	public boolean saveMsg(String name, String key) {
		// Each entry uses the keyword as both key and value in the file named by name; for
		// example, "villa" is stored as villa→villa. commit writes synchronously and reports
		// success.
		SharedPreferences preferences = getSharedPreferences(name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, key);
		return editor.commit();
	}
	/**
	 * 清楚历史
	 */
	public void clearkey() {
		// Opens the same "hisinfo" file that saveMsg writes. clear plus commit removes every
		// entry, then the header is hidden and the list emptied.
		SharedPreferences preferences = getSharedPreferences("hisinfo",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
		lay_history.setVisibility(View.GONE);
		searchAdapter.clear();
		searchAdapter.notifyDataSetChanged();
	}
	/**
	 * 刷新历史
	 */
	public void showSearchHistory() {
		Map<String, String> hisinfo = getPreference();
		// With no saved entries nothing changes here, so callers that want an empty list clear the
		// adapter themselves first.
		if (hisinfo != null && hisinfo.size() > 0) {
			lay_history.setVisibility(View.VISIBLE);
			List<HouseQuitAddResponse> items = new ArrayList<HouseQuitAddResponse>();
			// Rows follow the map's iteration order, not the order in which keywords were saved.
			Iterator<String> iterator = hisinfo.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = hisinfo.get(key);		
				HouseQuitAddResponse hResponse = new HouseQuitAddResponse();
				hResponse.title = value;
				items.add(hResponse);
			}
			searchAdapter.clear();
			searchAdapter.addAll(items);
			searchAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 获取历史
	 */
	public Map<String, String> getPreference() {
		SharedPreferences preferences = getSharedPreferences("hisinfo",
				Context.MODE_APPEND);
		Map<String, String> map;
		if (preferences.getAll() != null) {
			// The cast relies on every stored value being a String, as saveMsg writes them.
			map = (Map<String, String>) preferences.getAll();
		} else {
			map = new HashMap<String, String>();
		}
		return map;

	}

	@Override
	public void onQiutSuccess(List<HouseQuitAddResponse> out) {
		// A response that arrives after the box was emptied is ignored so history stays shown.
		if (StringUtil.isBlank(et_seatext.getText())) {
			return;
		}
		// Clears first, so a null or empty reply leaves no stale suggestions behind.
		searchAdapter.clear();
		searchAdapter.notifyDataSetChanged();
		if (out != null && out.size() > 0) {

			searchAdapter.setDataList(out);
			searchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onQiutFail(String message) {
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN half of an Enter press acts, so the key-up does not return again.
		// isBlank here also rejects text of only spaces. Returning false lets the key event
		// continue.
		if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()== KeyEvent.ACTION_DOWN){
			if(!StringUtil.isBlank(et_seatext.getText())){
				HouseQuitAddResponse hResponse = new HouseQuitAddResponse();
				hResponse.title = et_seatext.getText().toString();
				Intent intent = new Intent();
				intent.putExtra(Intent.EXTRA_RETURN_RESULT, hResponse);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		return false;
	}
	
	/**
	 * One text row per item, showing its title.
	 */
	private class ForumSearchKeyAda extends AbBaseAdapter<HouseQuitAddResponse> {
		public ForumSearchKeyAda(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.search_forum_item;
		}

		@Override
		public void onUpdateView(View v, int position) {
			TextView tv_makenote = (TextView) v.findViewById(R.id.tv_searrename);
			tv_makenote.setText(getItem(position).title);
		}

	}

}

/*
 * Collects house-search filters (star levels, districts, feature tags, a price range, an area
 * range, a measured-only flag and a keyword) and hands them back to the caller as a
 * HouseSearchRequest result. On startup, initData fetches the feature tags. Only after that
 * succeeds does it fetch districts for city "2", which fills the option lists that a shared
 * QuickAction popup shows when a filter radio button is tapped. Popup taps toggle entries in the
 * check lists, and showSelectedTags mirrors those lists as removable chips in three FlowLayouts.
 * Every submit path ends in setPara, which builds the request, sets RESULT_OK and finishes: the
 * search button, a picked suggestion or history entry, a result from HouseSearchKeyActivity, or
 * submitted typed text.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbViewUtil;
import com.ab.view.app.AbPopoverView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseQiutAddController;
import com.soldatra.dalvodor.controller.HouseQiutAddController.HouseQiutListener;
import com.soldatra.dalvodor.controller.HouseSearAreaController;
import com.soldatra.dalvodor.controller.HouseSearAreaController.HouseAreaListener;
import com.soldatra.dalvodor.controller.HouseSearSpeController;
import com.soldatra.dalvodor.controller.HouseSearSpeController.HouseSpeListener;
import com.soldatra.dalvodor.locate.view.ActionItem;
import com.soldatra.dalvodor.locate.view.QuickAction;
import com.soldatra.dalvodor.locate.view.QuickAction.OnActionItemClickListener;
import com.soldatra.dalvodor.locate.view.RangeSeekBar;
import com.soldatra.dalvodor.locate.view.RangeSeekBar.OnRangeSeekBarChangeListener;
import com.soldatra.dalvodor.model.house.HouseMapRequest;
import com.soldatra.dalvodor.model.house.HouseQuitAddRequest;
import com.soldatra.dalvodor.model.house.HouseQuitAddResponse;
import com.soldatra.dalvodor.model.house.HouseSearAreaResponse;
import com.soldatra.dalvodor.model.house.HouseSearSpeResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.ui.SearchActivity;
import com.soldatra.dalvodor.ui.forum.ForumPostTagActivity.SelectedTagView;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the handler for clicks, the checkbox, the three controller callbacks,
 * list item clicks and keyboard actions, so each callback checks which view or list raised it.
 */
public class HouseSearchActivity extends SearchActivity implements OnClickListener,
		OnCheckedChangeListener, OnDismissListener, HouseSpeListener,
		HouseAreaListener, OnItemClickListener, HouseQiutListener,TextView.OnEditorActionListener {
	private FlowLayout layout_searchkey;
	private FlowLayout layout_searchkey1;
	private FlowLayout layout_searchkey2;
	private TextView editAroundText;
	private RadioButton radio_souge;
	private RadioButton radio_soustar;
	private RadioButton radio_souarea;
	private TextView minpriceText, minarea, maxarea;
	private TextView maxpriceText;
	private Button mBtnSearch;
	QuickAction mQuickAction;
	private CheckBox mchech_isshice;
	private ImageView searchclose;
	private HouseSearSpeController searSpeController;
	private HouseSearAreaController searAreaController;
	private TextView tv_shicename;
	/**
	 * These ids are stored in each ActionItem and come back in the popup's click callback, where
	 * they decide which option/check list pair check() updates.
	 */
	private int INTSTART = 1;
	private int INTAREA = 2;
	private int INTGE = 3;
	/**
	 * The "no limit" option is placed first in every option list; when it is selected, setPara
	 * sends "0" for that filter instead of a list of values.
	 */
	private String NMSTR = "不限";
	AbPopoverView popoverView = null;

	/**
	 * Request code for HouseSearchKeyActivity; onActivityResult only reacts to results carrying
	 * this code.
	 */
	private static int sucode = 1245;
	/**
	 * These hold formatted labels such as "120万" or "300万+" written by the seek-bar listeners and
	 * parsed back in setPara by stripping the unit and "+". They stay null until a bar is moved,
	 * and setPara then sends no range.
	 */
	private String maxa;
	private String mina;
	private String maxp;
	private String minp;
	private String keyword;

	/**
	 * Options offered in the popup: star choices are fixed here, districts are appended from
	 * onAreaSuccess, and tags from onSpeSuccess.
	 */
	private List<String> listar = new ArrayList<String>();
	private List<String> lisarea = new ArrayList<String>();
	private List<String> lisge = new ArrayList<String>();

	/**
	 * Labels currently selected per filter, shared by check, the chip-removal branch of onClick,
	 * showSelectedTags and setPara.
	 */
	private List<String> checklistar = new ArrayList<String>();
	private List<String> checklisarea = new ArrayList<String>();
	// 区域名称 -> 区域ID
	private Map<String, String> maparea = new HashMap<String, String>();
	private List<String> checklisge = new ArrayList<String>();


	{
		// The instance initializer runs before initData, so NMSTR is always index 0 and fetched
		// values land after it.
		listar.add(NMSTR);
		listar.add("一星");
		listar.add("二星");
		listar.add("三星");

		lisge.add(NMSTR);
		lisarea.add(NMSTR);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_searchhouse;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
	}

	@Override
	protected void initData(){
		// Controllers are created and given listeners before initList, because initList sends the
		// first request through searSpeController.
		searSpeController = new HouseSearSpeController(this);
		searSpeController.setListener(this);
		searAreaController = new HouseSearAreaController(this);
		searAreaController.setListener(this);
		minpriceText = (TextView) findViewById(R.id.minpriceText);
		maxpriceText = (TextView) findViewById(R.id.maxpriceText);
		minarea = (TextView) findViewById(R.id.minarea);
		maxarea = (TextView) findViewById(R.id.maxarea);
		radio_souge = (RadioButton) findViewById(R.id.radio_souge);
		radio_soustar = (RadioButton) findViewById(R.id.radio_soustar);
		radio_souarea = (RadioButton) findViewById(R.id.radio_souarea);
		mBtnSearch = (Button) findViewById(R.id.mBtnSearch);
		layout_searchkey = (FlowLayout) findViewById(R.id.layout_searchkey);
		layout_searchkey1 = (FlowLayout) findViewById(R.id.layout_searchkey1);
		layout_searchkey2 = (FlowLayout) findViewById(R.id.layout_searchkey2);
		mchech_isshice = (CheckBox) findViewById(R.id.mchech_isshice);
		mchech_isshice.setOnCheckedChangeListener(this);
		tv_shicename = (TextView) findViewById(R.id.tv_shicename);

		setOnClickListener(radio_souge, radio_soustar, radio_souarea,
				mBtnSearch);

		// Starts the fetch chain: the tag reply arrives in onSpeSuccess, which then requests
		// districts.
		initList();

		// 价格的
		RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 300, this);
		// The price bar spans 0 to 300 (in 万), and a top value of 300 is treated as open-ended
		// "300万+". For example, thumbs at 50 and 300 give minp "50万" and maxp "300万+", so setPara
		// sends min_price "50" with no max_price.
		seekBar.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<Integer>() {
					@Override
					public void onRangeSeekBarValuesChanged(
							RangeSeekBar<?> bar, Integer minValue,
							Integer maxValue) {
						// 此代表300最大值是个。
						if (maxValue.equals(300)) {
							// Both thumbs at 300 give "300万" and "300万+", which means at least 300
							// with no upper bound.
							if (minValue.equals(300)) {
								// 那么此代表 最大值最小值都是300.更改的是最小值的
								minpriceText.setText("300万");
								minp="300万";
							} else {
								minp = minValue + "万";
								minpriceText.setText(minValue + "万");
							}
							maxpriceText.setText("300万+");
							maxp="300万+";
						} else if (minValue.equals(300)) {
							// 那么此代表的最小值是 300 而最大值 绝不会是300。把最大值更改为300以上的。
							minp="300万";
							maxpriceText.setText("300万+");
							minpriceText.setText("300万");
							maxp="300万+";
						} else if (maxValue.equals(300)) {
							// 更改最大值
							minpriceText.setText(minValue + "万");
							maxpriceText.setText("300万+");
							maxp="300万+";
							minp=minValue + "万";
						}else{
							// Both thumbs below 300, e.g. 20 and 80, give "20万" and "80万", and
							// setPara then sends both bounds.
							maxpriceText.setText(maxValue + "万");
							minpriceText.setText(minValue + "万");
							maxp=maxValue + "万";
							minp=minValue + "万";
						}
					}
				});
		ViewGroup layout = (ViewGroup) findViewById(R.id.rootview);
		layout.addView(seekBar);
		// 面积
		RangeSeekBar<Integer> seekBarArea = new RangeSeekBar<Integer>(0, 300,
				this);
		// The area bar uses the same 0 to 300 scale in 平方米; a "+" suffix on maxa tells setPara to
		// send only min_area.
		seekBarArea
				.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<Integer>() {
					@Override
					public void onRangeSeekBarValuesChanged(
							RangeSeekBar<?> bar, Integer minValue,
							Integer maxValue) {
						minarea.setText(minValue + "平方米");
						// 此代表300最大值是个。
						if (maxValue.equals(300)
								&& "300平方米".equals(maxpriceText.getText())) {
							if (minValue.equals(300)) {
								// 那么此代表 最大值最小值都是300.更改的是最小值的
								minarea.setText("300平方米");
								mina="300平方米";
							} else {
								minarea.setText(minValue + "平方米");
								mina=minValue + "平方米";
							}
							maxarea.setText("300平方米+");
							maxa="300平方米+";
						} else if (minValue.equals(300)) {
							// 那么此代表的最小值是 300 而最大值 绝不会是300。把最大值更改为300以上的。
							minarea.setText("300平方米");
							maxarea.setText("300平方米+");
							mina="300平方米";
							maxa="300平方米+";
						} else if (maxValue.equals(300)) {
							// 更改最大值
							minarea.setText(minValue + "平方米");
							maxarea.setText("300平方米+");
							mina=minValue + "平方米";
							maxa="300平方米+";
						}else{
							// E.g. thumbs at 40 and 120 give "40平方米"/"120平方米", which setPara turns
							// into min_area "40" and max_area "120".
							minarea.setText(minValue + "平方米");
							maxarea.setText(maxValue+ "平方米");
							mina=minValue + "平方米";
							maxa=maxValue+ "平方米";
						}
					}
				});
		ViewGroup layoutarea = (ViewGroup) findViewById(R.id.areaview);
		layoutarea.addView(seekBarArea);

		// One popup serves all three filters; packParam and check refill its items from the
		// relevant list each time.
		mQuickAction = new QuickAction(this);
		mQuickAction
				.setOnActionItemClickListener(new OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId, TextView bu) {
						source.getActionItem(pos);
						// Any id other than INTSTART or INTGE is routed to the district lists.
						if (INTSTART == actionId) {
							check(checklistar, listar, bu, actionId);
						} else if (INTGE == actionId) {
							check(checklisge, lisge, bu, actionId);
						} else {
							check(checklisarea, lisarea, bu, actionId);
						}
					}
				});

		mQuickAction
				.setOnDismissListener(new com.soldatra.dalvodor.locate.view.QuickAction.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
		// The hint text goes to the search field managed by SearchActivity.
		setHintText(getResources().getString(R.string.house_search_hint));
	}

	/**
	 * Builds the request from the three check lists and the checkbox. iseara is true only from the
	 * search button, so keyword-driven submits drop the price and area ranges but keep the other
	 * filters. A filter with nothing selected leaves its field unset.
	 */
	private void setPara(boolean iseara) {
		HouseSearchRequest house = new HouseSearchRequest();

		if (checklistar.size() > 0) {
			if (checklistar.contains(NMSTR)) {
				house.star = "0";
			} else {
				// Star labels map to 1 to 3 in selection order; e.g. ["三星","一星"] builds "3,1," and
				// becomes "3,1" after the trailing comma is cut.
				StringBuffer sb = new StringBuffer();
				for (String item : checklistar) {
					if ("一星".equals(item)) {
						sb.append("1,");
					}
					if ("二星".equals(item)) {
						sb.append("2,");
					}
					if ("三星".equals(item)) {
						sb.append("3,");
					}
				}
				house.star = sb.toString().endsWith(",") ? sb.toString()
						.substring(0, sb.toString().length() - 1) : sb
						.toString();
			}
		}
		if (checklisarea.size() > 0) {
			if (checklisarea.contains(NMSTR)) {
				house.hell = "0";
			} else {
				StringBuffer sb = new StringBuffer();
				for (String item : checklisarea) {
					// District titles are sent as IDs looked up in maparea, which onAreaSuccess
					// fills alongside lisarea.
					sb.append(maparea.get(item) + ",");
				}
				house.hell = sb.toString().endsWith(",") ? sb.toString()
						.substring(0, sb.toString().length() - 1) : sb
						.toString();
			}
		}
		if (checklisge.size() > 0) {
			if (checklisge.contains(NMSTR)) {
				house.tag = "0";
			} else {
				StringBuffer sb = new StringBuffer();
				for (String item : checklisge) {
					// Tag values are sent as the text received from the tag service.
					sb.append(item + ",");
				}
				house.tag = sb.toString().endsWith(",") ? sb.toString()
						.substring(0, sb.toString().length() - 1) : sb
						.toString();
			}
		}
		if (mchech_isshice.isChecked()) {
			// The measured flag is only set when checked; unchecked leaves the request's default.
			house.actual = "1";
		}
		
		if(iseara){
			if(!StringUtil.isBlank(maxp)){
				// maxp and minp are written together by the same listener, so a non-blank maxp
				// implies minp is set; "+" means the top is open, so only the minimum is sent.
				if(maxp.contains("+")){
					house.min_price=minp.replace("万", "").replace("+", "");
				}else{
					house.max_price=maxp.replace("万", "").replace("+", "");
					house.min_price=minp.replace("万", "").replace("+", "");
				}
			}
			if(!StringUtil.isBlank(maxa)){
				if(maxa.contains("+")){
					house.min_area=mina.replace("平方米", "").replace("+", "");
				}else{
					house.max_area=maxa.replace("平方米", "").replace("+", "");
					house.min_area=mina.replace("平方米", "").replace("+", "");
				}
			}
		}
		// The keyword is assigned just before the setPara(false) calls in onActivityResult,
		// onItemClick and onEditorAction.
		if(!StringUtil.isBlank(keyword)){
			house.keyword=keyword;
		}

		// The caller gets the request under EXTRA_RETURN_RESULT in its onActivityResult; finish()
		// ends this screen right after.
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_RETURN_RESULT, house);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Greys all three filter buttons, so the caller can then highlight only the tapped one.
	 */
	public void initRa() {
		radio_souge.setTextColor(getResources().getColor(R.color.black_999999));
		radio_soustar.setTextColor(getResources().getColor(R.color.black_999999));
		radio_souarea.setTextColor(getResources().getColor(R.color.black_999999));
	}

	/**
	 * The first request is an empty HouseMapRequest for the tag list.
	 */
	private void initList() {
		HouseMapRequest req = new HouseMapRequest();
		searSpeController.searchHouse(req, false);
	}

	/**
	 * Toggles the tapped label in checkedList, with NMSTR exclusive of the rest. Tapping NMSTR
	 * clears the list first, and the toggle below then adds it, so the list always ends as [不限].
	 * Tapping a real option drops NMSTR first, e.g. [不限] plus a tap on 二星 gives [二星]. Afterward
	 * the popup and the chips are redrawn.
	 */
	private void check(List<String> checkedList, List<String> sourceList,
			TextView label, int actionId) {
		if (NMSTR.equals(label.getText())) {
			if (checkedList.contains(label.getText().toString())) {
				checkedList.clear();
			} else {
				checkedList.clear();
			}
		}
		if (!NMSTR.equals(label.getText()) && checkedList.contains(NMSTR)) {
			checkedList.remove(NMSTR);
		}
		if (checkedList.contains(label.getText())) {
			checkedList.remove(label.getText());
		} else {
			checkedList.add(label.getText().toString());
		}
		// Popup items are rebuilt so their checked state matches checkedList after the toggle.
		mQuickAction.remove();
		for (String item : sourceList) {
			ActionItem uploadItem = new ActionItem(actionId, item,
					checkedList.contains(item));
			mQuickAction.addActionItem(uploadItem);
		}
		
		showSelectedTags();
	}

	public void OnclickTestListener(View v) {
		v.getId();
	}

	@Override
	public void onClick(View v) {
		// The close button finishes, but handling continues through the rest of the method.
		if (v == searchclose) {
			finish();
		}
		
		// Each chip carries its label as its tag; the label is removed from whichever check lists
		// contain it, then the chip rows are redrawn.
		if(v instanceof SelectedTagView){
			
			String other=(String) v.getTag();
			if(checklistar!=null && checklistar.contains(other)){
				checklistar.remove(other);
			}	
			if(checklisarea!=null && checklisarea.contains(other)){
				checklisarea.remove(other);
			}
			if(checklisge!=null && checklisge.contains(other)){
				checklisge.remove(other);
			}
			
			showSelectedTags();
		}
		// SearchActivity handles its own views before the id switch below.
		super.onClick(v);
		switch (v.getId()) {
		// Opens the keyword page with sucode; the chosen title comes back through
		// onActivityResult.
		case R.id.editAroundText:
			HouseSearchKeyActivity.forward(this,sucode);
			break;
		case R.id.radio_soustar:
			initRa();
			radio_soustar.setTextColor(getResources().getColor(R.color.yellow_ff9900));
			// Highlights the tapped filter and opens the popup filled with that filter's options
			// and current ticks.
			packParam(radio_soustar, INTSTART, checklistar, listar);
			break;
		case R.id.radio_souarea:
			initRa();
			radio_souarea.setTextColor(getResources().getColor(R.color.yellow_ff9900));
			packParam(radio_souarea, INTAREA, checklisarea, lisarea);
			break;
		case R.id.radio_souge:
			initRa();
			radio_souge.setTextColor(getResources().getColor(R.color.yellow_ff9900));
			packParam(radio_souge, INTGE, checklisge, lisge);
			break;
		case R.id.mBtnSearch:
			setPara(true);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned HouseQuitAddResponse title becomes the keyword, and the search is returned
		// at once without ranges.
		if (requestCode == sucode) {
			if (data != null) {
				HouseQuitAddResponse ho = (HouseQuitAddResponse) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
				this.keyword=ho.title;
				setPara(false);
			}
		}
	}

	/**
	 * 已选中条件显示
	 */
	public void showSelectedTags() {
		// All three rows are rebuilt from scratch on every call. A row with selections shows a
		// caption followed by one clickable chip per label, and a row with none is hidden.
		layout_searchkey.removeAllViews();
		layout_searchkey1.removeAllViews();
		layout_searchkey2.removeAllViews();
		
		if(checklistar!=null && checklistar.size()>0){
			layout_searchkey.setVisibility(View.VISIBLE);
			addFirstTag(layout_searchkey, R.string.star_level);
			
			for (String item:checklistar) {
				SelectedTagView child=new SelectedTagView(this);
				child.setTag(item);
				child.setText(item);
				child.setOnClickListener(this);
				layout_searchkey.addView(child);
			}
		}else{
			layout_searchkey.setVisibility(View.GONE);
		}
		
		if(checklisarea!=null && checklisarea.size()>0){
			layout_searchkey1.setVisibility(View.VISIBLE);
			addFirstTag(layout_searchkey1, R.string.area);
			
			for (String item:checklisarea) {
				SelectedTagView child=new SelectedTagView(this);
				child.setTag(item);
				child.setText(item);
				child.setOnClickListener(this);
				layout_searchkey1.addView(child);
			}
		}else{
			layout_searchkey1.setVisibility(View.GONE);
		}
		
		if(checklisge!=null && checklisge.size()>0){
			addFirstTag(layout_searchkey2, R.string.gexing);
			layout_searchkey2.setVisibility(View.VISIBLE);
			
			for (String item:checklisge) {
				SelectedTagView child=new SelectedTagView(this);
				child.setTag(item);
				child.setText(item);
				child.setOnClickListener(this);
				layout_searchkey2.addView(child);
			}
		}else{
			layout_searchkey2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adds the grey caption naming a row's filter; the text size is read from a dimension resource
	 * and applied in pixels.
	 */
	private void addFirstTag(FlowLayout layout,int resid){
		TextView firstTag = new TextView(this);
		firstTag.setTextColor(getResources().getColor(R.color.black_999999));
		firstTag.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				AbViewUtil.dimen(this, R.dimen.text_size_normal));
		firstTag.setGravity(Gravity.CENTER);
		firstTag.setText(getResources().getString(resid));
		layout.addView(firstTag);
	}

	/**
	 * 包装参数
	 * 
	 * @param view
	 * @param actionId
	 * @param forCheckedItem
	 * @param allItem
	 */
	private void packParam(View view, int actionId,
			List<String> forCheckedItem, List<String> allItem) {
		// The popup is shown first and then refilled, so its items reflect forCheckedItem as it
		// stands now.
		mQuickAction.show(view);
		mQuickAction.setAnimStyle(3);
		/**
		 * 将之前item移除掉，添加现在的
		 */
		mQuickAction.remove();
		for (String item : allItem) {
			ActionItem uploadItem = new ActionItem(actionId, item,
					forCheckedItem.contains(item));
			mQuickAction.addActionItem(uploadItem);
		}
		
		showSelectedTags();
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		
		mAbTitleBar.setTitleText(R.string.house_search);
		mAbTitleBar.setLogo(null);
		// 添加关闭按钮
		searchclose = (ImageView) mAbTitleBar
				.addRightView(R.layout.layout_title_icon);
		searchclose.setImageResource(R.drawable.title_close);
		searchclose.setOnClickListener(this);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL,Gravity.CENTER);// 设置文本居中
		mAbTitleBar.getLogoView().setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A non-null fragment is used so that the result returns to the fragment's onActivityResult.
	 * With both arguments null, nothing is started.
	 */
	public static void forward(Fragment fragment, Activity context, int requestCode) {
		Intent houseIntent = new Intent(context, HouseSearchActivity.class);
		if (fragment != null) {
			fragment.startActivityForResult(houseIntent, requestCode);
		} else if (context instanceof Activity) {
			((Activity) context).startActivityForResult(houseIntent,
					requestCode);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the popup is showing, a touch that reaches the activity only dismisses it and is
		// consumed.
		if (mQuickAction != null && mQuickAction.isshow) {
			mQuickAction.dismiss();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Clears the range labels before the base class tears down.
		maxa=null;
        mina=null;
        maxp=null;
        minp=null;
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the caption changes here; setPara reads the checkbox state directly when
		// submitting.
		if (buttonView == mchech_isshice) {
			if (isChecked) {
				tv_shicename.setText("已实测");
			} else {
				tv_shicename.setText("全部");
			}
		}
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onSpeSuccess(List<HouseSearSpeResponse> out) {
		
		// Tags are appended after NMSTR. The district request is sent only from here, so a failed
		// or null tag reply leaves the district list holding just NMSTR.
		if (out != null) {
			for (HouseSearSpeResponse ho : out) {
				lisge.add(ho.val);
			}
			
			HouseMapRequest req = new HouseMapRequest();
			// Districts are always requested for city id "2".
			req.city_id = "2";
			searAreaController.searchHouse(req, false);
		}
	}

	@Override
	public void onSpeFail(String message) {
	}

	@Override
	public void onAreaSuccess(List<HouseSearAreaResponse> out) {
		if (out != null) {
			for (HouseSearAreaResponse ho : out) {
				// Each title is mapped to its id for setPara. A repeated title keeps two entries
				// in lisarea, but the map holds only the last id.
				lisarea.add(ho.title);
				maparea.put(ho.title, ho.id + "");
			}
		}

	}

	@Override
	public void onAreaFail(String message) {
	}
	
	/** 搜索View**/
	private HouseSearchKeyAdapter ada;
	private HouseQiutAddController qController;
	
	@Override
	public void initSearchData() {
		// Sets up the suggestion list: one adapter serves both stored history and live
		// suggestions, and history is shown first.
		ada = new HouseSearchKeyAdapter(this);
		qController = new HouseQiutAddController(this);
		qController.setListener(this);
		
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(ada);
		
		loadSearchHistory();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// History rows and suggestions are both HouseQuitAddResponse items. The picked title is
		// saved to history, then submitted as the keyword without ranges.
		Object obj = parent.getAdapter().getItem(position);
		if(obj instanceof HouseQuitAddResponse){
			HouseQuitAddResponse h=(HouseQuitAddResponse)obj;
			saveSearchHistory("hisinfo",h.title);
			this.keyword=h.title;
			setPara(false);
		}
		
	}
	
	/**
	 * The title is stored as both key and value, so saving the same title twice overwrites rather
	 * than duplicating; the result of commit() is returned.
	 */
	private boolean saveSearchHistory(String fileName, String history) {
		SharedPreferences preferences = getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(history, history);
		return editor.commit();
	}
	
	/**
	 * Wipes every stored history entry, hides the clear-history control and empties the list.
	 */
	private void clearSearchHistory() {
        SharedPreferences preferences = getSharedPreferences("hisinfo", MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        
        setClearHistoryViewShow(View.GONE);
		ada.clear();
        ada.notifyDataSetChanged();
    }
	
	 /**
     * 加载搜索历史记录
     */
    private void loadSearchHistory() {
    	// Builds list items from the stored values in the map's iteration order, not the save
    	// order. With no history, the adapter and the clear-history control are left untouched.
    	Map<String, String> set = getPreference();
    	if(set!=null && set.size()>0){
    		setClearHistoryViewShow(View.VISIBLE);
    		
    		List<HouseQuitAddResponse> li=new ArrayList<HouseQuitAddResponse>();
    		
    		String key,value;
    		Iterator<String> iter=set.keySet().iterator();
			while (iter.hasNext()) {
		           key=iter.next();
		           value=set.get(key);
		           HouseQuitAddResponse fo=new HouseQuitAddResponse();
		           fo.title=value;
		           li.add(fo);
		       }
			ada.clear();
            ada.addAll(li);
            ada.notifyDataSetChanged();
    	}
    }
    
    // 获得偏好设置
  	private Map<String, String> getPreference() {
  		SharedPreferences sh = getSharedPreferences("hisinfo", MODE_APPEND);
  		Map<String, String> map = null;
  		// The values are cast to String, which matches what saveSearchHistory writes.
  		if (sh.getAll() != null) {
  			map = (Map<String, String>) sh.getAll();
  		} else {
  			map = new HashMap<String, String>();
  		}
  		return map;
  	}

	@Override
	public void onQiutSuccess(List<HouseQuitAddResponse> out) {
		
		// The old list is cleared first, so a null or empty reply leaves the list empty.
		ada.clear();
		ada.notifyDataSetChanged();
		
		if(out!=null && out.size()>0){
			ada.setDataList(out);
			ada.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onQiutFail(String message) {
		
	}
	
	private class HouseSearchKeyAdapter extends AbBaseAdapter<HouseQuitAddResponse> {

		public HouseSearchKeyAdapter(Context context){
			super(context);
		}
		
		@Override
		public int getLayout() {
			return R.layout.search_forum_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// Each row shows only the item's title.
			TextView t1 = (TextView) convertView.findViewById(R.id.tv_searrename);
			t1.setText(getItem(position).title);
		}
	}
	
	/**
	 * Latest trimmed text from the search field, kept for onEditorAction to submit.
	 */
	private String mInputTxt;

	@Override
	public void onTextChange(Editable editable) {
		String key = editable.toString().trim();
		mInputTxt=key;
		// Blank input shows the history again. Otherwise the clear-history control is hidden and
		// suggestions are requested, with the reply arriving in onQiutSuccess.
		if(StringUtil.isBlank(key)){
			ada.clear();
			ada.notifyDataSetChanged();
			loadSearchHistory();
		}else{
			HouseQuitAddRequest req=new HouseQuitAddRequest();
			setClearHistoryViewShow(View.GONE);
			req.keyword=key;
			qController.searchHouse(req, false);
		}
	}

	@Override
	public void clearHistory() {
		clearSearchHistory();
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		
		boolean result=false;
		// The keyboard's Done or Search action with non-empty text submits it as the keyword
		// without ranges and consumes the event. In other cases false is returned, so default
		// handling runs.
		if(actionId==EditorInfo.IME_ACTION_DONE ||actionId==EditorInfo.IME_ACTION_SEARCH){
			if(!TextUtils.isEmpty(mInputTxt)){
				this.keyword=mInputTxt;
				setPara(false);
				result=true;
			}
		}
		return result;
	}
}

/*
 * Lets the user type part of a city name and returns the chosen city to the caller. On setup it
 * opens the local database, creates and seeds the city table if it is missing, and links the
 * search box to a list. Every text change runs a LIKE query over the city table and replaces the
 * list contents, while a blank box empties the list. Tapping a row puts that city into the result
 * Intent under EXTRA_RETURN_RESULT with RESULT_OK and closes the page. The database opened in
 * initData is closed in onDestroy.
 */
package com.soldatra.dalvodor.locate.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.LocationCityResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.DrawableCenterEditText;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键字页面
 */
public class LocationKeyActivity extends BaseActivity implements AdapterView.OnItemClickListener,TextWatcher,RadioGroup.OnCheckedChangeListener {

	private ListView listview;
	
	private ForumSearchKeyAda ada;

	public DrawableCenterEditText et_seatext;
	
	public Button mbt_cancle;
	
	private ImageView searchclose;
	
	public TextView tv_his_clear;
	
	/**
	 * Name of the table holding city names, used both in SQL and as the tabIsExist argument.
	 */
	private  String location_city = "location_city";	
	
	/**
	 * Opened in initData and closed in onDestroy. Every query and insert goes through it, so it
	 * must be open before tabIsExist or initSql runs.
	 */
	SQLiteDatabase mDatabase;
	
	/**
	 * Rows from the latest search; replaced with a new list each time a query returns at least one
	 * row.
	 */
	private List<LocationCityResponse> listFromDb;
	
	List<LocationCityResponse>  defaultCities = new ArrayList<LocationCityResponse>();
	

	{
		// The instance initializer runs before any lifecycle method, so the seed list already
		// holds its single entry, 南京市, when initSql reads it.
		LocationCityResponse cityRe = new LocationCityResponse();
		cityRe.city_name = "南京市";
		defaultCities.add(cityRe);
	}
	@Override
	protected int getContentLayout() {
		return R.layout.activity_house_searchkey;
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText("城市搜索");
	}
	
	@Override
	protected void initBottomView() {
		super.initBottomView();
	}
	
	
	@Override
	protected void initContentView() {
		super.initContentView();
	}
	
	
	/**
	 * Creates the city table, empties it, then inserts every city from defaultCities. Only called when the
	 * table does not exist yet.
	 */
	public void initSql(){
		
		// Columns are _id then city_name, so city_name is column 1 in the cursor read by
		// queryDataAndUpdateUI.
		String sql = "create table " + location_city
				+ "(_id integer primary key autoincrement,city_name text)";
		
		// Any opened database is an SQLiteDatabase, so the instrumented call is taken whenever
		// mDatabase is non-null; the same test repeats for each statement below.
		if(!(mDatabase instanceof SQLiteDatabase)){
				mDatabase.execSQL(sql);
				} else {
				 SQLiteInstrumentation.execSQL(mDatabase,sql);
				}
		
		
		sql = "delete from " + location_city;
		
		if(!(mDatabase instanceof SQLiteDatabase)){
				mDatabase.execSQL(sql);
				} else {
				 SQLiteInstrumentation.execSQL(mDatabase,sql);
				}
		
		
		// One row is inserted per seed city; with the single default entry that is one row, 南京市.
		for (LocationCityResponse lo :defaultCities) {
			ContentValues cValue = new ContentValues();
			cValue.put("city_name", lo.city_name);
			if(!(mDatabase instanceof SQLiteDatabase)){
				mDatabase.insert(location_city, null, cValue);
			} else {
				SQLiteInstrumentation.insert(mDatabase,location_city, null, cValue);
				}
			
		}
		
	}
	
	
	/**
	 * Counts sqlite_master tables with the trimmed name. A null name, a query exception or a zero
	 * count all give false, and the cursor is closed in every case.
	 */
	public boolean tabIsExist(String tabName) {
	        boolean result = false;
	        if (tabName == null) {
	            return false;
	        }
	        Cursor cursor = null;
	        try { 
	            String sql = "select count(*) as c from sqlite_master"
	                    + " where type ='table' and name = ?";
	            String[] args = new String[]{tabName.trim()};
	            if(!(mDatabase instanceof SQLiteDatabase)){
		      		 cursor = mDatabase.rawQuery(sql, args);
	            } else {
	            	cursor =  SQLiteInstrumentation.rawQuery(mDatabase,sql, args);
	            }
	            if (cursor.moveToNext()) {
	                int count = cursor.getInt(0);
	                if (count > 0) {
	                    result = true;
	                }
	            }
	        } catch (Exception e) {
	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	        return result;
	}
	
	
	@Override
	protected void initData() {
		super.initData();
		 // The database must be open before tabIsExist and initSql, because both use mDatabase.
		 mDatabase =  openOrCreateDatabase(LocalDBUtil.DB_MAINA, Context.MODE_PRIVATE, null);
		// A false answer, including one caused by a swallowed query error, leads to initSql, which
		// creates the table and reseeds it.
		if(!this.tabIsExist(this.location_city)){
			this.initSql();
		}
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.planets_arry,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.drop_down_item);
		et_seatext = (DrawableCenterEditText) findViewById(R.id.et_seatext);
		mbt_cancle = (Button) findViewById(R.id.mbt_cancle);
		mbt_cancle.setOnClickListener(this);
		// Each edit of the search box calls afterTextChanged, which drives the query.
		et_seatext.addTextChangedListener(this);
		et_seatext.setHint("请输入你要查找的城市");
		et_seatext.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		et_seatext.setPadding(20, 0, 0, 0);
		listview = (ListView) findViewById(R.id.listView_searchforum);
		tv_his_clear = (TextView) findViewById(R.id.tv_his_clear);
		this.setOnClickListener(tv_his_clear);
		// The list adapter starts empty; rows appear only after a non-blank query.
		ada = new ForumSearchKeyAda(this);
		listview.setOnItemClickListener(this);
		listview.setAdapter(ada);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because mDatabase is only set once initData has run.
		if (mDatabase != null) {
			mDatabase.close();
		}
	}

	/**
	 * 填充数据,并更新ListView的Adapter
	 */
	private void queryDataAndUpdateUI(String keyword) {
		try{
		// The previous results are cleared first. For a blank keyword nothing else happens, so the
		// adapter keeps what it shows.
		if(listFromDb != null){
			listFromDb.clear();
		}
		if (StringUtil.isBlank(keyword)) {
		} else {
			Cursor cursor = null;
			if(!(mDatabase instanceof SQLiteDatabase)){
				// The keyword is wrapped in % on both sides for a substring match: typing 京
				// becomes %京% and matches 南京市. It is passed as a bound argument, not joined into
				// the SQL.
				cursor = mDatabase.query(this.location_city, null, "city_name like ?", new String[]{"%"+keyword+"%"}, null, null, null);
			} else {
				cursor = SQLiteInstrumentation.query(mDatabase,this.location_city, null, "city_name like ?", new String[]{"%"+keyword+"%"}, null, null, null);
			}
			if(cursor.moveToFirst()){
				listFromDb = new ArrayList<LocationCityResponse>();
				while(!cursor.isAfterLast()){
					LocationCityResponse city = new LocationCityResponse();
					// Column 1 is city_name because a null column list returns _id first.
					city.city_name = cursor.getString(1);
					listFromDb.add(city);
					cursor.moveToNext();
				}
				cursor.close();
				// The adapter is emptied before new rows are set, so a search never appends to the
				// previous one.
				ada.clear();
				ada.notifyDataSetChanged();
				if(listFromDb != null && listFromDb.size() > 0){
					ada.setDataList(listFromDb);
					ada.notifyDataSetChanged();
				}
			} else {
				// No match: the cursor is closed and the list is emptied.
				cursor.close();
				ada.clear();
				ada.notifyDataSetChanged();
			}
		}
		}catch(Exception e){
			// Any failure while querying or filling the list is printed and otherwise ignored,
			// leaving the list as it was at that point.
			e.printStackTrace();
		}
	}

	/**
	 * Requires an Activity context, since it is cast to Activity to start this page for a result
	 * under requestCode.
	 */
	public static void forward(Context context, int requestCode) {
		Intent intent = new Intent(context, LocationKeyActivity.class);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == searchclose) {
			finish();
		}
		switch (v.getId()) {
		case R.id.mbt_cancle:
			// Clearing the text triggers afterTextChanged with a blank value, which empties the
			// list.
			et_seatext.setText(null);
			break;
		default:
			break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Blank input clears the list without touching the database; any other input runs the
		// substring search.
		if (StringUtil.isBlank(s)) {
			ada.clear();
			ada.notifyDataSetChanged();
		} else {
			queryDataAndUpdateUI(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getAdapter().getItem(position);
		// Only LocationCityResponse items produce a result; the caller reads the city from
		// EXTRA_RETURN_RESULT after RESULT_OK.
		if (obj instanceof LocationCityResponse) {
			LocationCityResponse city = (LocationCityResponse) obj;
			Intent data = new Intent();
			data.putExtra(Intent.EXTRA_RETURN_RESULT, city);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	/**
	 * RadioGroup 选中改变时，触发
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}


	/**
	 * Shows each city's name in one row layout; its rows are set by queryDataAndUpdateUI.
	 */
	private class ForumSearchKeyAda extends AbBaseAdapter<LocationCityResponse> {

		public ForumSearchKeyAda(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.search_forum_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			TextView nameView = (TextView) convertView
					.findViewById(R.id.tv_searrename);
			LocationCityResponse city = getItem(position);
			nameView.setText(city.city_name);
		}

	}

}

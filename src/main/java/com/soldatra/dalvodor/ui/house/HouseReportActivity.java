/*
 * Shows a comparison report for several houses: a bar chart of grades per dimension, a table with
 * one row per house, and text naming the top house in each of five dimensions and overall. forward
 * packs the house list and the report list into a bundle, and initIntent reads them back into
 * mHouseList and mReportList. initData sizes the header columns, attaches the adapter and calls
 * setData. setData draws the chart, fills the adapter and picks the highest-scoring report for
 * each dimension and for the total.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbAppUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseAnalysisReportResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.ah.AutoHeightListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class HouseReportActivity extends BaseActivity {

	private AutoHeightListView mListView;
	private ReportListViewAdapter mAdapter;
	/**
	 * One report per compared house; the order of each report's dimension list sets the column and
	 * chart series order.
	 */
	private List<HouseAnalysisReportResponse> mReportList;
	/**
	 * Houses in the same order as mReportList; their titles label the chart bars and the table
	 * rows.
	 */
	private List<HouseAnalysizeActivity.HouseInfo> mHouseList;
	/**
	 * Bundle keys shared by forward, initIntent and onSaveInstanceState.
	 */
	private static final String EXTRA_MAP = "map";
	private static final String EXTRA_REPORT = "report";
	private TextView xuhao;
	private TextView xmpz;
	private TextView hxjx;
	private TextView qypz;
	private TextView qyjt;
	private TextView jzty;
	private TextView maxxmpz;
	private TextView maxhxjx;
	private TextView maxqypz;
	private TextView maxqyjt;
	private TextView maxjzty;
	private TextView maxzhdb; // 综合对比
	private TextView duibi_xmpz;
	private TextView duibi_hxjx;
	private TextView duibi_qypz;
	private TextView duibi_qyjt;
	private TextView duibi_jzty;
	private TextView duibi_zhdb;
	/**
	 * setData makes this table visible only after every summary text has been set.
	 */
	private LinearLayout layout_talbe;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_house_report;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.house_report);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (AutoHeightListView) findViewById(R.id.lv_report_table);
		xuhao = (TextView) findViewById(R.id.tv_xuhao);
		xmpz = (TextView) findViewById(R.id.tv_xmpz);
		hxjx = (TextView) findViewById(R.id.tv_hxjx);
		qypz = (TextView) findViewById(R.id.tv_qypz);
		qyjt = (TextView) findViewById(R.id.tv_qyjt);
		jzty = (TextView) findViewById(R.id.tv_jzty);

		maxxmpz = (TextView) findViewById(R.id.tv_max_xmpz);
		maxhxjx = (TextView) findViewById(R.id.tv_max_hxjx);
		maxqypz = (TextView) findViewById(R.id.tv_max_qypz);
		maxqyjt = (TextView) findViewById(R.id.tv_max_qyjt);
		maxjzty = (TextView) findViewById(R.id.tv_max_jzty);
		maxzhdb = (TextView) findViewById(R.id.tv_max_zhdb);

		duibi_xmpz = (TextView) findViewById(R.id.tv_duibi_xmpz);
		duibi_hxjx = (TextView) findViewById(R.id.tv_duibi_hxjx);
		duibi_qypz = (TextView) findViewById(R.id.tv_duibi_qypz);
		duibi_qyjt = (TextView) findViewById(R.id.tv_duibi_qyjt);
		duibi_jzty = (TextView) findViewById(R.id.tv_duibi_jzty);
		duibi_zhdb = (TextView) findViewById(R.id.tv_duibi_zhdb);
        layout_talbe=(LinearLayout) findViewById(R.id.ll_report_table);
	}

	@Override
	protected void initData() {
		super.initData();
		// Header widths use the same fractions as the row cells in ReportListViewAdapter (0.2 for
		// the name, 0.22 for each grade), so the header and the rows line up; on a 1080-pixel-wide
		// screen that gives 216 and 237 pixels.
		int width = AbAppUtil.getDisplayMetrics(this).widthPixels;
		xuhao.setWidth((int) (width * 0.2));
		xmpz.setWidth((int) (width * 0.22));
		hxjx.setWidth((int) (width * 0.22));
		qypz.setWidth((int) (width * 0.22));
		qyjt.setWidth((int) (width * 0.22));
		jzty.setWidth((int) (width * 0.22));
		mAdapter = new ReportListViewAdapter(this);
		mListView.setAdapter(mAdapter);
		// mReportList must already be filled by initIntent, because setData reads it with no null
		// check.
		setData(mReportList);
	}

	public static void forward(Context context, List<HouseAnalysizeActivity.HouseInfo> houses,
			List<HouseAnalysisReportResponse> report) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Each list must be a Serializable implementation such as ArrayList, or these casts throw
		// ClassCastException.
		bundle.putSerializable(EXTRA_MAP, (Serializable) houses);
		bundle.putSerializable(EXTRA_REPORT, (Serializable) report);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		intent.setClass(context, HouseReportActivity.class);
		context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// These casts are unchecked, so a wrong element type fails only later, when an element is
		// read.
		mHouseList = (List<HouseAnalysizeActivity.HouseInfo>) bundle.getSerializable(EXTRA_MAP);
		mReportList = (List<HouseAnalysisReportResponse>) bundle
				.getSerializable(EXTRA_REPORT);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved under the same keys forward uses.
		outState.putSerializable(EXTRA_MAP, (Serializable) mHouseList);
		outState.putSerializable(EXTRA_REPORT, (Serializable) mReportList);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 初始化柱状图
	 */
	private void drawChart() {

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.chart01);
		// The screen height decides both the chart container height and the text and bar sizes
		// below.
		int hight = AbAppUtil.getDisplayMetrics(this).heightPixels;

		ViewGroup.LayoutParams linearParams = linearLayout.getLayoutParams(); // 取控件layout当前的布局参数

		// 数据序列
		List<float[]> dataset = new ArrayList<float[]>();
		// Transposes the reports into one array per dimension, each holding that dimension's grade
		// for every report; for example, 3 reports with 5 dimensions give 5 arrays of length 3.
		for (int i = 0; i < mReportList.get(0).dimension.size(); i++) {
			float[] temp = new float[mReportList.size()];
			for (int j = 0; j < mReportList.size(); j++) {
				temp[j] = mReportList.get(j).dimension.get(i).grade;
			}
			dataset.add(temp);
		}

		// 每个序列对应一种颜色
		int[] colors = new int[] { Color.rgb(255, 167, 167),
				Color.rgb(255, 204, 51), Color.rgb(155, 235, 100),
				Color.rgb(125, 209, 219), Color.rgb(172, 173, 237), };

		XYMultipleSeriesRenderer mMultipleSeriesRenderer = new XYMultipleSeriesRenderer();

		// 数据序列渲染器
		if (linearParams != null) {
			// Tall screens get a third of the height, others half; for example, 1920 gives 640 and
			// 1280 also gives 640.
			if (hight > 1700) {
				linearParams.height = hight / 3;
				mMultipleSeriesRenderer.setBarWidth(20f);
				mMultipleSeriesRenderer.setBarSpacing(0.2);
				mMultipleSeriesRenderer.setLegendTextSize(30f);
				mMultipleSeriesRenderer.setMargins(new int[] { 50, 50, 80, 50 });
				mMultipleSeriesRenderer.setLabelsTextSize(20f);

			} else {
				linearParams.height = hight / 2;// 当控件的高强制设成hight/2象素
				mMultipleSeriesRenderer.setBarWidth(12f);
				mMultipleSeriesRenderer.setBarSpacing(0.2);
				mMultipleSeriesRenderer.setLegendTextSize(25f);
				mMultipleSeriesRenderer.setMargins(new int[] { 30, 50, 100, 30 });
				mMultipleSeriesRenderer.setLabelsTextSize(18f);
			}
		}

		mMultipleSeriesRenderer.setChartTitleTextSize(14);

		int length = colors.length;

		// Builds five renderers, one per color, and the dataset loop below adds five series, so
		// renderer i colors dimension i.
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer mSeriesRenderer = new SimpleSeriesRenderer();
			mSeriesRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
			mSeriesRenderer.setChartValuesTextSize(15f);
			mSeriesRenderer.setDisplayChartValues(true);

			mSeriesRenderer.setColor(colors[i]);
			mMultipleSeriesRenderer.addSeriesRenderer(mSeriesRenderer);
		}

		mMultipleSeriesRenderer.setYTitle("评分");
		mMultipleSeriesRenderer.setShowGrid(true);
		mMultipleSeriesRenderer.setDisplayChartValues(false);
		// X runs from 0 to 5 and Y from 0 to 10, so grades are drawn on a 0 to 10 scale and house
		// positions 1 to 5 fit inside the axis.
		mMultipleSeriesRenderer.setXAxisMin(0); // set the starting x in the
												// chart
		mMultipleSeriesRenderer.setXAxisMax(5); // set the ending x in the chart
		mMultipleSeriesRenderer.setYAxisMin(0);
		mMultipleSeriesRenderer.setYAxisMax(10);
		mMultipleSeriesRenderer.setAxisTitleTextSize(23f);
		mMultipleSeriesRenderer.setAxesColor(Color.rgb(153, 153, 153));
		mMultipleSeriesRenderer.setLabelsColor(Color.BLACK);
		// setXLabels(0) turns off numeric X labels, so only the house titles added below appear.
		mMultipleSeriesRenderer.setXLabels(0);
		mMultipleSeriesRenderer.setYLabels(5);
		mMultipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mMultipleSeriesRenderer.setXLabelsAlign(Paint.Align.CENTER);
		mMultipleSeriesRenderer.setXLabelsColor(Color.BLACK);
		mMultipleSeriesRenderer.setYLabelsColor(0, Color.BLACK);
		// Turns off value labels for the first two series; the other three keep the per-series
		// setting of true from the loop above.
		mMultipleSeriesRenderer.getSeriesRendererAt(0).setDisplayChartValues(
				false);
		mMultipleSeriesRenderer.getSeriesRendererAt(1).setDisplayChartValues(
				false);

		for (int i = 0; i < mHouseList.size(); i++) {
			String temp = mHouseList.get(i).title;
			// Titles longer than four characters wrap after the fourth; for example, "ABCDEFG"
			// becomes "ABCD\nEFG".
			if (temp.length() > 4) {

				temp = temp.substring(0, 4) + "\n"
						+ temp.substring(4, temp.length());
			}
			// House i is labelled at x = i + 1, which keeps the first bar group clear of the axis
			// at 0.
			mMultipleSeriesRenderer.addXTextLabel(i + 1, temp);
		}

		mMultipleSeriesRenderer.setMarginsColor(Color.rgb(255, 255, 255)); // set
																			// margin
																			// color
		mMultipleSeriesRenderer.setPanEnabled(false, false);
		mMultipleSeriesRenderer.setZoomEnabled(false, false);
		mMultipleSeriesRenderer.setZoomRate(1f);
		mMultipleSeriesRenderer.setInScroll(false);

		XYMultipleSeriesDataset dMultipleSeriesDataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < length; i++) {
			// Each series is named after the matching dimension title of the first report, and
			// that name shows in the legend.
			CategorySeries mCategorySeries = new CategorySeries(
					mReportList.get(0).dimension.get(i).title);

			float[] grades = dataset.get(i);
			for (float element : grades) {
				mCategorySeries.add(element);
			}
			dMultipleSeriesDataset.addSeries(mCategorySeries.toXYSeries());
		}

		mMultipleSeriesRenderer.setBackgroundColor(Color.rgb(255, 255, 255));
		mMultipleSeriesRenderer.setApplyBackgroundColor(true);
		// BarChart.Type.DEFAULT draws the series side by side at each x value, giving one group of
		// five bars per house.
		View mGraphicalView = ChartFactory.getBarChartView(
				HouseReportActivity.this, dMultipleSeriesDataset,
				mMultipleSeriesRenderer, BarChart.Type.DEFAULT);
		linearLayout.addView(mGraphicalView);

	}

	/**
	 * setData needs reports to be non-empty, with at least five dimensions in the first report, and
	 * mHouseList index-aligned with reports, so that house i belongs to report i. Each call appends
	 * another chart view through drawChart.
	 */
	public void setData(List<HouseAnalysisReportResponse> reports) {
		drawChart();

		mAdapter.addAll(reports);
		mAdapter.notifyDataSetChanged();
		// The header and summary labels take their titles from dimensions 0 to 4 of the first
		// report.
		xmpz.setText(reports.get(0).dimension.get(0).title);
		hxjx.setText(reports.get(0).dimension.get(1).title);
		qypz.setText(reports.get(0).dimension.get(2).title);
		qyjt.setText(reports.get(0).dimension.get(3).title);
		jzty.setText(reports.get(0).dimension.get(4).title);
		duibi_xmpz.setText("从"+reports.get(0).dimension.get(0).title+"来看,");
		duibi_hxjx.setText("从"+reports.get(0).dimension.get(1).title+"来看,");
		duibi_qypz.setText("从"+reports.get(0).dimension.get(2).title+"来看,");
		duibi_qyjt.setText("从"+reports.get(0).dimension.get(3).title+"来看,");
		duibi_jzty.setText("从"+reports.get(0).dimension.get(4).title+"来看,");
		duibi_zhdb.setText("综合对比,");
		// Each index and value pair tracks the best report for one dimension. Values start at 0
		// and the comparisons are strict, so ties keep the earlier report, and a dimension with no
		// grade above 0 stays at report 0.
		int xmpzi = 0;
		int hxjxi = 0;
		int qypzi = 0;
		int qyjti = 0;
		int jztyi = 0;
		int zonghei = 0;
		double xmpzvalue = 0;
		double hxjxvalue = 0;
		double qypzvalue = 0;
		double qyjtvalue = 0;
		double jztyvalue = 0;
		float zonghev = 0;
		for (int i = 0; i < reports.size(); i++) {
			// The check uses a fixed dimension index rather than j, so the inner loop only reruns
			// the same comparison, and the outcome depends on i alone; for example, dimension-0
			// grades of 7, 9 and 9 give xmpzi = 1.
			for (int j = 0; j < reports.get(i).dimension.size(); j++) {
				if (xmpzvalue < reports.get(i).dimension.get(0).grade) {
					xmpzvalue = reports.get(i).dimension.get(0).grade;
					xmpzi = i;
				}
			}
			for (int j = 0; j < reports.get(i).dimension.size(); j++) {
				if (hxjxvalue < reports.get(i).dimension.get(1).grade) {
					hxjxvalue = reports.get(i).dimension.get(1).grade;
					hxjxi = i;
				}
			}
			for (int j = 0; j < reports.get(i).dimension.size(); j++) {
				if (qypzvalue < reports.get(i).dimension.get(2).grade) {
					qypzvalue = reports.get(i).dimension.get(2).grade;
					qypzi = i;
				}
			}
			for (int j = 0; j < reports.get(i).dimension.size(); j++) {
				if (qyjtvalue < reports.get(i).dimension.get(3).grade) {
					qyjtvalue = reports.get(i).dimension.get(3).grade;
					qyjti = i;
				}
			}
			for (int j = 0; j < reports.get(i).dimension.size(); j++) {
				if (jztyvalue < reports.get(i).dimension.get(4).grade) {
					jztyvalue = reports.get(i).dimension.get(4).grade;
					jztyi = i;
				}
			}
		}
		
		// lis holds each report's total over all its dimensions; for example, grades 8, 7, 6, 9
		// and 5 give 35. The highest total chooses the recommended house, and the earlier report
		// wins ties.
		List<Float> lis=new ArrayList<Float>();
		for (int i = 0; i < reports.size(); i++) {
			float zong=0;
			for (int j = 0; j < reports.get(i).dimension.size(); j++) {
				zong+=reports.get(i).dimension.get(j).grade;
			}
			lis.add(zong);
		}
		for (int i = 0; i < lis.size(); i++) {
			if (zonghev < lis.get(i)) {
				zonghev = lis.get(i);
				zonghei = i;
			}
		}
		// Only this line reads title; the next four lines and the recommendation concatenate the
		// HouseInfo object itself, so their text comes from its toString.
		maxxmpz.setText(mHouseList.get(xmpzi).title+"分值最高");
		maxhxjx.setText(mHouseList.get(hxjxi)+"分值最高");
		maxqypz.setText(mHouseList.get(qypzi)+"分值最高");
		maxqyjt.setText(mHouseList.get(qyjti)+"分值最高");
		maxjzty.setText(mHouseList.get(jztyi)+"分值最高");
		maxzhdb.setText("小白强烈推荐"+mHouseList.get(zonghei));
        layout_talbe.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds one table row per report, taking the house name from mHouseList at the same position
	 * and the five grades from dimensions 0 to 4 of the report.
	 */
	public class ReportListViewAdapter extends
			AbBaseAdapter<HouseAnalysisReportResponse> {

		private int width;

		public ReportListViewAdapter(Context context) {
			super(context);
			// Screen width is read once at construction and reused for every row's cell widths.
			width = AbAppUtil.getDisplayMetrics(context).widthPixels;
		}

		@Override
		public int getLayout() {
			return R.layout.house_report_table_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// When the row view carries no tag, a new Holder is filled through findViewById for
			// this bind.
			Holder holder = (Holder) convertView.getTag();
			if (null == holder) {
				holder = new Holder();
				holder.housename = (TextView) convertView
						.findViewById(R.id.tv_house_name);

				holder.projectquality = (TextView) convertView
						.findViewById(R.id.tv_project_quality);
				holder.analyticalunit = (TextView) convertView
						.findViewById(R.id.tv_analytical_unit);
				holder.regionalsupport = (TextView) convertView
						.findViewById(R.id.tv_regional_support);
				holder.regionaltransportation = (TextView) convertView
						.findViewById(R.id.tv_regional_transportation);
				holder.livingexperience = (TextView) convertView
						.findViewById(R.id.tv_living_experience);

			}

			HouseAnalysisReportResponse report = getItem(position);

			holder.housename.setGravity(Gravity.CENTER);
			holder.projectquality.setGravity(Gravity.CENTER);
			holder.analyticalunit.setGravity(Gravity.CENTER);
			holder.regionalsupport.setGravity(Gravity.CENTER);
			holder.regionaltransportation.setGravity(Gravity.CENTER);
			holder.livingexperience.setGravity(Gravity.CENTER);

			holder.housename.setWidth((int) (width * 0.2));
			holder.projectquality.setWidth((int) (width * 0.22));
			holder.analyticalunit.setWidth((int) (width * 0.22));
			holder.regionalsupport.setWidth((int) (width * 0.22));
			holder.regionaltransportation.setWidth((int) (width * 0.22));

			holder.livingexperience.setWidth((int) (width * 0.22));
			holder.housename.setText(mHouseList.get(position).title);
			// Html.fromHtml turns the font tag into a colored span around the grade; for example,
			// a grade of 8.5 gives <font color='#ff9900'>8.5</font>.
			holder.projectquality.setText(Html.fromHtml("<font color='#ff9900'>"
					+ String.valueOf(report.dimension.get(0).grade + "</font>")));

			holder.analyticalunit.setText(Html.fromHtml("<font color='#ff9900'>"
					+ String.valueOf(report.dimension.get(1).grade + "</font>")));

			holder.regionalsupport.setText(Html.fromHtml("<font color='#ff9900'>"
					+ String.valueOf(report.dimension.get(2).grade + "</font>")));

			holder.regionaltransportation.setText(Html.fromHtml("<font color='#ff9900'>"
					+ String.valueOf(report.dimension.get(3).grade + "</font>")));
			holder.livingexperience.setText(Html.fromHtml("<font color='#ff9900'>"
					+ String.valueOf(report.dimension.get(4).grade + "</font>")));

		}

		/**
		 * Holds the six cell views of one table row.
		 */
		private class Holder {
			TextView housename;
			TextView projectquality;
			TextView analyticalunit;
			TextView regionalsupport;
			TextView regionaltransportation;
			TextView livingexperience;

		}
	}
}

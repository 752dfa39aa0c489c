/*
 * Shows a titled, horizontally scrolling row of news cards plus a coupon count on the home page.
 * onFinishInflate sets the title and, if the list view exists, gives it a horizontal layout with 8
 * dp transparent gaps and an RAdapter2. setInfo sends the news list to setList and the coupon
 * value to tv_num. setList hides the whole layout for an empty list; otherwise it computes the
 * card size into cw and ch and refreshes the adapter. RDelegate reads cw and ch on every bind, and
 * each ViewHolder resizes its card, loads the image and opens a NewsH5Activity on tap.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;
import cn.soldemex.af.view.recycle.RecyclerHelper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.other.news.NewsH5Activity;
import com.soldatra.dalvodor.other.news.NewsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@Deprecated
public class HomeVarLayout extends FrameLayout implements View.OnClickListener {
	private TextView mTvTitle;
	private RecyclerView mListView;
	private View mLi;
	private TextView mTvNum;
	private RecyclerHelper helper;
	private RAdapter2 adapter2;

	private int cw;
	private int ch;

	public HomeVarLayout(Context context) {
		super(context);
	}

	public HomeVarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeVarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HomeVarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mListView = (RecyclerView) findViewById(R.id.rv);
		mTvTitle.setText("什么是尾房");

		// If rv is absent, adapter2 stays null, so passing a non-empty list to setInfo requires
		// the layout to contain rv.
		if (mListView != null) {
			helper = new RecyclerHelper(mListView);
			helper.setLinearLayoutManager(LinearLayout.HORIZONTAL);
			helper.setItemDecoration(new ListDividerItemDecoration(getContext(), LinearLayout.HORIZONTAL));
			helper.setDividerColor(Color.TRANSPARENT);
			helper.setDividerHeight(AppUtils.dp2px(getContext(), 8));
			adapter2 = new RAdapter2();
			helper.getRecyclerView().setAdapter(adapter2);
		}

		mLi = findViewById(R.id.list_item);
		mTvNum = (TextView) findViewById(R.id.tv_num);
	}

	public void setInfo(HomePageResponse response) {
		setList(response.weifang_news);

		// Converting to a String makes setText show the number itself, instead of treating it as a
		// string resource id as setText(int) would.
		String s = String.valueOf(response.coupon);
		if (mTvNum != null) {
			mTvNum.setText(s);
		}
	}

	private void setList(List<NewsInfo> list) {
		// A null list counts as empty and hides the whole layout.
		int size = list == null ? 0 : list.size();
		if (size == 0) {
			setVisibility(View.GONE);
		} else {
			int width = AppUtils.getScreenWidth(getContext());
			// Three 16 dp gaps are removed from the screen width and the rest is split between two
			// cards. Example: width 1080 at density 3 gives (1080-144)/2 = 468, and ch =
			// 468*124/164 = 353. Multiplying before dividing keeps the integer result close to the
			// exact value.
			cw = (width - AppUtils.dp2px(getContext(), 8 * 2) * 3) / 2;
			ch = cw * 124 / 164;

			// cw and ch are updated before the refresh, so rebinding uses the new size.
			adapter2.setDataList(list);
			adapter2.notifyDataSetChanged();

			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	private class RAdapter2 extends AfRecyclerAdapter<NewsInfo> {
		public RAdapter2() {
			registerDelegate(new RDelegate());
		}
	}

	private class RDelegate extends AdapterDelegate<NewsInfo> {

		/**
		 * Every bind passes the current cw and ch from the enclosing layout.
		 */
		@Override
		public void onUpdateView(RecyclerView.ViewHolder holder, NewsInfo data, int position) {
			((ViewHolder)holder).setInfo(data, cw, ch);
		}

		@Override
		public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
			return ViewHolder.class;
		}

		@Override
		public int getLayout() {
			return R.layout.list_item_home_zhuanti;
		}
	}

	public static class ViewHolder extends AfViewHolder {
		ImageView ivIcon;
		TextView tvTitle;

		NewsInfo data;
		int width;
		int height;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			if (ivIcon != null) {
				width = ivIcon.getMeasuredWidth();
				height = ivIcon.getMeasuredHeight();
			}
		}

		void setInfo(NewsInfo info, int width, int height) {
			this.data = info;

			ViewGroup.LayoutParams lp = itemView.getLayoutParams();
			lp.width = width;
			// An extra 30 dp below the image leaves room for the title; for example, 353 px plus
			// 90 px at density 3 gives 443.
			lp.height = height + AppUtils.dp2px(itemView.getContext(), 30);
			itemView.setLayoutParams(lp);

			// Universal Image Loader needs its configuration set up before displayImage can be
			// called.
			ImageLoader.getInstance().displayImage(info.img, ivIcon);
			tvTitle.setText(info.title);
		}

		@Override
		public void onClick(View v) {
			if (v == itemView) {
				if (this.data != null) {
					// These values are written into the shared NewsInfo before it goes to
					// NewsH5Activity, so they stay on the list item afterwards.
					data.from = 2;
					data.view = 12;
					Intent intent = NewsH5Activity.create(getContext(), this.data.detail_url,
							this.data.title, this.data);
					getContext().startActivity(intent);
				}
			}
			super.onClick(v);
		}
	}
}

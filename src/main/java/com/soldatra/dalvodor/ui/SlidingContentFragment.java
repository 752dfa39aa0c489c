/*
 * Styles the shared title bar for content fragments. In initContentView it pads the bar's top by
 * the host's status-bar height, and on a HomeActivity host it adds a left city label. Tapping the
 * label opens LocationActivity for a result, and onActivityResult writes the picked city to both
 * the label and DalvodorConfig. onResume rereads DalvodorConfig so the label stays in step.
 * Subclasses fill in the bar through initHeaderView, which runs only after the bar has been found.
 */
package com.soldatra.dalvodor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.locate.ui.LocationActivity;

public abstract class SlidingContentFragment extends BaseFragment {
	
	/**
	 * Request code shared between the LocationActivity launch in onClick and the check in
	 * onActivityResult.
	 */
	private static int REQUEST_CODE = 34;	
	protected AbTitleBar mAbTitleBar;
	protected TextView mLeftView;
	/**
	 * Extra top padding for the title bar, in pixels; it stays 0 unless the view's context is a
	 * MainActivity.
	 */
	protected int mStatusHeight = 0;
	@Override
	protected void initContentView(View view){
		super.initContentView(view);
		
		mStatusHeight = getStatusBarHeight(view.getContext());
		
		mAbTitleBar = (AbTitleBar) view.findViewById(R.id.layout_title_bar);
		// Layouts without layout_title_bar skip all styling, and initHeaderView is not called for
		// them.
		if(mAbTitleBar != null){
			mAbTitleBar.setVisibility(View.VISIBLE);
			mAbTitleBar.setBackgroundResource(R.drawable.titlebar_bg_with_bottom_line);
			
			mAbTitleBar.setTitleTextSize(AbViewUtil.dimen(view.getContext(), R.dimen.title_bar_text_size));
			mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
			// set hight
			mAbTitleBar.setMinimumHeight(AbViewUtil.dp2px(view.getContext(), R.dimen.title_bar_height));
			//fit status height
			mAbTitleBar.setPadding(mAbTitleBar.getPaddingLeft(),
					 		   mStatusHeight + mAbTitleBar.getPaddingTop(),
					 		   mAbTitleBar.getPaddingRight(),
					 		   mAbTitleBar.getPaddingBottom());
			
			if(getActivity() instanceof HomeActivity){
				// A weight of 1.0 with zero side margins lets the center title take the spare
				// width and stay centered once a left view is added.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                params.gravity = Gravity.CENTER;
                params.leftMargin = 0;
                params.rightMargin = 0;
				mAbTitleBar.getCenterLayout().setLayoutParams(params);
				
				mLeftView = (TextView) View.inflate(getActivity(), R.layout.title_text_left_layout, null);
				mLeftView.setText(DalvodorConfig.getCurrentCity());
				mAbTitleBar.addLeftView(mLeftView);
				// Label taps go to onClick, which opens the city picker.
				mLeftView.setOnClickListener(this);	
			}
			
			initHeaderView();
		}
	}
	
	/**
	 * Returns 0 for a null context or any context that is not a MainActivity, so the bar then gets
	 * no extra top padding.
	 */
	protected int getStatusBarHeight(Context context) {
    	int statusBarHeight = 0;
    	
    	if(context != null && context instanceof MainActivity){
			statusBarHeight = ((MainActivity)context).getStatusBarHeight();
		}
    	return statusBarHeight;
	}

	@Override
	public void onClick(View v) {
		// The title bar's own left view closes the host activity; the city label is checked only
		// after that.
		if(mAbTitleBar.getLeftView() == v){
			if(getActivity() != null){
				getActivity().finish();
			}
		}else if(v == mLeftView){
			LocationActivity.forward(getActivity(), this, REQUEST_CODE);
		}
		super.onClick(v);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this fragment's own request code is handled, and the city
		// name is read from EXTRA_RETURN_RESULT.
		if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE){
			String dataStr = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
			mLeftView.setText(dataStr);
			DalvodorConfig.setCurrentCity(dataStr);
		}
	}

	/**
	 * Hook for subclasses, called from initContentView only when the title bar exists.
	 */
	protected void initHeaderView(){}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reread on every resume so the label matches DalvodorConfig's current city.
		if(getActivity() instanceof HomeActivity){
			mLeftView.setText(DalvodorConfig.getCurrentCity());
		}
	}
}

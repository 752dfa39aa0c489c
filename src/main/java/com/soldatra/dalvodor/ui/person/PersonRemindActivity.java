package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonUserinfoController;
import com.soldatra.dalvodor.jpush.model.JpushMsgType;
import com.soldatra.dalvodor.model.person.PersonMyRemind;
import com.soldatra.dalvodor.model.person.PersonRequest;
import com.soldatra.dalvodor.model.person.PersonResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.CustomSwipeListView;
import com.soldatra.dalvodor.ui.view.SwipeItemView;
import com.soldatra.dalvodor.util.LocalDBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reminder screen with entry rows for at-me, replies, likes and the group helper. The dot images
 * mark unread items for each row.
 */
public class PersonRemindActivity extends BaseActivity implements AdapterView.OnItemClickListener, PersonUserinfoController.PersonUserInfoListener{
	 
	public static final String EXTRA_ISJPUSH = "isjpush";

	private CustomSwipeListView mListView;
	private LinearLayout mLayoutAtMe;
	private LinearLayout mLayoutReplyMe;
	private LinearLayout mLayoutGreatMe;
	private View mGroupHelper;

	/** 消息点视图 */
	private ImageView mIvAtMe_dian;
	private ImageView mIvReplyMe_dian;
	private ImageView mIvGreatMe_dian;
	

	// ***群助手点图片 **
	private View mGroup_dian;

	private PersonUserinfoController mController;
	private String isJpush="0";
	
	private DbUtils db = null;  //离线消息数据库
	
	private List<PersonMyRemind> mMessageItems=new ArrayList<PersonMyRemind>();
	
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_myremind;
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.profile_remind);
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		// Views and click listeners are bound only when logged in. Otherwise the dot fields stay
		// null.
		if(!DalvodorConfig.isLogin()){
			/** 未登录去登录 */
			LoginActivity.forward(this);
		} else {
			
			mListView=(CustomSwipeListView)this.findViewById(R.id.lv_person_myremind_listview);
			
			mLayoutAtMe=(LinearLayout) findViewById(R.id.ll_person_myremind_aitewo);		
			mLayoutReplyMe=(LinearLayout) findViewById(R.id.ll_person_myremind_replyme);
			mLayoutGreatMe=(LinearLayout) findViewById(R.id.ll_person_myremind_greatme);
			mGroupHelper = findViewById(R.id.ll_my_group_helper);
			
			// 消息点
			mIvAtMe_dian = (ImageView) findViewById(R.id.iv_aitewodian);
			mIvReplyMe_dian = (ImageView) findViewById(R.id.iv_huifuwodian);
			mIvGreatMe_dian = (ImageView) findViewById(R.id.iv_zanwodedian);
			
			/*设置监听*/
			setOnClickListener(mLayoutAtMe, mLayoutReplyMe, mLayoutGreatMe,mGroupHelper);
			
			// 群助手点
			mGroup_dian = findViewById(R.id.iv_qunzhushoudian);
		}

	}
	
	@Override
	protected void initData() {
		super.initData();
		
		// isJpush keeps its default "0" unless the launching intent carries the key.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_ISJPUSH)) {
				isJpush = bundle.getString(EXTRA_ISJPUSH);
			}
		}
		AbLogUtil.d("PersonRemind_isjpush", isJpush);
		mController = new PersonUserinfoController(this);
		mController.setListener(this);
		PersonRequest person = new PersonRequest();
		mController.getUserInfo(person, false);
	
	}

	/**
	 * Sizes a ListView to show all rows at once. Each row is measured with unspecified width and
	 * height, and the row heights are summed along with one divider between each pair of rows. For
	 * example, 3 rows of 50 px with a 2 px divider give 154. Returns without change when there is
	 * no adapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {   
	    // 获取ListView对应的Adapter   
	    ListAdapter listAdapter = listView.getAdapter();   
	    if (listAdapter == null) {   
	        return;   
	    }   
	  
	    int totalHeight = 0;   
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目   
	        View listItem = listAdapter.getView(i, null, listView);   
	        listItem.measure(0, 0); // 计算子项View 的宽高   
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
	    }   
	  
	    ViewGroup.LayoutParams params = listView.getLayoutParams();   
	    params.height = totalHeight   
	            + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	    // listView.getDividerHeight()获取子项间分隔符占用的高度   
	    // params.height最后得到整个ListView完整显示需要的高度   
	    listView.setLayoutParams(params);   
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_person_myremind_aitewo:
			PersonAtMeActivity.forward(this);
			break;
		case R.id.ll_person_myremind_replyme:
			PersonReplyMeActivity.forward(this);
			break;
		case R.id.ll_person_myremind_greatme:
			PersonGreatMeActivity.forward(this);
			break;
		case R.id.ll_my_group_helper:		//群助手入口
			   boolean isVuser = isVuser();
			   MyGroupHelperActivity.forward(this, isVuser);
			break;
		}
		
	}
	
	     /**
         * 用户等级不为N时返回true
         */
        private boolean isVuser() {
			String level = DalvodorConfig.getLevel();
			return !"N".equals(level);
		}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	public static void forward(Context context,String isJpush) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_ISJPUSH, isJpush);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		intent.setClass(context, PersonRemindActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that initIntent reads back when the activity is recreated.
		outState.putString(EXTRA_ISJPUSH, isJpush);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		isJpush = bundle.getString(EXTRA_ISJPUSH);
	}
	
	@Override
	protected void onDestroy() {
		if(mController != null){
			mController.onDestroy();
		}
		super.onDestroy();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the dots reflect messages stored while another screen was
		// showing.
		checkDian(); //检测是否有点
	}
	/**
	 * 按本地推送消息记录显示或隐藏各消息点
	 */
	public void checkDian(){	
		db=LocalDBUtil.getJudgmentDB(this);
		try{			
			// Map keys are the dot names that settingVisibleDian and settingGoneDian understand.
			// Map values are msg_type column values.
			Map<String, String> map = LocalDBUtil.jpushMsgType();

			for (Map.Entry<String, String> entry : map.entrySet() ) {   
				// Looks up records for the current user with type_state "1". A null uid is queried
				// as "0".
				List<JpushMsgType> msgType=db.findAll( Selector.from(JpushMsgType.class).where("user_id","=",DalvodorConfig.uid==null?"0":DalvodorConfig.uid).and("type_state","=","1").and("msg_type","=", entry.getValue()));
				// A non-empty result shows the dot and an empty one hides it. A null result falls
				// back to the counts on the cached user, and only when logged in.
				if(msgType!=null){
					if(msgType.size()>0){
						settingVisibleDian(entry.getKey());
					}else{
						settingGoneDian(entry.getKey());
					}
				}else{
					PersonResponse person = DalvodorConfig.getPerson();
					if(DalvodorConfig.isLogin() && person != null){
						settingDian(person);
					}
				}
				
			} 
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void settingVisibleDian(String name){
		switch (name) {
		case "atMe_dian":
			mIvAtMe_dian.setVisibility(View.VISIBLE);
			break;
		case "replyMe_dian":
			mIvReplyMe_dian.setVisibility(View.VISIBLE);
			break;
		case "greatMe_dian":
			mIvGreatMe_dian.setVisibility(View.VISIBLE);
			break;
		// Unknown names change nothing.
		default:
			break;
		}
	}
	public void  settingGoneDian(String name){
		switch (name) {
		case "atMe_dian":
			mIvAtMe_dian.setVisibility(View.GONE);
			break;
		case "replyMe_dian":
			mIvReplyMe_dian.setVisibility(View.GONE);
			break;
		case "greatMe_dian":
			mIvGreatMe_dian.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onUserInfoSuccess(List<PersonResponse> out) {
		// Only the first element is used, so the list must hold at least one user.
		PersonResponse person = out.get(0);
		// Cached so the null-result fallback in checkDian can read the same counts later.
		DalvodorConfig.setUser(person);
		settingDian(person);

	}
	public void settingDian(PersonResponse person){
		try {
				db=LocalDBUtil.getJudgmentDB(this);
				if(db.tableIsExist(JpushMsgType.class)){
					List<JpushMsgType> listMsg = LocalDBUtil.queryMsgTypeState(db, "0");
					if(listMsg!=null && listMsg.size()>0){
						JpushMsgType type = listMsg.get(0);
					}
				}
				// Any nonzero count shows the dot, and zero hides it. The same rule applies to
				// comments and likes below.
				if(person.msg_call == 0){
					mIvAtMe_dian.setVisibility(View.GONE);
				}else{
					mIvAtMe_dian.setVisibility(View.VISIBLE);
				}
				if(person.msg_comment==0){
					mIvReplyMe_dian.setVisibility(View.GONE);
				}else{
					mIvReplyMe_dian.setVisibility(View.VISIBLE);
				}
				if(person.msg_dig==0){
					mIvGreatMe_dian.setVisibility(View.GONE);
				}else {
					mIvGreatMe_dian.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onUserInfoFail(String message) {
		
	}

	
	/**
	 * The adapter keeps the list passed in, not a copy, so deleting a row also removes it from the
	 * caller's list.
	 */
	public class PersonRemindListViewAdapter extends BaseAdapter {
		private List<PersonMyRemind> mMessageItems;
		private LayoutInflater mInflater;
		private SwipeItemView mLastSlideViewWithStatusOn;

		public PersonRemindListViewAdapter(Context context,List<PersonMyRemind> messageItems ) {
			mInflater = LayoutInflater.from(context);
			mMessageItems=messageItems;
		}

		public int getCount() {
			return mMessageItems.size();
		}
		
		public Object getItem(int position) {
			return mMessageItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final SwipeItemView slideView;
			ViewHolder holder;
			if (convertView == null) {
				View itemView = mInflater.inflate(
						R.layout.activity_person_myremind_listview, null);
				slideView=new SwipeItemView(getApplicationContext(), R.layout.activity_person_remind_slide_delete, R.id.rl_person_remind_slide_view_deleteholder);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {

					@Override
					public void onSlide(View view, int status) {
						// Keeps at most one row slid open: opening another row shrinks the one
						// that was open before.
						if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
							mLastSlideViewWithStatusOn.shrink();
						}

						// 滑开状态
						if (status == SwipeItemView.SLIDE_STATUS_ON) {
							mLastSlideViewWithStatusOn = (SwipeItemView) view;
						}
						
					}
				});

				// The holder rides on the swipe view, so a recycled convertView reuses its
				// looked-up children.
				slideView.setTag(holder);
			} else {
				slideView = (SwipeItemView) convertView;
				holder = (ViewHolder) slideView.getTag();
			}
			PersonMyRemind item = mMessageItems.get(position);
			
			// Whichever row the list marks as focused is collapsed on every bind.
			if ( CustomSwipeListView.mFocusedItemView != null) {
				CustomSwipeListView.mFocusedItemView.shrink();
			}
			
			holder.remindTitle.setText(item.myremindtitle);
			holder.remindDiscription.setText(item.myreminddescription);
			holder.remindTime.setText(item.myremindtime);
			holder.remindMsg.setText(item.myremindmsg);
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMessageItems.remove(position);
					Toast.makeText(getApplicationContext(), String.valueOf(position), Toast.LENGTH_SHORT).show();
					// The list is redrawn only after the backing list has lost the item.
					notifyDataSetChanged();

				}
			});

			return slideView;

		}
		
		private class ViewHolder {
			public SimpleDraweeView remindImg;
			public TextView remindTitle;
			public TextView remindDiscription;			
			public TextView remindTime;
			public TextView remindMsg;
			public ViewGroup deleteHolder;
			
			ViewHolder(View view) {
				remindImg = (SimpleDraweeView) view.findViewById(R.id.iv_person_myremind_list_img);
				remindTitle = (TextView) view.findViewById(R.id.tv_person_myremind_list_title);
				remindDiscription = (TextView) view.findViewById(R.id.tv_person_myremind_list_description);
				remindTime = (TextView) view.findViewById(R.id.tv_person_myremind_list_time);
				remindMsg = (TextView) view.findViewById(R.id.tv_person_myremind_list_msg);
				deleteHolder = (ViewGroup) view.findViewById(R.id.rl_person_remind_slide_view_deleteholder);
			}

		}


	}



}

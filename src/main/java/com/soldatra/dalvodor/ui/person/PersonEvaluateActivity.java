/*
 * Shows the order-evaluation screen for one assistant: it requests the evaluation data for the
 * assistant id from the launch extras, then fills in the header and five yes/no dimensions and
 * lets the user flip each one and type a comment before posting. PersonEvaluateController does
 * both network calls, and its answers come back through the EvaluateListener callbacks. setData
 * stores the response and the five DimenEntity objects, and onClick and doSubmit then read and
 * change them in place. The field count must always equal the number of dimensions whose val is
 * "1", because it is both the RatingBar value and the submitted grade. Clicks are ignored until
 * the first load succeeds, and a successful post returns RESULT_OK and closes the screen.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonEvaluateController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonEvaluatePostRequest;
import com.soldatra.dalvodor.model.person.PersonEvaluateRequest;
import com.soldatra.dalvodor.model.person.PersonEvaluateResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

public class PersonEvaluateActivity extends BaseActivity implements
	PersonEvaluateController.EvaluateListener {
  /**
   * Bundle keys shared by forward, initIntent and onSaveInstanceState, so all three must use the
   * same constants.
   */
  public static final String EXTRA_ID = "extra.id";
  public static final String EXTRA_AID = "extra.aid";
  private PersonEvaluateController mController;
  /**
   * Null until onGetEvaluateSuccess delivers data; onClick and doSubmit return early while it is
   * null.
   */
  private PersonEvaluateResponse mData;
  // 助理头像
  private SimpleDraweeView mIvHeadOrder;
  // 助理姓名
  private TextView mTvNameOrder;
  // 助理工号
  private TextView mTvNumOrder;
  // 助理次數
  private TextView mTvTimesOrder;
  // 到场是布局
  private LinearLayout mLlArriveYes;
  // 到场是
  private TextView mTvArriveYes;
  // 到场否布局
  private LinearLayout mLlArriveNo;
  // 到场否
  private TextView mTvArriveNo;
  // 分析是布局
  private LinearLayout mLlAnalysisYes;
  // 分析是
  private TextView mTvAnalysisYes;
  // 分析否布局
  private LinearLayout mLlAnalysisNo;
  // 分析否
  private TextView mTvAnalysisNo;
  // 专务是布局
  private LinearLayout mLlProYes;
  // 专务是
  private TextView mTvProYes;
  // 专务否布局
  private LinearLayout mLlProNo;
  // 专务否
  private TextView mTvProNo;
  // 服务是布局
  private LinearLayout mLlServiceYes;
  // 服务是
  private TextView mTvServiceYes;
  // 服务否布局
  private LinearLayout mLlServiceNo;
  // 服务否
  private TextView mTvServiceNo;
  // 小费是布局
  private LinearLayout mLlTipYes;
  // 小费是
  private TextView mTvTipYes;
  // 小费否布局
  private LinearLayout mLlTipNo;
  // 小费否
  private TextView mTvTipNo;
  // 等级评价
  private RatingBar mRbEvaluate;
  // 填写评论
  private EditText mEditEvaluate;
  // 剩余字数
  private TextView mTvRestNum;
  // 提交按钮
  private Button mBtn;
  // id
  private String mId;
  private String mAId;

  /**
   * Dimension entries taken from the response by list position (0 to 4); onClick rewrites their
   * val to "1" or "0", and doSubmit reads their id and val.
   */
  private PersonEvaluateResponse.DimenEntity mDArr;
  private PersonEvaluateResponse.DimenEntity mDAna;
  private PersonEvaluateResponse.DimenEntity mDPro;
  private PersonEvaluateResponse.DimenEntity mDSer;
  private PersonEvaluateResponse.DimenEntity mDTip;
  private TextView mArr;
  private TextView mAna;
  private TextView mPro;
  private TextView mService;
  private TextView mTip;
  private View mArrView;
  private View mAnaView;
  private View mProView;
  private View mSerView;
  private View mTipView;
  // number of dimensions rated "1", shown as the rating
  private int count = 0;

  @Override protected void initHeaderView() {
	super.initHeaderView();
	mAbTitleBar.setTitleText(R.string.order_evaluate);
	mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
  }

  @Override protected int getContentLayout() {
	return R.layout.activity_evaluate;
  }

  @Override protected void initContentView() {
	super.initContentView();
	mIvHeadOrder = (SimpleDraweeView) findViewById(R.id.iv_head_order);
	mTvNameOrder = (TextView) findViewById(R.id.tv_name_order);
	mTvNumOrder = (TextView) findViewById(R.id.tv_num_order);
	mTvTimesOrder = (TextView) findViewById(R.id.tv_times_order);
	mLlArriveYes = (LinearLayout) findViewById(R.id.ll_arrive_yes);
	mTvArriveYes = (TextView) findViewById(R.id.tv_arrive_yes);
	mLlArriveNo = (LinearLayout) findViewById(R.id.ll_arrive_no);
	mTvArriveNo = (TextView) findViewById(R.id.tv_arrive_no);
	mLlAnalysisYes = (LinearLayout) findViewById(R.id.ll_analysis_yes);
	mTvAnalysisYes = (TextView) findViewById(R.id.tv_analysis_yes);
	mLlAnalysisNo = (LinearLayout) findViewById(R.id.ll_analysis_no);
	mTvAnalysisNo = (TextView) findViewById(R.id.tv_analysis_no);
	mLlProYes = (LinearLayout) findViewById(R.id.ll_pro_yes);
	mTvProYes = (TextView) findViewById(R.id.tv_pro_yes);
	mLlProNo = (LinearLayout) findViewById(R.id.ll_pro_no);
	mTvProNo = (TextView) findViewById(R.id.tv_pro_no);
	mLlServiceYes = (LinearLayout) findViewById(R.id.ll_service_yes);
	mTvServiceYes = (TextView) findViewById(R.id.tv_service_yes);
	mLlServiceNo = (LinearLayout) findViewById(R.id.ll_service_no);
	mTvServiceNo = (TextView) findViewById(R.id.tv_service_no);
	mLlTipYes = (LinearLayout) findViewById(R.id.ll_tip_yes);
	mTvTipYes = (TextView) findViewById(R.id.tv_tip_yes);
	mLlTipNo = (LinearLayout) findViewById(R.id.ll_tip_no);
	mTvTipNo = (TextView) findViewById(R.id.tv_tip_no);
	mRbEvaluate = (RatingBar) findViewById(R.id.rb_evaluate);
	mEditEvaluate = (EditText) findViewById(R.id.edit_evaluate);
	// Keeps the remaining-character counter in step with every edit of the comment text.
	mEditEvaluate.addTextChangedListener(textWatcher);
	mTvRestNum = (TextView) findViewById(R.id.tv_rest_num);
	mBtn = (Button) findViewById(R.id.btn_evaluate_submit);
	// Starting value equals what afterTextChanged shows for empty text (200 minus 0).
	mTvRestNum.setText("200");
    mArr=(TextView)findViewById(R.id.tv_arrive_title);
    mAna= (TextView) findViewById(R.id.tv_analysis_title);
    mPro=(TextView)findViewById(R.id.tv_pro_title);
    mService=(TextView)findViewById(R.id.tv_service_title);
    mTip=(TextView)findViewById(R.id.tv_tip_title);
    mArrView = findViewById(R.id.ll_arr);
    mAnaView=findViewById(R.id.ll_ana);
    mProView=findViewById(R.id.ll_pro);
    mSerView=findViewById(R.id.ll_ser);
    mTipView=findViewById(R.id.ll_tip);
    // Each dimension row toggles as a whole; the row's view id selects the branch in onClick.
    mArrView.setOnClickListener(this);
    mAnaView.setOnClickListener(this);
    mProView.setOnClickListener(this);
    mSerView.setOnClickListener(this);
    mTipView.setOnClickListener(this);
	mBtn.setOnClickListener(this);
  }

  @Override protected void initData() {
	super.initData();
	mController = new PersonEvaluateController(this);
	mController.setListener(this);
	// The request only needs mAId, so initIntent must already have filled it from the extras.
	load(false);
  }

  private void load(boolean fromCache) {
	PersonEvaluateRequest req = new PersonEvaluateRequest();
	// The reply reaches setData through onGetEvaluateSuccess; onGetEvaluateFail does nothing, so
	// the screen stays empty and clicks stay ignored.
	req.aid = mAId;
	mController.load(req, false);
  }

  /**
   * Binds the header from data.info and maps each dimension by position to its row. It adds one to
   * count for each val of "1", so count then matches the number of highlighted "yes" options.
   */
  public void setData(PersonEvaluateResponse data) {
	mData = data;
	PersonEvaluateResponse.InfoEntity info = data.info;
	mIvHeadOrder.setImageURL(info.photo);
	mTvNameOrder.setText(info.realname);
	mTvNumOrder.setText(getResources().getString(R.string.assistant_gonghao, info.number_id));
	mTvTimesOrder.setText(getResources().getString(R.string.assistant_times_yuyue, info.order_num));
	// Positions 0 to 4 map to arrive, analysis, pro, service and tip; extra entries are ignored,
	// and with fewer than five the later fields stay null.
	for (int i = 0; i < data.dimension.size(); i++) {
	  PersonEvaluateResponse.DimenEntity dimen = data.dimension.get(i);
	  if (i == 0) {
        mDArr=dimen;
		mArr.setText(dimen.label);
		// Only the exact string "1" counts as yes; "0", null or any other value shows the "no"
		// side.
		if ("1".equals(dimen.val)) {
		  count++;
		  setCheck(mLlArriveYes, mTvArriveYes, mLlArriveNo, mTvArriveNo, true);
		} else {
		  setCheck(mLlArriveYes, mTvArriveYes, mLlArriveNo, mTvArriveNo, false);
		}
	  } else if (i == 1) {
        mDAna=dimen;
		mAna.setText(dimen.label);
		if ("1".equals(dimen.val)) {
		  count++;
		  setCheck(mLlAnalysisYes, mTvAnalysisYes, mLlAnalysisNo, mTvAnalysisNo, true);
		} else {
		  setCheck(mLlAnalysisYes, mTvAnalysisYes, mLlAnalysisNo, mTvAnalysisNo, false);
		}
	  } else if (i == 2) {
        mDPro=dimen;
		mPro.setText(dimen.label);
		if ("1".equals(dimen.val)) {
		  count++;
		  setCheck(mLlProYes, mTvProYes, mLlProNo, mTvProNo, true);
		} else {
		  setCheck(mLlProYes, mTvProYes, mLlProNo, mTvProNo, false);
		}
	  } else if (i == 3) {
        mDSer=dimen;
		mService.setText(dimen.label);
		if ("1".equals(dimen.val)) {
		  count++;
		  setCheck(mLlServiceYes, mTvServiceYes, mLlServiceNo, mTvServiceNo, true);
		} else {
		  setCheck(mLlServiceYes, mTvServiceYes, mLlServiceNo, mTvServiceNo, false);
		}
	  } else if (i == 4) {
        mDTip=dimen;
        mTip.setText(dimen.label);
		if ("1".equals(dimen.val)) {
		  count++;
		  setCheck(mLlTipYes, mTvTipYes, mLlTipNo, mTvTipNo, true);
		} else {
		  setCheck(mLlTipYes, mTvTipYes, mLlTipNo, mTvTipNo, false);
		}
	  }
	}
	// Example: arrive and tip are "1" and the rest "0", so count is 2 and two stars are shown.
	mRbEvaluate.setRating(count);
  }

  /**
   * Highlights one side of a yes/no pair and greys out the other. check true gives the yes side
   * the yellow background, white text and the yellow smile icon, and the no side the grey text and
   * grey cry icon; false does the reverse.
   */
  private void setCheck(LinearLayout lly, TextView tvy, LinearLayout lln, TextView tvn, Boolean check) {
	if (check) {
	  lly.setBackgroundResource(R.drawable.bg_evaluate_yellow);
	  tvy.setTextColor(getResources().getColor(R.color.white));
	  tvy.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.smile_evaluate_yellow), null, null, null);
	  // Colour 0 is fully transparent, which removes the yellow background from the side that is
	  // not chosen.
	  lln.setBackgroundColor(0);
	  tvn.setTextColor(getResources().getColor(R.color.black_999999));
	  tvn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cry_evaluate_grey), null, null, null);
	} else {
	  lly.setBackgroundColor(0);
	  tvy.setTextColor(getResources().getColor(R.color.black_999999));
	  tvy.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.smile_evaluate_grey), null, null, null);
	  lln.setBackgroundResource(R.drawable.bg_evaluate_yellow);
	  tvn.setTextColor(getResources().getColor(R.color.white));
	  tvn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cry_evaluate_yellow), null, null, null);
	}
  }

  @Override public void onClick(View v) {
	super.onClick(v);
	// Until data has loaded there are no dimension entries to toggle and nothing to submit.
	if (mData == null) {
	  return;
	}
	if (v.getId() == R.id.btn_evaluate_submit) {
	  doSubmit();
	}else if(v.getId()==R.id.ll_arr){
	  // Each tap flips val between "1" and "0" and moves count by one in the same direction.
	  // Example: count is 2, and tapping a "0" row makes it "1" and count 3.
	  if("1".equals(mDArr.val)){
	  	setCheck(mLlArriveYes,mTvArriveYes,mLlArriveNo,mTvArriveNo,false);
		mDArr.val="0";
		count--;
	  }else{
		setCheck(mLlArriveYes,mTvArriveYes,mLlArriveNo,mTvArriveNo,true);
		mDArr.val="1";
		count++;
	  }
      setRating();
	}else if(v.getId()==R.id.ll_ana){
	  if("1".equals(mDAna.val)){
		setCheck(mLlAnalysisYes,mTvAnalysisYes,mLlAnalysisNo,mTvAnalysisNo,false);
		mDAna.val="0";
		count--;
	  }else{
		setCheck(mLlAnalysisYes,mTvAnalysisYes,mLlAnalysisNo,mTvAnalysisNo,true);
		mDAna.val="1";
		count++;
	  }
      setRating();
	}else if(v.getId()==R.id.ll_pro){
	  if("1".equals(mDPro.val)){
		setCheck(mLlProYes,mTvProYes,mLlProNo,mTvProNo,false);
		mDPro.val="0";
		count--;
	  }else{
		setCheck(mLlProYes,mTvProYes,mLlProNo,mTvProNo,true);
		mDPro.val="1";
		count++;
	  }
      setRating();
	}else if(v.getId()==R.id.ll_ser){
	  if("1".equals(mDSer.val)){
		setCheck(mLlServiceYes,mTvServiceYes,mLlServiceNo,mTvServiceNo,false);
		mDSer.val="0";
		count--;
	  }else{
		setCheck(mLlServiceYes,mTvServiceYes,mLlServiceNo,mTvServiceNo,true);
		mDSer.val="1";
		count++;
	  }
      setRating();
	}else if(v.getId()==R.id.ll_tip){
	  if("1".equals(mDTip.val)){
		setCheck(mLlTipYes,mTvTipYes,mLlTipNo,mTvTipNo,false);
		mDTip.val="0";
		count--;
	  }else{
		setCheck(mLlTipYes,mTvTipYes,mLlTipNo,mTvTipNo,true);
		mDTip.val="1";
		count++;
	  }
      setRating();
	}
  }

  /**
   * Posts the current choices. The ids and vals are joined in the same fixed order (arrive,
   * analysis, pro, service, tip), so the nth val belongs to the nth id.
   */
  private void doSubmit() {
	if (mData == null || mDTip == null) {
	  return;
	}
	PersonEvaluatePostRequest req = new PersonEvaluatePostRequest();
	// aid comes from the loaded response's info.id, and oid comes from the EXTRA_ID launch extra.
	req.aid = mData.info.id;
	req.oid = mId;
	req.grade = count+"";
	// Example: ids a,b,c,d,e with vals 1,0,1,1,0 send dimension "a,b,c,d,e", val "1,0,1,1,0" and
	// grade "3".
	req.dimension = new StringBuilder(mDArr.id).append(",").append(mDAna.id).append(",").append(mDPro.id).append(",")
		.append(mDSer.id).append(",").append(mDTip.id).toString();
	req.val = new StringBuilder(mDArr.val).append(",").append(mDAna.val).append(",").append(mDPro.val).append(",")
		.append(mDSer.val).append(",").append(mDTip.val).toString();
	req.content=mEditEvaluate.getText().toString();
	mController.post(req, false);
  }

  private void setRating(){
	mRbEvaluate.setRating(count);
  }
  private TextWatcher textWatcher = new TextWatcher() {
	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override public void afterTextChanged(Editable s) {
	  // Shows 200 minus the current length; typing 15 characters shows "185".
	  mTvRestNum.setText((200 - s.length()) + "");
	}
  };

  @Override protected void initIntent(Bundle bundle) {
	super.initIntent(bundle);
	mId = bundle.getString(EXTRA_ID);
	mAId = bundle.getString(EXTRA_AID);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
	outState.putString(EXTRA_ID, mId);
	outState.putString(EXTRA_AID, mAId);
	super.onSaveInstanceState(outState);
  }

  /**
   * Puts both ids into a Bundle under EXTRA_BUNDLE and starts this screen for a result. The
   * context must be an Activity, because it is cast to one to call startActivityForResult.
   */
  public static void forward(Context context, String id, String aid, int requestCode) {
	Intent intent = new Intent(context, PersonEvaluateActivity.class);
	Bundle b = new Bundle();
	b.putString(EXTRA_ID, id);
	b.putString(EXTRA_AID, aid);
	intent.putExtra(EXTRA_BUNDLE, b);
	((Activity) context).startActivityForResult(intent, requestCode);
  }

  @Override public void onGetEvaluateSuccess(PersonEvaluateResponse out) {
	setData(out);
  }

  @Override public void onGetEvaluateFail(NetworkError error) {

  }

  /**
   * The caller receives RESULT_OK through its requestCode only when the post succeeds; a failed
   * post only shows a toast and leaves the screen open.
   */
  @Override public void onPostSuccess(BaseResponse out) {
	AbToastUtil.showToast(this, R.string.order_evaluate_success);
	setResult(Activity.RESULT_OK);
	finish();
  }

  @Override public void onPostFail(NetworkError error) {
	AbToastUtil.showToast(this, R.string.order_evaluate_fail);
  }
}

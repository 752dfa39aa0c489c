/*
 * Collects a new group's description, then creates the group in two places: first an EaseMob
 * private group, then a matching group through GroupReq, and finally saves it to a local database.
 * The model arrives in the intent bundle, for example from EditNameActivity. Clicking next fills
 * in description and location, shows a loading dialog, and either starts group creation directly
 * or first uploads the head picture with GroupImagePostController, whose success callback swaps
 * the local path for the uploaded URL and then creates the group. If the GroupReq call fails, the
 * EaseMob group is deleted again.
 */
package com.soldatra.dalvodor.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.GroupImagePostController;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.io.File;

public class EditDescActivity extends BaseActivity implements GroupImagePostController.PostListener{

    private Button mNextBtn;
    private EditText mDescEt;
    private TextView mCurrentCityTv;
    private GroupMemberResponse mData;
    /**
     * xUtils database opened in initData and used by saveData to store each created group.
     */
    private DbUtils db=null;
    private GroupImagePostController mGroupImagePostController;

    /**
     * The model travels inside a Bundle stored under "bundle", and initIntent reads
     * NewGroupActivity.EXTRA_NEWGROUP from the bundle it receives. The caller finishes, so Back
     * skips it.
     */
    public static void forward(Activity context, GroupMemberResponse mData) {
        Intent intent = new Intent(context, EditDescActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(NewGroupActivity.EXTRA_NEWGROUP, mData);
        intent.putExtra("bundle", b);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Uses the same NewGroupActivity.EXTRA_NEWGROUP key that initIntent reads, so the model
     * survives recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mData != null) {
            outState.putSerializable(NewGroupActivity.EXTRA_NEWGROUP, mData);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mData = (GroupMemberResponse) bundle.getSerializable(NewGroupActivity.EXTRA_NEWGROUP);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.new_group);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_group_edit_desc;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mDescEt = (EditText) findViewById(R.id.edit_group_desc);
        mNextBtn = (Button) findViewById(R.id.btn_next_step);
        mCurrentCityTv = (TextView) findViewById(R.id.tv_current_city);

        mNextBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The city falls back to R.string.nanjing_city when no current city is configured; onClick
        // applies the same fallback to mData.location.
        String s = TextUtils.isEmpty(DalvodorConfig.getCurrentCity())
                ? getResources().getString(R.string.nanjing_city)
                : DalvodorConfig.getCurrentCity();
        mCurrentCityTv.setText(String.format(getResources().getString(R.string.my_current_city), s));
        mGroupImagePostController = new GroupImagePostController(this);
        mGroupImagePostController.setListener(this);
         db = DbUtils.create(this);  
         db.configAllowTransaction(true);
         db.configDebug(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==mNextBtn){
        	String strdesc=mDescEt.getText().toString();
        	// An empty description blocks the flow with a toast and leaves mData unchanged.
        	if(TextUtils.isEmpty(strdesc)){
        	  AbToastUtil.showToast(this, R.string.group_desc);	
        	}else{
        		 mData.description=strdesc;
                 mData.location = TextUtils.isEmpty(DalvodorConfig.getCurrentCity())
                         ? getResources().getString(R.string.nanjing_city)
                         : DalvodorConfig.getCurrentCity();
                   // The dialog stays up until the group is saved, creation fails or the upload
                   // fails, and each of those paths hides it.
                   this.showLoadingDialog();
        		 //判断是否有头像
                 String imgurl=mData.headpic;
                // headpic holds a local file path at this point; an empty one skips the upload.
                if(TextUtils.isEmpty(imgurl)){
                	createHuanXinGroup(mData);
                }else{
                    File file=new File(imgurl);
                	mGroupImagePostController.upload(file);
                }
               
        	}
        }
    }
    
    public void saveData(GroupMemberResponse model){
         
		try {
			// A DbException is only printed, so the caller carries on as if the row were saved.
			db.save(model);
		} catch (DbException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Runs on the background thread started by createHuanXinGroup; values are copied into finals
     * so the anonymous callback can use them.
     */
    private void createDGroup(EMGroup group){
    	 final String groupcode=group.getId();
    	 final String description=mData.description;
    	 final String groupname=mData.groupName;
    	 final String headpic=mData.headpic;
    	 final String nickname=DalvodorConfig.getNickName();
    	 final String userid=DalvodorConfig.uid;
    	 final String location=mData.location;
    	 // The EaseMob group id is sent as groupcode, which ties the two groups together and is
    	 // what deleteGrop removes on error.
    	 GroupReq.createGroup(groupname, description, userid, nickname, groupcode, headpic,location,
				new GroupCallback() {
    		 
					
					@Override
					public void success(final Object m) {
			    		// UI work, including the database save, is posted to the UI thread, while
			    		// finish is called right after posting without waiting for that runnable.
			    		EditDescActivity.this.runOnUiThread(new Runnable(){
                            @Override
							public void run() {
			    				AbToastUtil.showToast(EditDescActivity.this, R.string.create_group_success);
			    				GroupMemberResponse model=new GroupMemberResponse();
			    				model.user_id=DalvodorConfig.uid;
			    				// admin and user_id both come from DalvodorConfig.uid, since
			    				// userid was read from it before the request.
			    				model.admin=userid;
			    				model.description=description;
			    				model.groupcode=groupcode;
			    				model.location=location;
			    				// mData.headpic is read when the runnable runs, so it is the
			    				// uploaded baseurl when a picture was uploaded first.
			    				model.headpic=mData.headpic;
			    				model.groupName=mData.groupName;
			    				//保存到本地数据库
			    				saveData(model);
			    				//隐藏创建群组loading
			    				EditDescActivity.this.hideLoadingDialog();
							}
			    		});
			    	    
			    		EditDescActivity.this.finish();
						
					}

					// Undoes the EaseMob group created just before, so a failed GroupReq call does
					// not leave it behind.
					@Override
					public void error() {
					 //删除环信群组
					 deleteGrop(groupcode);
					 //隐藏创建群组loading
					 EditDescActivity.this.hideLoadingDialog();

					}
				});
    }
    
    private void deleteGrop(final String groupid){
        // exitAndDeleteGroup runs on its own thread; any exception is only printed and never shown
        // to the user.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroupManager.getInstance().exitAndDeleteGroup(groupid);//需异步处理
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    private void createHuanXinGroup(final GroupMemberResponse groupobj){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on a new thread so this network call stays off the UI thread.
					EMGroup group = EMGroupManager.getInstance()
							.createPrivateGroup(groupobj.groupName,
									groupobj.description, null, true, 2000);
					// A null group or an EaseMobException ends the flow without calling
					// createDGroup, and hides the loading dialog.
					if (group != null) {
						createDGroup(group);
					} else {
						hideLoadingOnUiThread();
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
					hideLoadingOnUiThread();
				}
			}
		}).start();
    }

    /**
     * hideLoadingDialog touches views, so background paths post it to the UI thread.
     */
    private void hideLoadingOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onUploadSuccess(File file, ForumPostPicResponse out) {
        // Only a non-null response continues: headpic changes from the local path to out.baseurl
        // before the group is created, so GroupReq and the saved model get the uploaded URL.
        if (out != null) {
            mData.headpic = out.baseurl;
            createHuanXinGroup(mData);
        }
    }

    @Override
    public void onUploadFailure(String message) {
        // No group is created when the picture fails to upload; the user can press next again.
        hideLoadingDialog();
        AbToastUtil.showToast(this, R.string.upload_icon_failed);
    }
}

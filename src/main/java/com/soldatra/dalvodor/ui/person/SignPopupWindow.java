/*
 * Bottom popup with a text box for replying to one comment. The constructor inflates the layout,
 * sets the hint from the target's username, and wires the send button and an outside-touch
 * dismiss. Pressing send builds a PersonReplyMeReplyRequest from the PersonReplyMeResponse fields
 * and posts it through PersonReplyMeReplyController, hiding the input row while the request runs.
 * The controller answers through the listener methods, which either open the forum detail for the
 * reply's fid or show the error and bring the input row back.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonReplyMeReplyController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.person.PersonReplyMeReplyRequest;
import com.soldatra.dalvodor.model.person.PersonReplyMeResponse;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.util.Utils;

public  class SignPopupWindow extends PopupWindow implements  PersonReplyMeReplyController.ReplyMeReplyListener{
    private PersonReplyMeReplyController mController;
    private TextView mTvSend;
    private TextView mTvEdit;
    private View mMenuView;
    private CharSequence comment;
    private PersonReplyMeReplyRequest replyMeReply;
    /**
     * The comment being answered; its id fields are parsed when send is pressed.
     */
    private PersonReplyMeResponse replyUse;
    private Context mcontext;
    private RelativeLayout mLayoutReply;

    public SignPopupWindow(Activity context, PersonReplyMeResponse info) {
        super(context);
        mcontext=context;
        mController = new PersonReplyMeReplyController(context);
        mController.setListener(this);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.botton_reply_view, null);
        mTvSend=(TextView)mMenuView.findViewById(R.id.tv_btn_send);
        mLayoutReply=(RelativeLayout)mMenuView.findViewById(R.id.ll_botton_reply);
        mTvEdit=(TextView)mMenuView.findViewById(R.id.et_edit);
        replyUse = info;
        // A missing target or username leaves an empty hint rather than the text 回复  null:.
        if (replyUse != null && replyUse.username != null){
            mTvEdit.setHint("回复  " + replyUse.username + ":");
        }else{
            mTvEdit.setHint("");
        }
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId()==R.id.tv_btn_send){
                    comment = mTvEdit.getText();
                    // Empty text does nothing and the popup stays open.
                    if (!TextUtils.isEmpty(comment)){
                        Utils.hideSoftInput(mTvEdit);
                        // The input row stays hidden until onReplyFail shows it again.
                        mLayoutReply.setVisibility(View.GONE);
                        replyMeReply = new PersonReplyMeReplyRequest();
                        // The id fields are strings parsed with Integer.parseInt, so each must
                        // hold a plain integer or a NumberFormatException is thrown.
                        replyMeReply.forum_id = Integer.parseInt(replyUse.fid);
                        replyMeReply.to_user_id = Integer.parseInt(replyUse.user_id);
                        // When pid is "0" the comment's own id becomes the parent, otherwise the
                        // existing parent is kept. With pid "0" and id "42" the request gets pid
                        // 42; with pid "17" it gets 17.
                        if ( replyUse.pid.equals("0")) {
                            replyMeReply.pid = Integer.parseInt(replyUse.id);
                        }else{
                            replyMeReply.pid = Integer.parseInt(replyUse.pid);
                        }
                        // The reply takes the next floor, e.g. floor "3" gives 4.
                        replyMeReply.floor = Integer.parseInt(replyUse.floor)+1;
                        replyMeReply.comment = comment.toString();
                        mController.postReplyMeReply(replyMeReply,false);
                    }
                }
            }
        });
        // 设置SignPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SignPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置SignPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SignPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SignPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置SignPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // ADJUST_RESIZE lets the window shrink for the soft keyboard instead of being covered by
        // it.
        this.setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_RESIZE);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch-down above the reply row's top edge, in mMenuView coordinates, dismisses
                // the popup; returning true consumes every touch.
                int replyTop = mMenuView.findViewById(R.id.ll_botton_reply).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    if(y<replyTop){
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
    @Override
    public void onReplySuccess(BaseResponse out) {
        AbToastUtil.showToast(mcontext, "回复成功");
        // Opens the forum detail for the thread of the answered comment; the popup itself is not
        // dismissed here.
        ForumDetailActivity.forward2(mcontext, replyUse.fid);
    }

    @Override
    public void onReplyFail(NetworkError error) {
        AbToastUtil.showToast(mcontext,
                error.getUserToast(mcontext));
        mLayoutReply.setVisibility(View.VISIBLE);
    }
}

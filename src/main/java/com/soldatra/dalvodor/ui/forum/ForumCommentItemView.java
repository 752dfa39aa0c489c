/*
 * Renders one forum comment as a row: the author's avatar, name, floor, time, text, an image grid,
 * like/dislike/award counters and the nested replies. It also turns taps on those parts into
 * request objects, which it hands to listeners set by the host. onFinishInflate looks up and wires
 * the child views. setValue then binds a ForumCommentsResponse and stores it as the tag of each
 * clickable child, so the single onClick can recover the record and pick an action by view id.
 * Reply rows, popups and dialogs opened here all call back into that same onClick or into the
 * private request builders. Most actions first check DalvodorConfig.isLogin and send a logged-out
 * user to LoginActivity instead.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShangRequest;
import com.soldatra.dalvodor.model.ZanCaiRequest;
import com.soldatra.dalvodor.model.forum.CommentToUser;
import com.soldatra.dalvodor.model.forum.ForumCommentRequest;
import com.soldatra.dalvodor.model.forum.ForumCommentsResponse;
import com.soldatra.dalvodor.model.forum.ForumDelRequest;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumReportRequest;
import com.soldatra.dalvodor.model.forum.User;
import com.soldatra.dalvodor.ui.house.OnClickZanCaiListener;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.PersonUserCardActivity;
import com.soldatra.dalvodor.ui.view.UserTextView;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 帖子评论视图
 */

public class ForumCommentItemView extends LinearLayout implements View.OnClickListener {


    /**
     * These view references are assigned only in onFinishInflate; setValue and onClick dereference
     * them, so binding must happen after inflation.
     */
    private SimpleDrawViewWithLevelIcon mHeadIv;
    private TextView mNameTv;
    //楼层
    private TextView mFloorTv;
    private  TextView mTtimeTv;
    private TextView mCommentBtn;
    private TextView mContentTv;
    private GridView mImagesGv;
    private TextView mShangTv;
    private TextView mZanTv;
    private TextView mCaiTv;
    private LinearLayout mCommentGroupLayout;
    /**
     * 赞 踩回调
     */
    private OnClickZanCaiListener mZanCaiListener;
    /**
     * 打赏回调
     */
    private OnClickShangListener mShangListener;
    /**
     * 回复评论
     */
    private OnClickCommentListener mCommentListener;

    private OnDeleteCommentListener mOnDeleteCommentListener;
    //帖子的举报
    private OnForumReportListener mOnForumReportListener;
    private String mShangAmount = "";
    /**
     * Set by setValue to whether the logged-in uid equals the comment's user_id; it is only
     * assigned when a user is logged in with a non-empty uid. It also picks between delete and
     * reply for the popup's first button.
     */
    private boolean isLoginUser;
    /**
     * Popup created by doItemComment; the first_btn and second_btn branches of onClick dismiss it
     * after acting.
     */
    private PopupWindow mPopupWindows;
    /**
     * Points at this view so the anonymous listeners created in setValue can forward clicks into
     * onClick.
     */
    private View.OnClickListener mOnClickListener;


    public ForumCommentItemView(Context context) {
        this(context, null);
    }

    public ForumCommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No views are looked up here; that happens in onFinishInflate, so this view works only when
     * inflated from a layout containing the expected ids.
     */
    public ForumCommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickZanCaiListener(OnClickZanCaiListener l) {
        mZanCaiListener = l;
    }

    public void setOnClickShangListener(OnClickShangListener l) {
        mShangListener = l;
    }

    public void setOnClickCommentListener(OnClickCommentListener l) {
        mCommentListener = l;
    }

    public void setOnDeleteCommentListener(OnDeleteCommentListener l) {
        mOnDeleteCommentListener = l;
    }

    public void setOnForumReportListener(OnForumReportListener l) {
        mOnForumReportListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeadIv = (SimpleDrawViewWithLevelIcon) findViewById(R.id.iv_item_head);
        mNameTv = (TextView) findViewById(R.id.tv_nickname);
        mFloorTv = (TextView) findViewById(R.id.tv_owner);
        mTtimeTv = (TextView) findViewById(R.id.tv_time);
        mCommentBtn = (TextView) findViewById(R.id.tv_item_comment_report);
        mContentTv = (TextView) findViewById(R.id.tv_context);
        mImagesGv = (GridView) findViewById(R.id.gv_item_images);
        mShangTv = (TextView) findViewById(R.id.tv_item_shang);
        mZanTv = (TextView) findViewById(R.id.tv_item_zan);
        mCaiTv = (TextView) findViewById(R.id.tv_item_cai);
        mCommentGroupLayout = (LinearLayout) findViewById(R.id.ll_comment_group);

        //赞 踩 打赏
        mCommentBtn.setOnClickListener(this);
        // Every clickable child shares this listener; onClick tells them apart by view id, using
        // the record setValue stores in each tag.
        mShangTv.setOnClickListener(this);
        mZanTv.setOnClickListener(this);
        mCaiTv.setOnClickListener(this);
        mHeadIv.setOnClickListener(this);
        mOnClickListener = this;
    }

    public void setValue(ForumCommentsResponse mcr) {
        // Ownership check by parsing the stored uid; for example uid "42" and user_id 42 make
        // isLoginUser true, which later turns the popup's first button into delete.
        if (DalvodorConfig.isLogin() && !TextUtils.isEmpty(DalvodorConfig.uid)) {
            int userid = Integer.parseInt(DalvodorConfig.uid);
            if (userid == mcr.user_id) {
                isLoginUser = true;
            } else
                isLoginUser = false;
        }
        // isdig is positive when the user already liked the comment, negative when they already
        // disliked it, and zero when they have not voted. Any vote disables both buttons; for
        // example isdig -1 keeps the grey like icon and shows the forum_cai icon.
        if (mcr.isdig != 0) {
            mZanTv.setEnabled(false);
            mCaiTv.setEnabled(false);
            mZanTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mcr.isdig > 0 ? R.drawable.forum_zan_selected : R.drawable.forum_zan_normal), null, null, null);
            mZanTv.setTextColor(mcr.isdig > 0 ? getResources().getColor(R.color.yellow_ff9966) : getResources().getColor(R.color.black_9fb3cf));
            mCaiTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(mcr.isdig < 0 ? R.drawable.forum_cai : R.drawable.forum_cai_no), null, null, null);
        } else {
            mZanTv.setEnabled(true);
            mCaiTv.setEnabled(true);
            mZanTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.forum_zan_normal), null, null, null);
            mZanTv.setTextColor(getResources().getColor(R.color.black_9fb3cf));
            mCaiTv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.forum_cai_no), null, null, null);
        }
        // Without a digs object both counters are blanked rather than showing stale numbers from
        // an earlier binding.
        if (mcr.digs != null) {
            mZanTv.setText(String.valueOf(mcr.digs.good));
            mCaiTv.setText(String.valueOf(mcr.digs.bad));
        } else {
            mZanTv.setText("");
            mCaiTv.setText("");
        }
        mShangTv.setText(String.valueOf(mcr.point_sum));

        // A non-zero is_awarded disables the award button and shows the filled award icon.
        if (mcr.is_awarded != 0) {
            mShangTv.setEnabled(false);
            mShangTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.forum_shang), null, null, null);
        } else {
            mShangTv.setEnabled(true);
            mShangTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.forum_shang_no), null, null, null);
        }
        // These tags are what onClick reads to know which comment was tapped.
        mShangTv.setTag(mcr);
        mZanTv.setTag(mcr);
        mCaiTv.setTag(mcr);
        mCommentBtn.setTag(mcr);
        mHeadIv.setTag(mcr);
        mHeadIv.setImageURL(mcr.photo);
        Utils.showLevelImg(mcr.level, mHeadIv);
        mNameTv.setText(mcr.username);
        // Floor number with the floor suffix, e.g. 3 becomes "3楼".
        mFloorTv.setText(mcr.floor + "楼");
        mTtimeTv.setText("" + mcr.add_time);
        mContentTv.setText(mcr.comment);
        List<ForumListResponse.MyPicture> pics = mcr.pics;
        // A fresh adapter is built on every bind, and a null adapter clears images left over from
        // an earlier binding.
        if (pics != null && pics.size() > 0) {
            ImagesAdapter ada = new ImagesAdapter(getContext());
            ada.addAll(pics);
            mImagesGv.setAdapter(ada);
        } else {
            mImagesGv.setAdapter(null);
        }
        List<ForumCommentsResponse.Child> list = mcr.child;
        // Cleared before rebuilding so that rebinding the same view does not pile up reply rows.
        mCommentGroupLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            UserTextView tv;
            for (ForumCommentsResponse.Child child : list) {
                tv = (UserTextView) View.inflate(getContext(), R.layout.forum_comment_item, null);
                String fromname;
                if (!TextUtils.isEmpty(child.username)) {
                    fromname = child.username;
                } else
                    fromname = "";
                // Author span for the reply, built from the parent comment id, the reply author's
                // name and id, the forum id and the reply's own id.
                CommentToUser fromUser = new CommentToUser(mcr.id, fromname, child.user_id, mcr.fid, child.id);
                tv.appendUser(fromUser);
                int pid = child.id;
                CommentToUser toUser = null;
                // The "回复" segment is added only when both the reply id and to_user_id are
                // positive; the nickname is preferred, with the username as fallback.
                if (pid > 0 && child.to_user_id > 0) {
                    tv.append(" 回复 ");
                    String s;
                    if (!TextUtils.isEmpty(child.touser_nickname)) {
                        s = child.touser_nickname;
                    } else
                        s = child.touser_username;
                    toUser = new CommentToUser(mcr.id, s, child.to_user_id, mcr.fid, pid);
                    tv.appendUser(toUser);
                }
                tv.append("：");
                tv.append(child.comment);
                //添加评论监听事件
                mCommentGroupLayout.setOnClickListener(this);
                // Index 0 is the reply author and index 1 is the addressed user, or null when no
                // "回复" segment was added; onClick reads only index 0.
                final ArrayList<CommentToUser> users = new ArrayList<CommentToUser>();
                users.add(fromUser);
                users.add(toUser);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's list becomes the group's tag just before the call, so
                        // the ll_comment_group branch sees the row that was tapped last.
                        mCommentGroupLayout.setTag(users);
                        mOnClickListener.onClick(mCommentGroupLayout);
                    }
                });

                tv.setOnUserClickListener(new UserTextView.OnUserClickListener() {
                    @Override
                    public void onUserClick(User user) {
                        // A tap on a name span stores the User instead, which selects the
                        // user-card branch in onClick.
                        mCommentGroupLayout.setTag(user);
                        mOnClickListener.onClick(mCommentGroupLayout);
                    }
                });
                mCommentGroupLayout.addView(tv);
            }
            // The reply area is shown only when there is at least one reply.
            mCommentGroupLayout.setVisibility(VISIBLE);
        } else
            mCommentGroupLayout.setVisibility(GONE);

    }

    @Override
    public void onClick(View v) {
        // Records stored by setValue or by doItemComment on the popup buttons go through the id
        // switch; other views fall through to the group check.
        if (v.getTag() instanceof ForumCommentsResponse) {
            ForumCommentsResponse resp = (ForumCommentsResponse) v.getTag();
            if (v.getId() == R.id.tv_item_zan) {
                doZanCai(1, resp);
            } else if (v.getId() == R.id.tv_item_cai) {
                doZanCai(-1, resp);
            } else if (v.getId() == R.id.tv_item_shang) {
                shangCodeToUser(resp);
            } else if (v.getId() == R.id.tv_item_comment_report) {
                doItemComment(resp);
            } else if (v.getId() == R.id.iv_item_head) {

                PersonUserCardActivity.forward(getContext(), resp.user_id);

            } else if (v.getId() == R.id.first_btn) {
                // The owner's first button deletes the comment by its id; for anyone else it
                // starts a reply to the comment.
                if (isLoginUser) {
                    deleteComment(String.valueOf(resp.id));
                } else
                    doComment(resp);
                mPopupWindows.dismiss();

            } else if (v.getId() == R.id.second_btn) {
                reportComment(String.valueOf(resp.id));
                mPopupWindows.dismiss();

            }

        } else if (v.getId() == R.id.ll_comment_group) {

            // A tapped user name opens that user's card, using mUserid.
            if (v.getTag() instanceof User) {
                CommentToUser user = (CommentToUser) v.getTag();
                PersonUserCardActivity.forward(getContext(), (int) user.mUserid);
            } else if (v.getTag() instanceof ArrayList) {
                if (!DalvodorConfig.isLogin()) {
                    LoginActivity.forward(getContext());
                } else {
                    ArrayList<CommentToUser> users = (ArrayList<CommentToUser>) v.getTag();
                    if (users != null && users.size() > 0) {
                        CommentToUser fromuser = users.get(0);
                        // Compares the reply author with the current uid parsed as a long.
                        if (fromuser.mUserid == Long.parseLong(DalvodorConfig.uid)) {
                            showCommentDeleteWindow(String.valueOf(fromuser.pid));
                        } else {
                            ForumCommentsResponse resp = new ForumCommentsResponse();
                            resp.to_user_id = (int) fromuser.mUserid;
                            resp.id = (int) fromuser.mId;
                            resp.username = fromuser.name;
                            resp.fid = (int) fromuser.mFid;
                            doComment(resp);
                        }

                    }
                }
            }

        }
    }

    //举报评论
    private void reportComment(final String commentId) {
        // Offers the report_type strings in a bottom window; the chosen text becomes the report
        // content with type "C" and the comment id as oid. Nothing is sent when no report listener
        // is set.
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(getContext());
        } else {
            String[] array = getContext().getResources().getStringArray(R.array.report_type);
            Utils.showBottomWindow(getContext(), 0, array, new Utils.OnMyItemClickListener() {
                @Override
                public void onClickView(String clickTxt) {
                    if (mOnForumReportListener != null) {
                        ForumReportRequest request = new ForumReportRequest();
                        request.content = clickTxt;
                        request.type = "C";
                        request.oid = commentId;
                        mOnForumReportListener.onForumReport(request);
                    }
                }
            });
        }
    }

    //删除评论
    private void showCommentDeleteWindow(final String pid) {
        // Any click reported by the delete window triggers deletion of the given reply id.
        Utils.showBottomWindow(getContext(), R.layout.forum_delete_comment_layout, null, new Utils.OnMyItemClickListener() {

            @Override
            public void onClickView(String clickTxt) {
                deleteComment(pid);
            }
        });
    }


    private void deleteComment(String id) {
        // Wraps the id in a ForumDelRequest; without a listener the request is dropped.
        if (mOnDeleteCommentListener != null) {
            ForumDelRequest request = new ForumDelRequest();
            request.id = id;
            mOnDeleteCommentListener.onDeleteComment(request);
        }
    }

    //帖子的回复
    private void doItemComment(ForumCommentsResponse resp) {
        // Cleared before the login check so a popup from an earlier tap is not kept as the current
        // one.
        mPopupWindows = null;
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(getContext());
        } else {
            mPopupWindows = Utils.showForumCommentWindow(getContext(), mCommentBtn, isLoginUser, this);
            // Both popup buttons carry the record, and this view is their listener, so their taps
            // reach the first_btn and second_btn branches.
            mPopupWindows.getContentView().findViewById(R.id.first_btn).setTag(resp);
            mPopupWindows.getContentView().findViewById(R.id.second_btn).setTag(resp);
        }


    }

    //赞、踩一下
    private void doZanCai(int suggest, ForumCommentsResponse resp) {
        // suggest is 1 for like and -1 for dislike, as passed by onClick. No view state changes
        // here; counters and icons change only when setValue binds new data.
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(getContext());
        } else {
            ZanCaiRequest req = new ZanCaiRequest();
            req.oid = resp.id;
            req.pid = resp.fid;
            req.from = "PL";
            req.suggest = suggest;
            req.to_user_id = String.valueOf(resp.to_user_id);
            if (mZanCaiListener != null)
                mZanCaiListener.onPostZanCai(req);
        }
    }

    //打赏
    private void doShang(int commentId, int num) {
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(getContext());
        } else {
            // The request carries the comment id and the chosen amount, plus fixed fid and type
            // values.
            ShangRequest req = new ShangRequest();
            req.oid = commentId;
            req.fid = 2;
            req.type = 2;
            req.num = num;
            if (mShangListener != null)
                mShangListener.onPostShang(req);
        }
    }

    //回复评论
    private void doComment(ForumCommentsResponse resp) {
        // Builds a reply request with empty text and floor 1. The listener also receives the
        // display name, which is empty when username is empty.
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(getContext());
        } else {
            ForumCommentRequest req = new ForumCommentRequest();
            req.comment = "";
            req.forum_id = resp.fid;
            req.to_user_id = resp.to_user_id;
            req.pid = resp.id;
            req.floor = 1;
            String s;
            if (!TextUtils.isEmpty(resp.username)) {
                s = resp.username;
            } else
                s = "";
            if (mCommentListener != null)
                mCommentListener.onPostComment(req, s);
        }
    }

    //打赏别人
    private void shangCodeToUser(final ForumCommentsResponse resp) {
        // Logged-out users go to login; awarding one's own comment only shows a toast; otherwise
        // the amount dialog opens.
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(getContext());
        } else if (DalvodorConfig.uid.equals(String.valueOf(resp.user_id))) {
            AbToastUtil.showToast(getContext(), R.string.forum_not_shang_self);
        } else {
            mShangAmount = "";
            final Dialog taskDialog = new Dialog(getContext(), R.style.ProgressHUD);
            // Cancel button: closes the dialog and hides the soft keyboard.
            View.OnClickListener firstListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    taskDialog.dismiss();
                    Utils.hideSoftInput(v);
                }
            };
            View.OnClickListener secondListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The amount is parsed when confirm is pressed. Empty, non-numeric or
                    // out-of-int-range text becomes 0; for example "abc" gives 0 and a toast,
                    // while "15" closes the dialog and calls doShang with 15.
                    int num;
                    try {
                        num = Integer.parseInt(mShangAmount);
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                    if (!TextUtils.isEmpty(mShangAmount) && num > 0) {
                        taskDialog.dismiss();
                        Utils.hideSoftInput(v);
                        doShang(resp.id, num);
                    } else {
                        AbToastUtil.showToast(getContext(), R.string.forum_toast_illeagl_num);
                    }
                }
            };
            Utils.EditTextCallBack etCallBack = new Utils.EditTextCallBack() {

                @Override
                public void onTextInput(String groupName) {
                    // mShangAmount holds the latest text reported by the amount field, and the confirm
                    // listener reads it. It is cleared each time the dialog opens.
                    mShangAmount = groupName;
                }
            };
            // Opens the amount dialog, with the title formatted using the comment author's
            // username.
            Utils.shangCode(getContext(), taskDialog, etCallBack, String.format(getResources().getString(R.string.forum_award_user), resp.username), firstListener, secondListener);
        }
    }
}

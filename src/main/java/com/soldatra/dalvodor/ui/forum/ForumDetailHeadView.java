/*
 * Shows the top part of a forum post detail screen and handles the taps made on it. It fills its
 * views either from a detail response (setValue) or from a list-item response (setOldValue). Like,
 * dislike, reward, delete and report taps build requests and pass them to four controllers created
 * in init. Each controller reports back to this view as its listener, and the success callbacks
 * update mData and the shown counters in place. onClick ignores every post action while mData is
 * null, so setValue must run first, and the popup's delete-or-comment choice depends on
 * isLoginUser, which setValue computes.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.ForumDeleteControler;
import com.soldatra.dalvodor.controller.ForumReportController;
import com.soldatra.dalvodor.controller.ShangController;
import com.soldatra.dalvodor.controller.ZanCaiPostController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.ShangRequest;
import com.soldatra.dalvodor.model.ZanCaiRequest;
import com.soldatra.dalvodor.model.forum.ForumDelRequest;
import com.soldatra.dalvodor.model.forum.ForumDetailResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumReportRequest;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.ui.note.NoteActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.PersonUserCardActivity;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.TextViewFixTouchConsume;
import com.soldatra.dalvodor.util.Utils;

/**
 * 论坛详情头部内容
 */
public class ForumDetailHeadView extends LinearLayout implements View.OnClickListener, ZanCaiPostController.PostListener, ShangController.ShangListener, ForumDeleteControler.ForumDelListener, ForumReportController.ForumRepoprtingListener {
    /**
     * Post currently shown. The success callbacks raise its digs, point_sum and is_awarded values
     * so the shown text stays in step with it.
     */
    private ForumDetailResponse mData;
    private SimpleDrawViewWithLevelIcon mHeadIv;
    private TextView mNameTv;
    private TextView mOwnerTv;
    private TextView mCommentTv;
    private TextView mTimeTv;
    private TextView mContentTv;
    private GridView mImageGv;
    private FlowLayout mFlowLayout;
    private TextView mCommentNumTv;
    private TextView mWatchNumTv;
    private TextView mShangTv;
    private TextView mZanTv;
    private TextView mCaiTv;
    private View mBuyLayout;
    private ZanCaiPostController mZanController;
    private ShangController mShangController;
    private LinearLayout llNotebook;
    private TextView tvNotebook;
    private SimpleDraweeView ivNotebook;
    /**
     * Built from the post's notebook fields only when a cover is present, and passed to
     * NoteActivity when the notebook row is tapped.
     */
    private NoteBookResponse note;
    /**
     * Latest text typed into the reward dialog. etCallBack writes it and the dialog's confirm
     * listener parses it; it starts as an empty string.
     */
    private String mShangAmount = "";
    private ForumDeleteControler mForumDeleteControler;
    private ForumReportController mForumReportController;
    /**
     * True when the logged-in uid equals the post author's user_id. It decides whether the popup's
     * first button deletes the post or opens the comment screen. It is only updated when a user is
     * logged in with a non-empty uid, and otherwise keeps its previous value (initially false).
     */
    private boolean isLoginUser;
    /**
     * Set by doComment; onClick dismisses it after either popup button is handled.
     */
    private PopupWindow mPopupWindows;
    private LinearLayout parentView;

    private Context mContext;

    public ForumDetailHeadView(Context context) {
        this(context, null);
    }

    public ForumDetailHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In edit mode (layout preview) nothing is inflated or bound, so every view and controller
     * field stays null there.
     */
    public ForumDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            inflate(context);
            init(context, attrs);
            mContext = context;
        }
    }

    private void inflate(Context context) {
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // init can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.forum_detail_head_view, this, true);
    }

    public void setClickListener(View.OnClickListener listener) {
    }

    /**
     * Binds the child views and registers this view as click listener for the avatar, comment,
     * reward, like and dislike views. It then creates four controllers that each call back into
     * this view.
     */
    private void init(Context context, AttributeSet attrs) {
        parentView=(LinearLayout)findViewById(R.id.comment_btn_parent);
        mHeadIv = (SimpleDrawViewWithLevelIcon) findViewById(R.id.iv_head);
        mHeadIv.setOnClickListener(this);
        mNameTv = (TextView) findViewById(R.id.tv_nickname);
        mCommentTv = (TextView) findViewById(R.id.tv_comment_report);
        mCommentTv.setOnClickListener(this);
        mOwnerTv = (TextView) findViewById(R.id.tv_owner);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mContentTv = (TextView) findViewById(R.id.tv_context);
        mImageGv = (GridView) findViewById(R.id.gv_images);
        mFlowLayout = (FlowLayout) findViewById(R.id.ll_yixiangqi);
        mCommentNumTv = (TextView) findViewById(R.id.tv_comments);
        mWatchNumTv = (TextView) findViewById(R.id.tv_watches);
        mShangTv = (TextView) findViewById(R.id.tv_shang);
        mShangTv.setOnClickListener(this);
        mZanTv = (TextView) findViewById(R.id.tv_zan);
        mZanTv.setOnClickListener(this);
        mCaiTv = (TextView) findViewById(R.id.tv_cai);
        mCaiTv.setOnClickListener(this);
        llNotebook = (LinearLayout) findViewById(R.id.ll_notebook);
        tvNotebook = (TextView) findViewById(R.id.forum_notebook);
        ivNotebook = (SimpleDraweeView) findViewById(R.id.forum_notebook_icon);
        mBuyLayout = findViewById(R.id.ll_want_to_buy);

        mZanController = new ZanCaiPostController(getContext());
        mZanController.setListener(this);

        mShangController = new ShangController(getContext());
        mShangController.setListener(this);

        mForumDeleteControler = new ForumDeleteControler(getContext());
        mForumDeleteControler.setListener(this);

        mForumReportController = new ForumReportController(getContext());
        mForumReportController.setListener(this);
    }

    /**
     * suggest is 1 for a like and -1 for a dislike, as chosen in onClick. The post id is sent as
     * both oid and pid, with the source tag "CP".
     */
    private void doPostCaiZan(int suggest) {
        ZanCaiRequest req = new ZanCaiRequest();
        req.oid = mData.id;
        req.pid = mData.id;
        req.from = "CP";
        req.suggest = suggest;
        mZanController.post(req);
    }

    @Override
    public void onPostSuccess(BaseResponse out, ZanCaiRequest input) {
        if (out != null) {
            int suggest = input.suggest;
            mZanTv.setClickable(false);
            mCaiTv.setClickable(false);
            if (suggest < 0) { //说明是踩操作
                Utils.popupQuickMenu(getContext(), mCaiTv, R.drawable.forum_cai_reduce_1);
                mData.digs.bad = mData.digs.bad + 1;
                mCaiTv.setText(String.valueOf(mData.digs.bad));
                mCaiTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(suggest < 0 ? R.drawable.forum_cai : R.drawable.forum_cai_no), null, null, null);
            } else {
                mData.digs.good = mData.digs.good + 1;
                mZanTv.setText(String.valueOf(mData.digs.good));
                mZanTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(suggest > 0 ? R.drawable.forum_zan_selected : R.drawable.forum_zan_normal), null, null, null);
                mZanTv.setTextColor(suggest > 0 ? getResources().getColor(R.color.yellow_ff9966) : getResources().getColor(R.color.black_9fb3cf));
            }
        }
    }

    @Override
    public void onPostFailure(NetworkError error) {
        // The user-facing text comes from the network error itself.
        AbToastUtil.showToast(mContext, error.getUserToast(mContext));
    }

    /**
     * A null argument is ignored, and the view keeps whatever it showed before.
     */
    public void setValue(ForumDetailResponse out) {
        if (out != null) {
            mData = out;
            // The uid text must be numeric, or parseInt throws NumberFormatException out of
            // setValue. For example, uid "42" and user_id 42 make isLoginUser true.
            if (DalvodorConfig.isLogin() && !TextUtils.isEmpty(DalvodorConfig.uid)) {
                int userid = Integer.parseInt(DalvodorConfig.uid);
                if (userid == mData.user_id) {
                    isLoginUser = true;
                } else {
                    isLoginUser = false;
                }
            }

            mHeadIv.setImageURL(mData.photo);
            // The tag carries the author id, which onClick reads back to open the user card.
            mHeadIv.setTag(mData.user_id);
            mNameTv.setText(mData.username);
            Utils.showLevelImg(mData.level, mHeadIv);
            mOwnerTv.setText(getResources().getString(R.string.forum_owner));
            mTimeTv.setText(mData.add_time);

            if (!TextUtils.isEmpty(mData.content)) {
                mContentTv.setVisibility(View.VISIBLE);
                //处理@#
                mContentTv.setText(Html.fromHtml(mData.content, null, new AtTagHandler(getContext())));
                mContentTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            } else {
                mContentTv.setVisibility(View.GONE);
            }

            if (mData.pics != null && mData.pics.size() > 0) {
                mImageGv.setVisibility(View.VISIBLE);
                // A new adapter is made on each call, so calling setValue again replaces the
                // images instead of adding to them.
                ImagesAdapter adapter = new ImagesAdapter(mContext);
                adapter.addAll(mData.pics);
                mImageGv.setAdapter(adapter);
            } else {
                mImageGv.setVisibility(View.GONE);
            }

            // The tag row shows when either timetag or attrs has entries, and addTags puts both
            // into the flow layout.
            if ((mData.timetag != null && mData.timetag.size() > 0) || (mData.attrs != null && mData.attrs.size() > 0)) {
                mBuyLayout.setVisibility(View.VISIBLE);
                ForumItem.addTags(mContext, mFlowLayout, mData.timetag, mData.attrs);
            } else {
                mBuyLayout.setVisibility(View.GONE);
            }
            // The counts are passed as strings into the resource format text.
            String talkNum = String.format(getResources().getString(R.string.forum_talk_num), String.valueOf(mData.comment_count));
            String watchNum = String.format(getResources().getString(R.string.forum_view_num), String.valueOf(mData.view_count));
            mCommentNumTv.setText(talkNum);
            mWatchNumTv.setText(watchNum);
            // is_diged is positive for a like, negative for a dislike and zero for no vote. For
            // example, with -1 both views are disabled, the like icon stays normal and grey, and
            // the dislike icon is filled.
            if (mData.is_diged != 0) { //如果有踩过或赞过，就不再赞和踩了
                mZanTv.setEnabled(false);
                mCaiTv.setEnabled(false);
                mZanTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(mData.is_diged > 0 ? R.drawable.forum_zan_selected : R.drawable.forum_zan_normal), null, null, null);
                mZanTv.setTextColor(mData.is_diged > 0 ? getResources().getColor(R.color.yellow_ff9966) : getResources().getColor(R.color.black_9fb3cf));
                mCaiTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(mData.is_diged < 0 ? R.drawable.forum_cai : R.drawable.forum_cai_no), null, null, null);
            } else { //没有踩或点过，就可以踩和点
                mZanTv.setEnabled(true);
                mCaiTv.setEnabled(true);
            }
            mShangTv.setText(String.valueOf(mData.point_sum));

            // A non-zero is_awarded disables the reward view and shows the filled icon. Zero keeps
            // it tappable and shows the empty icon.
            if (mData.is_awarded != 0) {
                mShangTv.setEnabled(false);
                mShangTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.forum_shang), null, null, null);
            } else {
                mShangTv.setEnabled(true);
                mShangTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.forum_shang_no), null, null, null);
            }

            mZanTv.setText(String.valueOf(mData.digs.good));
            mCaiTv.setText(String.valueOf(mData.digs.bad));

            // The notebook row needs a non-empty cover URL; without one it stays hidden even if
            // the other notebook fields are set.
            if (mData.notebook != null && !TextUtils.isEmpty(mData.notebook.notecover)) {
                llNotebook.setVisibility(View.VISIBLE);
                tvNotebook.setText(mData.notebook.notename);
                ivNotebook.setImageURL(mData.notebook.notecover);
                note = new NoteBookResponse();
                note.id = mData.notebook.nid;
                note.cover = mData.notebook.notecover;
                note.title = mData.notebook.notename;
                note.username = mData.notebook.noteuser;
                llNotebook.setOnClickListener(this);
            } else {
                llNotebook.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills only what a list item carries. mData, the counters, the vote and reward states, the
     * avatar tag and isLoginUser are left untouched. Unless setValue ran earlier, the post actions
     * in onClick therefore stay inactive.
     */
    public void setOldValue(ForumListResponse out) {
        if (out != null) {

            mHeadIv.setImageURL(out.photo);
            mNameTv.setText(out.username);
            Utils.showLevelImg(out.level, mHeadIv);
            mTimeTv.setText(out.add_time);
            //处理老的接口返回来的html内容
            if (!TextUtils.isEmpty(out.content)) {
                mContentTv.setVisibility(View.VISIBLE);
                // The content is decoded twice: the first pass turns escaped markup into real
                // tags, and the second parses them with AtTagHandler. For example, "&lt;b&gt;"
                // becomes "<b>" and then bold text.
                String html = Html.fromHtml(out.content).toString();
                mContentTv.setText(Html.fromHtml(html, null, new AtTagHandler(getContext())));
                mContentTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            } else {
                mContentTv.setVisibility(View.GONE);
            }

            if (out.pics != null && out.pics.size() > 0) {
                mImageGv.setVisibility(View.VISIBLE);
                ImagesAdapter adapter = new ImagesAdapter(mContext);
                adapter.addAll(out.pics);
                mImageGv.setAdapter(adapter);
            } else {
                mImageGv.setVisibility(View.GONE);
            }
            if ((out.timetag != null && out.timetag.size() > 0) || (out.attrs != null && out.attrs.size() > 0)) {
                mBuyLayout.setVisibility(View.VISIBLE);
                ForumItem.addTags(mContext, mFlowLayout, out.timetag, out.attrs);
            } else {
                mBuyLayout.setVisibility(View.GONE);
            }

            if (out.notebook != null && !TextUtils.isEmpty(out.notebook.notecover)) {
                llNotebook.setVisibility(View.VISIBLE);
                tvNotebook.setText(out.notebook.notename);
                ivNotebook.setImageURL(out.notebook.notecover);
                note = new NoteBookResponse();
                note.id = out.notebook.nid;
                note.cover = out.notebook.notecover;
                note.title = out.notebook.notename;
                note.username = out.notebook.noteuser;
                llNotebook.setOnClickListener(this);
            } else {
                llNotebook.setVisibility(View.GONE);
            }
        }
    }

    /**
     * num is the positive amount checked in the dialog. fid and type are fixed at 1 and 2 for
     * every reward sent from here.
     */
    private void doShang(int num) {
        ShangRequest req = new ShangRequest();
        req.oid = mData.id;
        req.fid = 1;
        req.type = 2;
        req.num = num;
        mShangController.post(req);
    }

    /**
     * A user can't reward their own post: the uid text is compared with the author id as text, so
     * "42" matches user_id 42 and only a toast appears. Otherwise a dialog is built with a cancel
     * listener, a confirm listener and a text callback.
     */
    private void shangCodeToUser() {
        if (DalvodorConfig.uid.equals(String.valueOf(mData.user_id))) {
            AbToastUtil.showToast(getContext(), R.string.forum_shang_myself);
        } else {
            final Dialog taskDialog = new Dialog(mContext, R.style.ProgressHUD);
            View.OnClickListener firstListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskDialog.dismiss();
                }
            };
            View.OnClickListener secondListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mShangAmount holds the latest text from etCallBack. Empty input, "0" and negatives
                    // such as "-3" are rejected and the dialog stays open.
                    int num;
                    try {
                        // Non-numeric text such as "abc", or a number too large for an int such as
                        // "99999999999", throws here, becomes 0 and is rejected below.
                        num = Integer.parseInt(mShangAmount);
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                    if (TextUtils.isEmpty(mShangAmount) || num <= 0) { //mShangAmount为空默认是0
                        AbToastUtil.showToast(mContext, R.string.forum_toast_illeagl_num);
                    } else {
                        taskDialog.dismiss();
                        Utils.hideSoftInput(v);
                        String oldcod = mShangTv.getText().toString();
                        try {
                            Integer.parseInt(oldcod, 10);
                        } catch (Exception e) {

                        }
                        // The dialog is closed and the keyboard hidden before the request is sent.
                        // The shown amount changes only later, in onShangSuccess.
                        doShang(num);
                    }
                }
            };
            Utils.EditTextCallBack etCallBack = new Utils.EditTextCallBack() {
                @Override
                public void onTextInput(String groupName) {
                    mShangAmount = groupName;
                }
            };
            // The dialog text names the post's author.
            String txt = String.format(getResources().getString(R.string.forum_award_user), mData.username);
            Utils.shangCode(mContext, taskDialog, etCallBack, txt, firstListener, secondListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the avatar opens the user card even for a guest. Because the login check below
        // still runs, a guest is also sent to the login screen. The tag is set only in setValue.
        if (v == mHeadIv && v.getTag() != null) {
            PersonUserCardActivity.forward(getContext(), (Integer) v.getTag());
        }
        // Every other tap needs a logged-in user; guests are sent to LoginActivity.
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(getContext());
        } else if (mData != null) {
            if (v == mShangTv) {
                shangCodeToUser();
            } else if (v == mZanTv) { //点赞
                doPostCaiZan(1);
            } else if (v == mCaiTv) { //踩
                doPostCaiZan(-1);
            } else if (v == mCommentTv) { //评论
                doComment();
            } else if (v.getId() == R.id.ll_notebook) {
                NoteActivity.forward(null, getContext(), note);
            } else if (v.getId() == R.id.first_btn) {
                if (isLoginUser) {
                    deleteMyForum();
                } else {
                    // For someone other than the author, the first popup button opens the comment
                    // screen for this post with the comment request code.
                    ForumCommentActivity.forward((Activity)mContext,String.valueOf(mData.id),ForumDetailActivity.COMMENT_REQUEST_CODE);
                }
                mPopupWindows.dismiss();
            } else if (v.getId() == R.id.second_btn) {
                reportSomeForum();
                mPopupWindows.dismiss();
            }
        }
    }

    /**
     * Shows the report reasons from R.array.report_type in a bottom window, and the chosen text
     * becomes the report content. Login is checked again here before the list appears.
     */
    private void reportSomeForum(){
        if (!DalvodorConfig.isLogin()){
            LoginActivity.forward(getContext());
        }else{
        String[] array = getContext().getResources().getStringArray(R.array.report_type);
        Utils.showBottomWindow(getContext(), 0, array, new Utils.OnMyItemClickListener() {
            @Override
            public void onClickView(String clickTxt) {
                doReport(String.valueOf(mData.id), clickTxt);
            }
        });
    }
    }

    /**
     * Sends the post id as text; the outcome comes back through deleteForumSuccess or
     * deleteForumFailure.
     */
    private void deleteMyForum() {
        ForumDelRequest request = new ForumDelRequest();
        request.id = String.valueOf(mData.id);
        mForumDeleteControler.deleteForum(request);
    }

    private void doComment() {
        // The popup is anchored on the comment view and gets isLoginUser and this view as
        // listener. The reference is kept so onClick can dismiss the popup after a button is
        // handled.
        mPopupWindows = Utils.showForumCommentWindow(getContext(), mCommentTv, isLoginUser, this);
    }

    @Override
    public void onShangSuccess(BaseResponse out, ShangRequest input) {
        if (out != null) {
            mData.point_sum = mData.point_sum + input.num;
            mData.is_awarded = 1;
            mShangTv.setText(String.valueOf(mData.point_sum));
            mShangTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.forum_shang), null, null, null);
            mShangTv.setEnabled(false); //在每一次赏赐成功，就设置为不可点击
        }
    }

    @Override
    public void onShangFailure(NetworkError error) {
        // The same error text is both logged and shown to the user.
        AbLogUtil.e(getClass(), error.getUserToast(getContext()));
        AbToastUtil.showToast(getContext(), error.getUserToast(getContext()));
    }

    @Override
    public void deleteForumSuccess(BaseResponse out) {

        AbToastUtil.showToast(getContext(), getContext().getString(R.string.forum_delete_success));

        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            Intent intent = new Intent();
            intent.putExtra(ForumDetailActivity.EXTRA_FORUM_ID, mData.id);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void deleteForumFailure(NetworkError error) {
        AbToastUtil.showToast(getContext(), error.getError().getMessage());
    }

    /**
     * type "S" is sent with every report made from this view, and content is the reason the user
     * picked.
     */
    private void doReport(String oid, String content) {
        ForumReportRequest request = new ForumReportRequest();
        request.oid = oid;
        request.type = "S";
        request.content = content;
        mForumReportController.postReoprt(request);
    }

    @Override
    public void onReportSuccess(BaseResponse response) {
        // Only a success toast is shown; the view's state does not change.
        AbToastUtil.showToast(getContext(), getResources().getString(R.string.forum_report_success));
    }

    @Override
    public void onReportFailed(NetworkError error) {
        // The message comes from the error wrapped inside the network error.
        AbToastUtil.showToast(getContext(), error.getError().getMessage());
    }
}

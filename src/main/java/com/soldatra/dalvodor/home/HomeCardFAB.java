/*
 * Shows a floating home-screen card icon with a card dialog, and a timed popup ad fetched from the
 * home/popup endpoint. HomeCardController delivers card data through onLoadSuccess, which stores
 * it as the icon's tag. goCard and showCardDialog read that tag back, and the dialog result writes
 * a false flag under the activity's preference key so the card stays hidden. load requests the
 * popup only for a HomeActivity whose getFrom() is 0; the result is throttled by a timestamp under
 * the same key format and then hands off to NoticeTipDialog.detect. The static hide flag is shared
 * by every instance and keeps the view gone once the close button has been pressed.
 */
package com.soldatra.dalvodor.home;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.my.LoginActivity;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.ui.MainFragmentV3;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.AdJumper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import razerdp.basepopup.BasePopupWindow;

public class HomeCardFAB extends FrameLayout implements HomeCardController.ListListener,
        View.OnClickListener {

    /**
     * Static, so one close press hides every instance in the process until setHide(false) is
     * called; onWindowFocusChanged and onLoadSuccess both check it.
     */
    private static boolean hide = false;

    /**
     * Passes this view as the listener, so card loads arrive in onLoadSuccess and claim results in
     * onAccept.
     */
    private HomeCardController mCardController = new HomeCardController(this);
    CardPopup cardPopup;
    private ImageView mFi;
    private View mClose;
    /**
     * Both outcomes end by calling NoticeTipDialog.detect, so the notice check runs after the
     * popup request whether it succeeded or failed.
     */
    private SimpleController<PopupInfo> mPopupController = new SimpleController<PopupInfo>(
            new SimpleController.SimpleListener<PopupInfo>() {
                @Override
                public void onSuccess(PopupInfo data) {
                    if (shouldshowPopup(data.id)) {
                        // The popup dialog reads image, so the Android cover URL is copied into it
                        // before display.
                        data.image = data.android_cover_url;
                        showPopup(data);
                    }
                    NoticeTipDialog.detect(getContext());
                }

                @Override
                public void onError(RestError error) {
                    NoticeTipDialog.detect(getContext());
                }
            }).setUrl(new URLConst.Url("home/popup"));

    public HomeCardFAB(Context context) {
        super(context);
    }

    public HomeCardFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCardFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeCardFAB(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up here, so mFi and mClose are null until inflation finishes; goCard,
        // accept and showCardDialog dereference mFi without a null check.
        mFi = (ImageView) findViewById(R.id.fi);
        mFi.setOnClickListener(this);
        mClose = findViewById(R.id.iv_close);
        mClose.setOnClickListener(this);
    }

    public static void setHide(boolean hide) {
        HomeCardFAB.hide = hide;
    }

    /**
     * Any host other than a HomeActivity with getFrom() equal to 0 makes this a no-op, and then
     * NoticeTipDialog.detect is not reached through the popup callbacks either.
     */
    public void load() {
        if (getContext() instanceof HomeActivity
                && ((HomeActivity) getContext()).getFrom() == 0) {
            mPopupController.load(new BasePostRequest());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFi) {
            goCard();
        }
        else if (v == mClose) {
            // Setting the static flag, not only the visibility, is what keeps the view hidden
            // after later focus changes and card loads.
            hide = true;
            setVisibility(GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Re-applies the static flag each time the window regains focus, so an instance that is
        // still visible is hidden again.
        if (hasWindowFocus) {
            if (hide) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onLoadSuccess(final HomeCardController.CardInfo data) {
        if (AppUtils.getSDKVersion() != null) {
            return;
        }
        if (data == null || TextUtils.isEmpty(data.float_icon_pic)) {
            setVisibility(GONE);
        }
        else {
            if(null!=mFi){
                // The tag holds the card data that goCard, accept and showCardDialog read later. It is
                // set before the dialog check, so it is present even when the card is hidden.
                mFi.setTag(data);
            }
            if (!shouldShowDialog(data.activity_id)) {
                setVisibility(GONE);
                return;
            }
            // The bitmap arrives asynchronously; a failed or cancelled load leaves the icon's
            // previous image in place.
            ImageLoader.getInstance().loadImage(data.float_icon_pic, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (null != mFi) {
                        mFi.setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            if (!hide) {
                setVisibility(VISIBLE);
                showCardDialog();
            }
        }
    }

    @Override
    public void onAccept(Object data, RestError error) {
        if (error != null) {
            DialogUtils.showToast(getContext(), VolleyUtils.getError(getContext(), error));
        }
        else {
            DialogUtils.showToast(getContext(), "领取成功");
        }
    }

    /**
     * The tag stays null until onLoadSuccess receives a card with an icon URL, so taps before that
     * do nothing.
     */
    private void goCard() {
        if (mFi.getTag() == null) {
            return;
        }
        showCardDialog();
    }

    /**
     * When LoginActivity.go returns true the claim stops here. Otherwise the tagged card's
     * activity_id goes to HomeCardController.accept, which reports back through onAccept.
     */
    private void accept() {
        if (mFi.getTag() == null) {
            return;
        }
        if (LoginActivity.go(getContext()))
        {
            return;
        }
        HomeCardController.CardInfo info = (HomeCardController.CardInfo) mFi.getTag();

        mCardController.accept(info.activity_id);
    }

    /**
     * Shows the dialog only while the tag holds a CardInfo and shouldShowDialog allows its
     * activity.
     */
    private void showCardDialog() {
        if (mFi.getTag() == null) {
            return;
        }
        if (mFi.getTag() instanceof HomeCardController.CardInfo) {
            final HomeCardController.CardInfo info = (HomeCardController.CardInfo) mFi.getTag();
            if (shouldShowDialog(info.activity_id)) {
                HomeCardDialog dialog = HomeCardDialog.create(info,
                        new AfDialogFragment.DefaultDialogListener() {
                            @Override
                            public void onDialogResult(AfDialogFragment dialogFragment,
                                    Bundle data) {
                                // Storing false under the activity's key makes shouldShowDialog
                                // return false for that id from then on, so neither the dialog nor
                                // the icon comes back on later loads.
                                if (getContext() instanceof HomeActivity) {
                                    SharedPrefsUtils.putBoolean(
                                            getPrefKey(info.activity_id),
                                            false);
                                    setVisibility(GONE);
                                    ((HomeActivity) getContext()).setBadgeCount(3, 1);
                                }
                            }
                        });
                // Requires the context to be an Activity. Inside a HomeActivity the dialog is
                // attached to the child fragment manager of fragment 0 instead.
                FragmentManager fm = ((Activity) getContext()).getFragmentManager();
                if (getContext() instanceof HomeActivity) {
                    fm = ((HomeActivity) getContext()).getFragment(0)
                            .getChildFragmentManager();
                }
                dialog.show(fm, false);
            }
        }

    }

    /**
     * The stored flag defaults to true, so an activity is shown until its dialog reports a result;
     * hosts that are not a HomeActivity never show it.
     */
    public boolean shouldShowDialog(int activity_id) {
        return SharedPrefsUtils.getBoolean(getPrefKey(activity_id), true)
                && getContext() instanceof HomeActivity;
    }

    /**
     * Uses the same key format as CardVH.getPrefKey, so a dismissal in the list item and the popup
     * throttle share one timestamp per id.
     */
    public String getPrefKey(int activityId) {
        return "home_popup_" + activityId;
    }

    /**
     * Returns true once more than the period has passed since the stored time: 60,000 ms in debug,
     * 86,400,000 ms otherwise. Example: last shown at T and now T + 90,000 gives true in debug,
     * but false in release until T + 86,400,001.
     */
    public boolean shouldshowPopup(int activityId) {
        long last = SharedPrefsUtils.getLong(getPrefKey(activityId));
        long peroid = DalvodorConfig.getDebug() ? 60 * 1000 : 24 * 3600 * 1000;
        return System.currentTimeMillis() - last > peroid;
    }

    /**
     * Records the current time as the last showing, which restarts the period that shouldshowPopup
     * checks.
     */
    public void setShowPopup(int activityId) {
        SharedPrefsUtils.putLong(getPrefKey(activityId), System.currentTimeMillis());
    }

    /**
     * The show time is recorded only when the dialog reports a result inside a HomeActivity;
     * without it the popup may appear again on the next load.
     */
    private void showPopup(final HomePageResponse.AdFilter info) {
        HomePopupDialog dialog = HomePopupDialog.create(info, new AfDialogFragment.DefaultDialogListener() {
            @Override
            public void onDialogResult(AfDialogFragment dialogFragment, Bundle data) {
                if (getContext() instanceof HomeActivity) {
                    setShowPopup(info.id);
                }
            }
        });
        FragmentManager fm = ((Activity) getContext()).getFragmentManager();
        if (getContext() instanceof HomeActivity) {
            fm = ((HomeActivity) getContext()).getFragment(0)
                    .getChildFragmentManager();
        }
        dialog.show(fm, false);
    }

    /**
     * The popup is built once with the first info. Later calls reuse it and its dismiss listener,
     * which keeps recording that first info's id.
     */
    private void showCardPopupWindow(final HomePageResponse.AdFilter info) {

        if (cardPopup == null) {
            cardPopup = new CardPopup(getContext(), info);
            cardPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setShowPopup(info.id);
                }
            });
        }
        cardPopup.showPopupWindow();
    }

    /**
     * Hands the ad to fragment 0 only when that fragment is a MainFragmentV3 inside a
     * HomeActivity; otherwise nothing happens.
     */
    private void passCardToHomeFragment(HomePageResponse.AdFilter info) {
        if (getContext() instanceof HomeActivity) {
            BaseFragment fragment = ((HomeActivity) getContext()).getFragment(0);
            if (fragment instanceof MainFragmentV3) {
                ((MainFragmentV3) fragment).setHomeCard(info);
            }
        }
    }

    /**
     * Popup-window form of the card. The close icon logs a decline and dismisses; the image logs a
     * claim and opens the AdJumper target.
     */
    private static class CardPopup extends BasePopupWindow implements View.OnClickListener {

        private HomePageResponse.AdFilter mInfo;
        private ImageView mIvImage;
        private ImageView mIvClose;

        public CardPopup(Context context, HomePageResponse.AdFilter info) {
            super(context);
            mInfo = info;
            ImageLoader.getInstance().displayImage(mInfo.image, mIvImage);
            // The event parameter joins the current city and the ad id with an underscore.
            V3Utils.onEvent(getContext(), "首页活动弹窗触发事件", "",
                    new Pair<String, Object>("city_活动ID", String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));

        }

        @Override
        public View onCreateContentView() {
            // Wires clicks on the image and close icons of the inflated layout to onClick.
            View view = createPopupById(R.layout.home_dialog_popup);

            mIvImage = (ImageView) view.findViewById(R.id.iv_image);
            mIvClose = (ImageView) view.findViewById(R.id.iv_close);
            mIvImage.setOnClickListener(this);
            mIvClose.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            if (v == mIvClose) {
                V3Utils.onEvent(getContext(), "活动弹窗选择不领取", "",
                        new Pair<String, Object>("city_活动ID", String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));
                dismiss();
            }
            else if (v == mIvImage) {
                V3Utils.onEvent(getContext(), "活动弹窗选择领取", "",
                        new Pair<String, Object>("city_活动ID", String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));
                accept();
            }
        }

        /**
         * Starts the Intent that AdJumper builds for this ad, then closes the popup.
         */
        private void accept() {
            Intent intent = AdJumper.jump(getContext(), mInfo);
            getContext().startActivity(intent);
            dismiss();
        }

    }

    /**
     * List-item form of the same card. Closing or claiming it writes the show time directly
     * instead of going through a dialog callback.
     */
    public static class CardVH extends AfViewHolder {

        private ImageView mIvImage;
        private ImageView mIvClose;

        private HomePageResponse.AdFilter mInfo;

        public CardVH(View itemView) {
            super(itemView);

            mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
            mIvClose = (ImageView) itemView.findViewById(R.id.iv_close);
            mIvImage.setOnClickListener(this);
            mIvClose.setOnClickListener(this);
        }

        /**
         * Makes the item visible again for each new ad, since dismiss leaves it GONE.
         */
        public void setInfo(HomePageResponse.AdFilter info) {
            mInfo = info;
            itemView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mInfo.image, mIvImage);
            V3Utils.onEvent(getContext(), "首页活动弹窗触发事件", "",
                    new Pair<String, Object>("city_活动ID", String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));
        }

        @Override
        public void onClick(View v) {
            if (v == mIvClose) {
                V3Utils.onEvent(getContext(), "活动弹窗选择不领取", "",
                        new Pair<String, Object>("city_活动ID", String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));
                dismiss();
            }
            else if (v == mIvImage) {
                V3Utils.onEvent(getContext(), "活动弹窗选择领取", "",
                        new Pair<String, Object>("city_活动ID", String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));
                accept();
            }

        }

        /**
         * Opens the AdJumper target, then runs dismiss, so a claim also records the time and hides
         * the item.
         */
        private void accept() {
            Intent intent = AdJumper.jump(getContext(), mInfo);
            getContext().startActivity(intent);
            dismiss();
        }

        /**
         * Records the time under the shared key format, which feeds HomeCardFAB.shouldshowPopup
         * for the same id, then hides the item.
         */
        private void dismiss() {
            SharedPrefsUtils.putLong(getPrefKey(mInfo.id),
                    System.currentTimeMillis());
            itemView.setVisibility(View.GONE);
        }

        public String getPrefKey(int activityId) {
            return "home_popup_" + activityId;
        }

    }

    /**
     * Popup response type; it adds the Android cover URL that onSuccess copies into image.
     */
    public static class PopupInfo extends HomePageResponse.AdFilter {

        public String android_cover_url;
    }

}

/*
 * Dialog that shows the current coupon activity image and lets the user claim it or close it.
 * create stores the CardInfo in the arguments under "af.data", and initIntent reads it back before
 * initContentView loads the image and logs a shown event. onSaveInstanceState writes it again so a
 * recreated dialog still has it. A tap on the image logs an event and, once the user is logged in,
 * asks HomeCardController to claim. onAccept then reloads user info, shows a toast and reports to
 * the dialog listener, or shows the error instead.
 */
package com.soldatra.dalvodor.home;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.UserInfo;
import com.soldatra.dalvodor.my.LoginActivity;
import com.soldatra.dalvodor.my.UserInfoController;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class HomeCardDialog extends AfDialogFragment<AfDialogFragment.DefaultDialogListener>
        implements HomeCardController.ListListener {
    private HomeCardController.CardInfo mInfo;
    private ImageView mIvClose;
    private ImageView mIvImage;
    /**
     * The dialog itself is the controller's listener, so claim results arrive in onAccept.
     */
    private HomeCardController mController = new HomeCardController(this);
    /**
     * This listener only stores the loaded user in DalvodorConfig; it shows nothing to the user.
     */
    private UserInfoController.UserInfoListener userInfoListener = new UserInfoController.UserInfoListener() {
        @Override
        public void onLoadUserInfoSuccess(UserInfo data) {
            DalvodorConfig.setUser(data);
        }
    };
    private UserInfoController userInfoController = new UserInfoController(
            userInfoListener);

    @Override
    protected void initContentView(View v) {
        super.initContentView(v);
        mIvImage = (ImageView) v.findViewById(R.id.iv_image);
        mIvClose = (ImageView) v.findViewById(R.id.iv_close);
        setOnClickListener(mIvClose, mIvImage);
        // mInfo must already be set by initIntent here, since both the image URL and the event's
        // activity_id come from it.
        ImageLoader.getInstance().displayImage(mInfo.home_popup_pic, mIvImage);
        V3Utils.onEvent(getActivity(),
                        "首页活动弹窗触发事件",
                        "",
                        new Pair<String, Object>("activity_id", mInfo
                                .activity_id));
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mInfo = (HomeCardController.CardInfo) bundle
                .getSerializable("af.data");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.home_dialog_card;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("af.data", mInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvClose) {
            V3Utils.onEvent(getActivity(),
                            "活动弹窗选择不领取",
                            "",
                            new Pair<String, Object>("activity_id", mInfo
                                    .activity_id));
            dismiss();
        } else if (v == mIvImage) {
            V3Utils.onEvent(getActivity(),
                            "活动弹窗选择领取",
                            "",
                            new Pair<String, Object>("activity_id", mInfo
                                    .activity_id));
            accept();
        }
        // The base click handling runs after either branch, including after dismiss.
        super.onClick(v);
    }

    // 领取优惠券
    private void accept() {
        // When LoginActivity.go returns true, the claim is skipped for this tap.
        if (LoginActivity.go(getActivity())) {
            return;
        }
        mController.accept(mInfo.activity_id);
    }

    @Override
    public void onLoadSuccess(HomeCardController.CardInfo response) {
    }

    @Override
    public void onAccept(Object result, RestError error) {
        if (result != null) {
            String data = "领取成功";
            // The result is treated as a key-value map. A "prompt" entry replaces the default 领取成功
            // toast text.
            Map<String, Object> map = (Map<String, Object>) result;
            if (map != null && map.containsKey("prompt")) {
                data = (String) map.get("prompt");
            }
            // Reloads user info so DalvodorConfig holds the updated user after the claim.
            userInfoController.load(false);
            DialogUtils.showToast(getActivity(), data);
            // The listener is told of the claim with no result data before the dialog dismisses
            // itself.
            listener.onDialogResult(this, null);
            dismiss();
        } else {
            // On failure the dialog stays open, and VolleyUtils turns the error into the toast
            // message.
            DialogUtils.showToast(getActivity(),
                                  VolleyUtils.getError(getActivity(), error));
        }
    }

    public static HomeCardDialog create(HomeCardController.CardInfo info,
                                        DefaultDialogListener listener) {
        HomeCardDialog dlg = new HomeCardDialog();
        Bundle args = new Bundle();
        args.putSerializable("af.data", info);
        dlg.setArguments(args);
        dlg.setStyle(STYLE_NO_TITLE, R.style.Dialog_WhenLarge);
        dlg.setDialogListener(listener);
        return dlg;
    }
}

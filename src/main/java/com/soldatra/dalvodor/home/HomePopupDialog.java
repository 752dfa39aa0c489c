/*
 * A dialog that shows one promotional image from an AdFilter and reports its display and the
 * user's choice to analytics. create stores the AdFilter in the arguments under "af.data",
 * initIntent reads it back, and onSaveInstanceState writes it again, so mInfo is set before
 * initContentView uses it. Tapping the image opens the AdJumper destination and dismisses the
 * dialog; tapping the close icon only dismisses it. Each dismissal reports a null result to the
 * dialog listener when one is set.
 */
package com.soldatra.dalvodor.home;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.model.user.UserInfo;
import com.soldatra.dalvodor.my.UserInfoController;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.AdJumper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class HomePopupDialog extends AfDialogFragment<AfDialogFragment.DefaultDialogListener>
        implements HomeCardController.ListListener {
    private HomePageResponse.AdFilter mInfo;
    private ImageView mIvImage;
    private ImageView mIvClose;

    /**
     * This dialog is the controller's list listener, but card results arriving through
     * onLoadSuccess are ignored.
     */
    private HomeCardController mController = new HomeCardController(this);
    /**
     * On success, the loaded user replaces the one stored in DalvodorConfig.
     */
    private UserInfoController.UserInfoListener userInfoListener = new UserInfoController.UserInfoListener() {
        @Override
        public void onLoadUserInfoSuccess(UserInfo user) {
            // 获取用户信息
            DalvodorConfig.setUser(user);
        }
    };
    private UserInfoController mUserInfoController = new UserInfoController(userInfoListener);

    @Override
    protected int getContentLayout() {
        return R.layout.home_dialog_popup;
    }

    @Override
    protected void initContentView(View root) {
        super.initContentView(root);
        mIvImage = (ImageView) root.findViewById(R.id.iv_image);
        mIvClose = (ImageView) root.findViewById(R.id.iv_close);
        setOnClickListener(mIvClose, mIvImage);
        // mInfo must already be filled by initIntent here, otherwise reading its image throws a
        // NullPointerException.
        ImageLoader.getInstance().displayImage(mInfo.image, mIvImage);

        // The event value is the current city and the activity id joined by the %s_%s format. The
        // same value is used for the accept and decline events below.
        V3Utils.onEvent(getActivity(), "首页活动弹窗触发事件", "", new Pair<String, Object>("city_活动ID",
                String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));
    }

    @Override
    public void onLoadSuccess(HomeCardController.CardInfo data) {

    }

    @Override
    protected void initIntent(Bundle intent) {
        super.initIntent(intent);
        mInfo = (HomePageResponse.AdFilter) intent.getSerializable("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes mInfo back under the key that initIntent reads, so the data survives the fragment
        // being recreated.
        outState.putSerializable("af.data", mInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvClose) {
            // 点击叉叉
            V3Utils.onEvent(getActivity(), "活动弹窗选择不领取", "", new Pair<String, Object>("city_活动ID",
                    String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));
            dismiss();
        } else if (v == mIvImage) {
            // 点击领取
            V3Utils.onEvent(getActivity(), "活动弹窗选择领取", "", new Pair<String, Object>("city_活动ID",
                    String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.id)));
            accept();
        }
        // The base click handling runs after either branch, and also for views that match neither
        // branch.
        super.onClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the ones triggered by accept and by the close icon.
        if (listener != null) {
            listener.onDialogResult(this, null);
        }
        super.onDismiss(dialog);
    }

    private void accept() {
        // When AdJumper gives no intent, nothing starts, but the dialog still closes.
        Intent intent = AdJumper.jump(getActivity(), mInfo);
        if (intent != null) {
            startActivity(intent);
        }
        dismiss();
    }

    /**
     * Non-null data is treated as a map, and its prompt entry, when present, replaces the default
     * success text. On success the dialog reloads user info with load(false), shows the prompt,
     * notifies the listener and dismisses. On failure it shows the error text derived from err and
     * stays open.
     */
    @Override
    public void onAccept(Object data, RestError err) {
        if (data != null) {
            String prompt = "领取成功";
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) data;
            if (map != null && map.containsKey("prompt")) {
                prompt = (String) map.get("prompt");
            }
            mUserInfoController.load(false);
            DialogUtils.showToast(getActivity(), prompt);
            listener.onDialogResult(this, null);
            dismiss();
        } else {
            DialogUtils.showToast(getActivity(), VolleyUtils.getError(getActivity(), err));
        }
    }

    /**
     * Factory that stores data under "af.data" for initIntent, applies the no-title style and
     * attaches the listener that receives results.
     */
    public static HomePopupDialog create(HomePageResponse.AdFilter data,
            AfDialogFragment.DefaultDialogListener listener) {
        HomePopupDialog dialog = new HomePopupDialog();
        Bundle b = new Bundle();
        b.putSerializable("af.data", data);
        dialog.setArguments(b);
        dialog.setStyle(AfDialogFragment.STYLE_NO_TITLE, R.style.Dialog_WhenLarge);
        dialog.setDialogListener(listener);
        return dialog;
    }
}

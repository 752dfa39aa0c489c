/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, masked phone, WeChat
 * binding and password rows. initData fetches user/basic-info, whose listener stores the user in
 * DalvodorConfig and refreshes the rows, while onResume redraws from the cached user. The wechat
 * row's tag ("yes" or "no") records binding state and decides whether a click opens the unbind
 * dialog or starts WeChat authorization; the auth reply arrives on the EventBus and is exchanged
 * at wechat/code2accesstoken. Changing the avatar chains gallery pick, square crop and upload,
 * with results returned through onActivityResult and the upload listener callbacks.
 */
package com.soldatra.dalvodor.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.ContentUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.FileUtils;
import cn.soldemex.af.view.Preference;
import cn.soldemex.af.volley.RestError;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.model.user.UserInfo;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoFragment extends InlineTitleFragment implements AvatarUploadController.UploadListener {
    /**
     * Rows of the profile layout, filled by ButterKnife.bind in onCreateView and set to null by
     * unbinder.unbind in onDestroyView, so they are usable only between those calls.
     */
    @BindView(R.id.icon)
    Preference icon;
    @BindView(R.id.name)
    Preference name;
    @BindView(R.id.sex)
    Preference sex;
    @BindView(R.id.phone)
    Preference phone;
    @BindView(R.id.wechat)
    Preference wechat;
    @BindView(R.id.pwd)
    Preference pwd;

    Unbinder unbinder;
    /**
     * Passes this fragment as listener, so onUploadSuccess and onUploadFailure receive the avatar
     * upload result.
     */
    AvatarUploadController mUploadController = new AvatarUploadController(this);

    /**
     * Listener for user/basic-info; it can fire after the views are unbound, which the wechat null
     * check covers.
     */
    private SimpleController.SimpleListener listener = new SimpleController.SimpleListener<UserInfo>() {
        @Override
        public void onSuccess(UserInfo info) {
            if (wechat == null) {
                // The views are unbound, so only the cached user is replaced.
                DalvodorConfig.setUser(info);
                return;
            }
            // The wechat summary is hidden in onCreateView until the server has said whether
            // WeChat is bound, and is shown again here.
            wechat.getSummaryWidget().setVisibility(View.VISIBLE);
            DalvodorConfig.setUser(info);
            // has_bound_wechat sets the row tag that onWechatClicked and updateUI read.
            updateWechat(info.has_bound_wechat, info.wechat_head_img);
            updateSex(info.sex);
            phone.getSummaryWidget().setText(V3Utils.hidePhone(info.phone));
        }

        @Override
        public void onError(RestError error) {
            toastError(error);
        }
    };
    /**
     * Reloads the profile; initData, the LoginResponse event and onWechatOk each call it with a
     * fresh BasePostRequest map.
     */
    private SimpleController controller = new SimpleController<>(listener)
            .setUrl(new URLConst.Url("user/basic-info"));

    /**
     * Only reports the outcome of user/update-basic-info; the caller has already applied the
     * change locally.
     */
    private SimpleController.SimpleListener updateInfoListener = new SimpleController.SimpleListener<Object>() {
        @Override
        public void onSuccess(Object o) {
            DialogUtils.showToast(getContext(), "修改成功");
        }

        @Override
        public void onError(RestError error) {
            toastError(error);
        }
    };

    private SimpleController updateInfoController = new SimpleController<>(updateInfoListener)
            .setUrl(new URLConst.Url("user/update-basic-info").post());


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates the layout; binding must come before the wechat summary is hidden,
        // because wechat is null until bound.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        wechat.getSummaryWidget().setVisibility(View.GONE);
        // Registration is tied to the view, matching the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding keeps event handlers from reaching rows after they are
        // nulled.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, Object> map = new BasePostRequest().toMap();
        controller.load(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cached user each time the fragment returns to the foreground, for
        // example after another screen has changed it.
        updateUI();

    }

    /**
     * When logged in with a cached user, fills avatar, nickname, sex and masked phone from
     * DalvodorConfig. The wechat arrow stays hidden unless the tag is "yes", and is hidden
     * whenever logged out.
     */
    private void updateUI() {
        if (DalvodorConfig.isLogin()) {
            if (DalvodorConfig.getUser() != null) {
                ImageLoader.getInstance().displayImage(DalvodorConfig.getHeadIconUrl(), icon.getArrowWidget(), V3Utils.getUserOption());
                name.getSummaryWidget().setText(DalvodorConfig.getUser().nickname);
                updateSex(DalvodorConfig.getSex());
                phone.getSummaryWidget().setText(V3Utils.hidePhone(DalvodorConfig.getUser().phone));
            }
            // Before the basic-info reply the tag is null, so the arrow stays hidden until
            // updateWechat has marked the row bound.
            if (!"yes".equals(wechat.getTag())) {
                getArrow(wechat).setVisibility(View.GONE);
            }
        } else {
            getArrow(wechat).setVisibility(View.GONE);
        }
    }


    /**
     * Only hasBoundWechat == 1 counts as bound, and then the WeChat avatar is drawn in the arrow
     * widget with an empty summary. Any other value shows the unbound text; wechatIcon is unused
     * there.
     */
    private void updateWechat(int hasBoundWechat, String wechatIcon) {
        if (hasBoundWechat == 1) {
            ImageLoader.getInstance().displayImage(wechatIcon, getArrow(wechat), V3Utils.getUserOption());
            wechat.getSummaryWidget().setText("");
            getArrow(wechat).setVisibility(View.VISIBLE);
            // This tag routes the next wechat click to unbindWechat.
            wechat.setTag("yes");

        } else {
            wechat.getSummaryWidget().setText("未绑定");
            getArrow(wechat).setVisibility(View.GONE);
            wechat.setTag("no");

        }
    }


    /**
     * Maps "M" to 男, "F" to 女 and anything else, including null, to 未知, then writes s into the
     * cached user and saves it. Example: updateSex("F") shows 女 and stores "F"; updateSex(null)
     * shows 未知 and stores null.
     */
    private void updateSex(String s) {
        if ("M".equals(s)) {
            sex.getSummaryWidget().setText("男");
        } else if ("F".equals(s)) {
            sex.getSummaryWidget().setText("女");

        } else {
            sex.getSummaryWidget().setText("未知");
        }
        if (DalvodorConfig.getUser() != null) {
            DalvodorConfig.getUser().sex = s;
            DalvodorConfig.getUser().save(getContext());
        }
    }

    /**
     * Changes and saves the cached user only; no row text is updated, and nothing happens without
     * a cached user.
     */
    private void updateNickName(String nickname) {
        if (DalvodorConfig.getUser() != null) {
            DalvodorConfig.getUser().nickname = nickname;
            DalvodorConfig.getUser().save(getContext());
        }
    }


    //localAlbum
    private final static int LOCALREQUESTCODE = 1;
    //crop
    private final static int CROPREQUESTCODE = 2;

    /**
     * Opens the system picker for images in external storage; the choice comes back to
     * onActivityResult under LOCALREQUESTCODE.
     */
    @OnClick(R.id.icon)
    public void onIconClicked() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, LOCALREQUESTCODE);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // LOCALREQUESTCODE results go to the cropper; CROPREQUESTCODE results are uploaded or, on
        // a crop error, shown as a toast. Any other code is passed to super unchanged.
        switch (requestCode) {

            case LOCALREQUESTCODE://localAlbum
                if (resultCode == Activity.RESULT_OK) {

                    // Only RESULT_OK is acted on; cancelling the picker leaves the avatar as it
                    // is.
                    doCrop(data.getData());

                }
                break;

            case CROPREQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image's URI is turned into a file path and that file is posted
                    // to user/photo; the answer arrives in onUploadSuccess or onUploadFailure.
                    final Uri resultUri = UCrop.getOutput(data);
                    String selectedImagePaths = ContentUtils.getPath(getContext(), resultUri);
                    mUploadController.upload("user/photo", null, new File(selectedImagePaths));
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    DialogUtils.showToast(getContext(), cropError.getMessage());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops the picked image to a 1:1 square of at most 300 by 300 pixels, written to avatar.jpg
     * in the app's external directory; UCrop reports back to this fragment under CROPREQUESTCODE.
     */
    private void doCrop(Uri uri) {
        Uri uritempFile = Uri.fromFile(new File(FileUtils.getExternal(getContext(), null), "avatar.jpg"));
        UCrop.of(uri, uritempFile)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .start(getContext(), this, CROPREQUESTCODE);

    }

    @Override
    public void onUploadFailure(File file, RestError error) {
        toastError(error);
    }

    @Override
    public void onUploadSuccess(File file, Map map) {
        // The server's "photo" value becomes the cached icon, so getHeadIconUrl, read afterwards,
        // points at the new avatar.
        DalvodorConfig.setUserIcon((String) map.get("photo"));
        ImageLoader.getInstance().displayImage(DalvodorConfig.getHeadIconUrl(), getArrow(icon), V3Utils.getUserOption());
        DialogUtils.showToast(getContext(), "头像修改成功");

    }


    @OnClick(R.id.phone)
    public void onPhoneClicked() {


    }

    /**
     * The Preference's arrow ImageView is where this screen draws the avatar and the WeChat head
     * image.
     */
    ImageView getArrow(Preference preference) {
        return preference.getArrowWidget();
    }


    @OnClick(R.id.name)
    public void onNameClicked() {
        startFragment(EditUsernameFragment.class);
    }

    @OnClick(R.id.sex)
    public void onSexClicked() {

        // The dialog preselects the current sex and returns "M" or "F" under EXTRA_RETURN_RESULT
        // as soon as a button is checked.
        SexDialog dialogFragment = new SexDialog();
        dialogFragment.setStyle(AfDialogFragment.STYLE_NO_TITLE, R.style.Dialog_WhenLarge_Dim);
        dialogFragment.setDialogListener(new AfDialogFragment.DefaultDialogListener() {
            @Override
            public void onDialogResult(AfDialogFragment dialog, Bundle args) {
                Map<String, Object> param = new BasePostRequest().toMap();
                // The chosen value is shown and saved to the cached user before the server
                // replies. updateInfoController only toasts the outcome.
                String tag = (String) args.get(Intent.EXTRA_RETURN_RESULT);
                param.put("sex", tag);
                updateSex(tag);

                updateInfoController.load(param);
            }
        });
        dialogFragment.show(getFragmentManager(), false);

    }

    /**
     * Radio dialog for sex; it reads the current value from DalvodorConfig, reports the first
     * change to its listener and then dismisses itself.
     */
    public static class SexDialog extends AfDialogFragment<AfDialogFragment.DefaultDialogListener> {

        @BindView(R.id.rb1)
        CompoundButton rb1;
        @BindView(R.id.rb2)
        CompoundButton rb2;
        @BindView(R.id.fl)
        RadioGroup fl;

        Unbinder unbinder;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, onCreateView);
            String s = DalvodorConfig.getSex();
            // With no stored "M" or "F" neither button is checked, so either choice reports a
            // result.
            if ("M".equals(s)) {
                fl.check(R.id.rb1);
            } else if ("F".equals(s)) {
                fl.check(R.id.rb2);
            }
            // Set after the preselect so the check above does not itself send a result.
            fl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    Bundle result = new Bundle();
                    // Any checked id other than rb1 maps to "F".
                    result.putString(Intent.EXTRA_RETURN_RESULT, checkedId == R.id.rb1 ? "M" : "F");
                    listener.onDialogResult(SexDialog.this, result);
                    SexDialog.this.dismiss();

                }
            });
            return onCreateView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }


        @Override
        protected int getContentLayout() {
            return R.layout.my_dialog_sex;
        }
    }


    /**
     * A null tag means the basic-info reply has not set the binding state yet, so clicks do
     * nothing until then.
     */
    @OnClick(R.id.wechat)
    public void onWechatClicked() {

        if (wechat.getTag() != null) {
            if ("yes".equals(wechat.getTag())) {
                unbindWechat();
            } else {
                doWechat();
            }
        }

    }

    private void unbindWechat() {
        WechatDialog dialogFragment = new WechatDialog();
        dialogFragment.setStyle(AfDialogFragment.STYLE_NO_TITLE, R.style.Dialog_WhenLarge_Dim);
        dialogFragment.setDialogListener(new AfDialogFragment.DefaultDialogListener() {
            @Override
            public void onDialogResult(AfDialogFragment dialog, Bundle args) {
                updateWechat(0, null);
            }
        });
        dialogFragment.show(getFragmentManager(), false);
    }


    /**
     * Starts WeChat authorization when ShareSDK finds a valid WeChat client; onEventMainThread
     * handles the SendAuth.Resp posted to the EventBus.
     */
    private void doWechat() {

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(true);
        if (platform.isClientValid()) {

            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for the profile scope; the state value is sent back with the
            // code and forwarded to the server.
            req.scope = "snsapi_userinfo";
            req.state = "dalvodor";
            WXEntryActivity.api(getContext()).sendReq(req);

        } else {
            DialogUtils.showToast(this, "错误：您的设备上未安装微信客户端，请安装后再试");
        }

    }

    /**
     * Subscribes to Object, so every posted event reaches this method; only SendAuth.Resp and
     * LoginResponse are acted on.
     */
    @Subscribe
    public void onEventMainThread(Object object) {

        if (object instanceof SendAuth.Resp) {
            Map<String, Object> map = new BasePostRequest().toMap();
            SendAuth.Resp resp = (SendAuth.Resp) object;
            // The code and state go to wechat/code2accesstoken through LoginController, whose
            // result lands in onWechatOk.
            map.put("code", resp.code);
            map.put("state", resp.state);
            SimpleController controller = new LoginController(new SimpleController.SimpleListener<LoginResponse>() {

                @Override
                public void onSuccess(LoginResponse response) {
                    onWechatOk(response);
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("wechat/code2accesstoken"));
            controller.load(map);
        } else if (object instanceof LoginResponse) {
            Map<String, Object> map = new BasePostRequest().toMap();
            controller.load(map);
            DialogUtils.showToast(getContext(), "微信绑定成功，正在更新用户信息...");

        }

    }

    private void onWechatOk(LoginResponse response) {

        // A non-empty wechat_token opens LoginBindFragment with it; otherwise the response is
        // treated as a login and the profile is reloaded so the WeChat row updates.
        if (!TextUtils.isEmpty(response.wechat_token)) {
            startActivity(LoginBindFragment.create(getContext(), response.wechat_token));
        } else {
            DialogUtils.showToast(getContext(), "微信绑定成功");
            DalvodorConfig.onLogin(response);
            controller.load(new BasePostRequest().toMap());
        }
    }


    @OnClick(R.id.pwd)
    public void onPwdClicked() {
        startFragment(SetPwdFragment.class);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_fragment_userinfo;
    }

    @Override
    public CharSequence getTitle() {
        return "个人信息";
    }

    /**
     * Confirmation dialog for unbinding WeChat: btn1 closes it, btn2 posts user/unbind-wechat and
     * on success notifies the listener, which marks the row unbound through updateWechat(0, null).
     */
    public static class WechatDialog extends AfDialogFragment<AfDialogFragment.DefaultDialogListener> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.btn1)
        TextView btn1;
        @BindView(R.id.btn2)
        TextView btn2;
        Unbinder unbinder;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, view);
            // Text is set after binding because the fields are null until ButterKnife.bind
            // returns.
            tvTitle.setText("提示");
            tvDesc.setText("确定要解除账号与微信关联吗？解除后将无法使用微信登录此账号");
            btn2.setText("解除");
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        @Override
        protected int getContentLayout() {
            return R.layout.my_dialog_wechat;
        }

        @OnClick({R.id.btn1, R.id.btn2})
        public void onViewClicked(final View view) {
            switch (view.getId()) {
                case R.id.btn1:
                    dismiss();
                    break;
                case R.id.btn2:


                    SimpleController controller = new SimpleController<>(new SimpleController.SimpleListener<Object>() {
                        @Override
                        public void onSuccess(Object o) {

                            // The listener set in unbindWechat ignores both arguments, so null is
                            // passed for each.
                            listener.onDialogResult(null,null);
                            dismiss();
                        }

                        @Override
                        public void onError(RestError error) {
                            DialogUtils.showToast(view.getContext(), VolleyUtils.getError(view.getContext(), error));
                        }
                    }).setUrl(new URLConst.Url("user/unbind-wechat").post());
                    controller.load(new BasePostRequest().toMap());
                    dismiss();

                    break;
            }
        }
    }
}

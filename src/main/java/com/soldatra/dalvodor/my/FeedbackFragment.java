/*
 * Screen for sending a complaint or suggestion. onCreateView binds the views and gives the input a
 * bordered rounded background. onResume shows the regional contact phone label, and tapping the
 * phone text or the icon starts a call through Utils.call. Submitting checks the text and posts it
 * as "content", with the common parameters, to "user/suggest". On success it shows a thank-you
 * toast and closes the Activity. create() builds the Intent that hosts this fragment.
 */
package com.soldatra.dalvodor.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.util.RegionUtil;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.Map;

public class FeedbackFragment extends BaseFragment {
    Unbinder unbinder;
    TextView tvPhone;
    EditText etText;
    ImageView ivIcon;
    RoundButton btnSubmit;

    @Override
    protected int getContentLayout() {
        return R.layout.my_fragment_feedback;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        RoundedColorDrawable bg =
                new RoundedColorDrawable(AppUtils.getColor(getContext(), R.color.bg_main));
        bg.setBorder(AppUtils.getColor(getContext(), R.color.black_cccccc), AppUtils.dp2px(getContext(), 1));
        bg.applyTo(etText);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView, so the label is refreshed each time the screen
        // comes back to the front.
        tvPhone.setText("联系方式：" + RegionUtil.getInstance(getContext()).getRegionPhoneLabel());
    }

    public void onTvPhoneClicked() {
        Utils.call(getContext());
    }

    public void onBtnSubmitClicked() {
        // Empty text gets its own toast and stops here. Non-empty text must still pass
        // validateRequire before anything is sent.
        if (TextUtils.isEmpty(etText.getText())) {
            DialogUtils.showToast(getContext(), "您还没写下您的投诉或建议哦");
            return;
        }

        if (V3Utils.validateRequire(etText)) {
            Map<String, Object> data = new BasePostRequest().toMap();
            // The text is sent as typed, without trimming, unlike the nickname screen.
            data.put("content", etText.getText().toString());
            controller.load(data);
        }
    }

    private SimpleController.SimpleListener<Object> listener =
            new SimpleController.SimpleListener<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // Returns early when the fragment is detached, since finish() needs the
                    // Activity.
                    if (getActivity() == null) {
                        return;
                    }
                    String msg = (String) ((Map) data).get("prompt");
                    DialogUtils.showToast(getContext(), "衷心感谢，我一定会进步的！");
                    getActivity().finish();
                }

                @Override
                public void onError(RestError error) {
                    toastError(error);
                }
            };
    /**
     * The listener field is initialized above this line, so the controller is built with a
     * non-null listener.
     */
    private SimpleController controller = new SimpleController(listener).setUrl(new URLConst.Url(
            "user/suggest").post());

    /**
     * The title travels as EXTRA_TITLE on the Intent that FragmentActivity.create builds for this
     * fragment class.
     */
    public static Intent create(Context context, String title) {
        Intent intent = FragmentActivity.create(context, FeedbackFragment.class, false);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }

    @Override
    public CharSequence getTitle() {
        return "意见反馈";
    }
}

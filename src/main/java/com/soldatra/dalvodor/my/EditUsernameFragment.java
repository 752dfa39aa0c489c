/*
 * Screen for changing the user's nickname. onCreateView binds the views, gives the input a
 * bordered rounded background, and prefills it with the stored nickname or a fallback name. A text
 * watcher shows the clear icon only while there is text. The submit click validates the name and
 * posts it, with the common parameters, to "user/update-basic-info". On success the locally stored
 * user is updated and saved, and the Activity closes. The controller and its listener are fields,
 * so one controller serves every submit from this fragment instance.
 */
package com.soldatra.dalvodor.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.Map;

public class EditUsernameFragment extends InlineTitleFragment {
    EditText etText;
    ImageView ivClose;
    RoundButton btnSubmit;
    Unbinder unbinder;
    /**
     * Runs on each edit, so the clear icon follows the text: visible when non-empty, gone when
     * empty.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                ivClose.setVisibility(View.VISIBLE);
            }
            else {
                ivClose.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The icon starts hidden. Setting the prefilled text below fires the watcher added on the
        // next line, which shows the icon again when a name was found.
        ivClose.setVisibility(View.GONE);
        etText.addTextChangedListener(watcher);

        // The border is 1 dp converted to pixels, in the shared gray color.
        RoundedColorDrawable bg =
                new RoundedColorDrawable(AppUtils.getColor(getContext(), R.color.bg_main));
        bg.setBorder(AppUtils.getColor(getContext(), R.color.black_cccccc), AppUtils.dp2px(getContext(), 1));
        bg.applyTo(etText);

        if (DalvodorConfig.getUser() != null) {
            etText.setText(DalvodorConfig.getUser().nickname);

            // An empty stored nickname falls back to Utils.getDUName(), so a user with no nickname
            // still sees a name.
            if (TextUtils.isEmpty(etText.getText())){
                etText.setText(Utils.getDUName());
            }
        }

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)){

                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed. The binding throws if unbind runs a
        // second time.
        unbinder.unbind();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_fragment_edit_uname;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    public void onIvCloseClicked() {
        etText.setText("");
    }

    public void onBtnSubmitClicked() {
        // Nothing is sent when validation fails. The trimmed text is what goes to the server and,
        // on success, what is stored locally.
        if (V3Utils.validateName(etText)) {
            Map<String, Object> data = new BasePostRequest().toMap();
            data.put("nickname", etText.getText().toString().trim());
            controller.load(data);
        }
    }

    private SimpleController.SimpleListener listener = new SimpleController.SimpleListener<Object>() {
        @Override
        public void onSuccess(Object data) {
            // The response can arrive after the fragment has left its Activity; returning early
            // avoids toasting and finishing without one.
            if (getActivity() == null) {
                return;
            }
            DialogUtils.showToast(getContext(), "修改成功");
            
            // The local user copy changes only after the server accepts the update, and its
            // nickname is read again from the text field at that moment.
            if (DalvodorConfig.getUser() != null) {
	            DalvodorConfig.getUser().nickname = etText.getText().toString().trim();
	            DalvodorConfig.getUser().save(getContext());
	        }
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
            "user/update-basic-info").post());

    @Override
    public CharSequence getTitle() {
        return "修改用户名";
    }
}

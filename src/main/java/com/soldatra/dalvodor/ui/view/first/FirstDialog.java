/*
 * Shows a first-run dialog. It lists the permissions the app will request and ends with a tappable
 * link to the privacy agreement, which opens in an in-app web page. ButterKnife injects the views
 * in initContentView and onDestroyView releases them, so these two must pair up. All three buttons
 * share one click handler: one button moves to a second page linking the user agreement, and the
 * other two dismiss through close, which clears a stored first-login flag. create builds the
 * dialog and sets its style and listener before it is shown.
 */
package com.soldatra.dalvodor.ui.view.first;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;

/**
 * The type argument sets the type of the inherited listener that setDialogListener stores.
 */
public class FirstDialog extends AfDialogFragment<FirstDialog.OrderListener> {
    @BindView(R.id.tv_desc_title)
    TextView tvDescTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_submit)
    RoundButton btnSubmit;
    /**
     * Returned by ButterKnife.bind; it keeps the view references and click listeners alive until
     * onDestroyView calls unbind.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_right)
    RoundButton btnRight;
    @BindView(R.id.btn_next)
    RoundButton btnNext;

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        // This must run before any field access below, because it fills every @BindView field from
        // view, and a missing id makes binding throw.
        unbinder = ButterKnife.bind(this, view);

        tvTitle.setText("在您使用示例网APP前，我们需要告知您，我们会在您使用APP期间向您申请以下权限：\n" +
                "\n" +
                "1、位置权限\n" +
                "通过向您申请位置授权信息，我们希望可以更准确地给您推荐您所在城市的买房攻略内容、新房房源信息\n" +
                "\n" +
                "2、拨打电话\n" +
                "若您对特定房源想咨询更多信息时，可直接拨打电话给平台买房顾问，买房顾问无法获取您的真实号码，此时我们会跟您申请拨打电话权限；\n" +
                "\n" +
                "3、相册文件/SD卡权限\n" +
                "您在平台上与在线客服交流时，需要上传一些照片或文件信息，平台会向您申请文件相册权限；同时为了更好浏览信息，我们会将部分内容进行缓存处理，比如一些首页图片，这时需要申请SD卡读取写入权限；\n" +
                "\n" +
                "4、麦克风/录音权限\n" +
                "若您在与平台在线客服交流时发送语音内容，我们会申请麦克风权限，同时为了保障服务质量，我们也会适当记录你的语音通话内容。\n" +
                "\n" +
                "以上权限都会在你使用平台服务过程中跟您申请授权，若您后续想要关闭授权，可以在系统中进行操作，也可以在APP中进行个人账号的注销；关闭一些权限会影响到部分功能正常使用，继续使用产品表示您已认真阅读并同意");

        // The agreement title gets its own SpannableString so the link covers exactly that title
        // and none of the notice text before it.
        SpannableString spanste = new SpannableString("《某某房用户隐私协议》");

        spanste.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = H5Activity.create(getContext(), "http://mp.appvendor.example/m/agreementb",
                        "某某房用户隐私协议");
                startActivity(intent);
            }

            // Calling super keeps the default link paint, and the next two lines then remove the
            // underline and recolour the link to the primary colour.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));
            }

        }, 0, spanste.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTitle.append(spanste);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would never open.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This requires initContentView to have run so that unbinder is set, and a second unbind
        // on the same binder would throw.
        unbinder.unbind();
    }


    @OnClick({R.id.btn_submit, R.id.btn_right, R.id.btn_next})
    public void onViewClicked(View view) {
        // btn_submit stores an extra flag and then closes, btn_right only closes, and btn_next
        // swaps in the user-agreement page without closing.
        switch (view.getId()) {
            case R.id.btn_submit:
                SharedPrefsUtils.putBoolean("KEY_FIRST_HUAWEI_NOT_AUTH", true);
                close();
                break;
            case R.id.btn_right:
                close();
                break;
            case R.id.btn_next:
                // On the second page the right button appears and next is hidden, so the swap
                // cannot be triggered again.
                btnRight.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                tvDescTitle.setText("温馨提示:请仔细阅读用户协议");
                // setText replaces the whole permission notice, privacy link included, before the
                // user-agreement link is appended.
                tvTitle.setText("点击下面链接阅读用户协议\n");
                SpannableString spanstq = new SpannableString("《某某房用户协议》");
                spanstq.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = H5Activity.create(getContext(), "http://mp.appvendor.example/m/agreementa",
                                "某某房用户协议");
                        startActivity(intent);
                    }

                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));
                    }

                }, 0, spanstq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTitle.append(spanstq);
                // This is set again so that taps reach the newly appended span.
                tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }
    }

    public void close() {
        // Both closing branches pass through here, so the first-login flag is written as false
        // whichever of those buttons closed the dialog.
        SharedPrefsUtils.putBoolean("first_login_state1", false);
        dismiss();
    }

    public void doSubmit() {
        dismiss();
        if (listener != null) {
            listener.onOk();
        }
    }

    @Override
    protected void initIntent(Bundle b) {
        super.initIntent(b);
    }

    /**
     * setStyle has to happen before the framework builds the dialog, so the factory applies it
     * here, ahead of show; the arguments bundle is left empty.
     */
    public static FirstDialog create(OrderListener listener) {
        FirstDialog dialog = new FirstDialog();
        Bundle b = new Bundle();
        dialog.setArguments(b);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Dialog_WhenLarge);
        dialog.setDialogListener(listener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.first;
    }

    /**
     * This is the callback type of the inherited listener; only doSubmit invokes onOk.
     */
    public interface OrderListener {
        void onOk();
    }
}

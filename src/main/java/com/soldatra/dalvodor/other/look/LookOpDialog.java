/*
 * Dialog shown after a rating is accepted; it displays the title and message from a LookOpInfo.
 * create stores the type and data in the arguments under "typ" and "af.data", initIntent reads
 * them back, and onSaveInstanceState writes the same keys. onCreateView fills in the texts and
 * chooses the buttons. Type 5, an assistant thumbs-down, shows a skip button and a complaint
 * button that opens FeedbackFragment; every other type shows only the confirm button. Both buttons
 * close the dialog.
 */
package com.soldatra.dalvodor.other.look;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.my.FeedbackFragment;

/**
 * 评价提交结果对话框
 */
public class LookOpDialog extends AfDialogFragment<AfDialogFragment.DefaultDialogListener> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    Unbinder unbinder;

    LookOpInfo op;

    /**
     * This stays 0 until initIntent runs. Callers pass 1 to 3 for house ratings and 4 or 5 for
     * assistant ratings.
     */
    int typ = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.my_dialog_wechat;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound after the base class inflates the layout; op must already have been read
        // by initIntent, since the lines below use it.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);

        tvTitle.setText(op.title);
        tvDesc.setText(op.message);
        // The default texts are set first, and only type 5 overrides them.
        btn2.setText("我知道了！");
        btn1.setText("跳过");
        if (typ == 5) {
            btn2.setText("去投诉");
            btn1.setVisibility(View.VISIBLE);
        } else {
            btn1.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        typ = bundle.getInt("typ");
        op = (LookOpInfo) bundle.getSerializable("af.data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These are the same keys create uses, so the values can be read back the same way.
        outState.putInt("typ", typ);
        outState.putSerializable("af.data", op);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the dialog's view has been destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.btn2, R.id.btn1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn2:
                if (typ == 5) {
                    // For type 5 the feedback page opens with an empty string argument; the dialog
                    // closes in either case.
                    startActivity(FeedbackFragment.create(view.getContext(), ""));
                }
                dismiss();
                break;
            case R.id.btn1:
                dismiss();
                break;
        }
    }

    public static void create(FragmentManager fm, int typ, LookOpInfo op) {
        LookOpDialog df = new LookOpDialog();
        // No-title style with the Dialog_WhenLarge_Dim theme. The listener below ignores results,
        // so nothing is reported back to the item that opened the dialog.
        df.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_WhenLarge_Dim);
        df.setDialogListener(new AfDialogFragment.DefaultDialogListener() {
            @Override
            public void onDialogResult(AfDialogFragment fragment, Bundle bundle) {
            }
        });
        Bundle b = new Bundle();
        b.putInt("typ", typ);
        b.putSerializable("af.data", op);
        df.setArguments(b);
        df.show(fm, false);
    }

}

// Stand-in for razerdp's BasePopupWindow (2.x API) over android.widget.PopupWindow: the content made by
// onCreateContentView in the constructor is shown centred on a dimmed window; a touch outside or back closes it.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }

    private final Context mContext;
    private final PopupWindow mPopup;

    public BasePopupWindow(Context context) {
        mContext = context;
        View content = onCreateContentView();
        // Takes the touches on the content, so that only those outside it dismiss.
        content.setClickable(true);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) lp
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        if (flp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            flp.gravity = Gravity.CENTER;
        }
        root.addView(content, flp);
        mPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background lets the back key dismiss the window.
        mPopup.setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Called from the constructor, before the subclass's own constructor body runs. */
    public abstract View onCreateContentView();

    /** Inflates the layout with the layout params of a FrameLayout child. */
    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public Context getContext() {
        return mContext;
    }

    public void showPopupWindow() {
        Context c = mContext;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalStateException("a popup window needs an activity's context");
        }
        mPopup.showAtLocation(((Activity) c).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mPopup.setOnDismissListener(listener);
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    /** There is no dismiss animation here, so both ways close at once. */
    public void dismiss(boolean animateDismiss) {
        dismiss();
    }
}

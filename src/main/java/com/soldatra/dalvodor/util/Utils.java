/*
 * Static helpers for an app's screens: popups and dialogs built in code or from layouts, soft
 * keyboard control, server time parsing and display, image loading with URLs rewritten to a
 * nearest standard size, one-time guide overlays, number formatting and dial intents. The
 * loadFresco overloads all end in the four-argument form, which snaps the requested size to
 * IMG_WIDTH and IMG_HEIGHT through guessWidth and guessHeight. showGuide and showGuidePopup share
 * a per-key boolean in SharedPrefsUtils that defaults to true and is stored as false once a guide
 * closes, so each guide shows until its first dismissal. showDialog and modifyGroupNameDialog both
 * fill the group_dialog layout through showButtonsDialog.
 */
package com.soldatra.dalvodor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.LinearLayout;
import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.view.RatioImageView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.other.ChatController;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.locate.CityInfo;
import com.soldatra.dalvodor.locate.CityUtils;
import com.soldatra.dalvodor.model.ShareInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {
    /**
     * Widths a requested width is snapped to; guessWidth picks the closest entry.
     */
    public static final int[] IMG_WIDTH = {
            60, 120, 240, 320, 360, 480, 640, 720, 1080
    };

    /**
     * Heights guessHeight snaps to; the 0 entry takes very small requests, e.g. 10 is 10 from 0
     * and 20 from 30, giving 0.
     */
    public static final int[] IMG_HEIGHT = {
            0, 30, 45, 60, 66, 90, 120, 135, 180, 200, 240, 270, 320, 360,
            400, 480, 540, 600, 640, 720, 810, 1080
    };

    /**
     * 弹出快捷提示
     * 
     * @param context
     * @param parent
     * @param imageId
     * @return
     */
    public static PopupWindow popupQuickMenu(final Context context, View parent, int imageId) {
        // The window is square, both sides taken from num_alert_window_width.
        final PopupWindow popupWindow = new PopupWindow(context.getResources()
                .getDimensionPixelSize(R.dimen.num_alert_window_width),
                context.getResources().getDimensionPixelSize(R.dimen.num_alert_window_width));
        ImageView contentView = new ImageView(context);
        contentView.setImageResource(imageId);
        popupWindow.setContentView(contentView);
        // Focusable and outside-touchable, so a touch outside the window reaches the interceptor
        // below as ACTION_OUTSIDE.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                // Returning false lets the touch still be handled normally.
                return false;
            }
        });
        int[] position = new int[2];
        // Screen coordinates of the parent's top-left corner.
        parent.getLocationOnScreen(position);
        // Placed with its bottom edge on the parent's top edge: y is the parent's screen top minus
        // the window height.
        popupWindow
                .showAtLocation(parent, Gravity.NO_GRAVITY, position[0], position[1]
                        - popupWindow.getHeight());
        // The hint closes itself after 500 ms whether or not it was touched.
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 500);
        return popupWindow;
    }

    /**
     * Parses the view's text as an int and returns it plus or minus one; unparsable text counts as
     * 0, so "abc" gives 1 or -1, and a null view gives 0. The view itself is left unchanged.
     */
    public static int paseViewString(TextView view, boolean increase) {
        int anInt = 0;
        if (view != null) {
            String numStr = view.getText().toString();
            try {
                anInt = Integer.parseInt(numStr);
            } catch (Exception e) {
                anInt = 0;
            }
            if (increase) {
                anInt += 1;
            } else {
                anInt -= 1;
            }
        }
        return anInt;
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null)
            return;
        // A view with no window token gets nothing hidden.
        IBinder token = view.getWindowToken();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示虚拟键盘
     */
    public static void showSoftInput(View view) {
        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so a keyboard already shown is hidden rather
        // than kept.
        im.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params carry margins are changed; others are left as they are.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            lp.setMargins(l, t, r, b);
            // requestLayout makes the new margins take effect on the next layout pass.
            v.requestLayout();
        }
    }

    /**
     * 自动关闭软键盘
     */
    public static void autoHideSoftKB(Activity activity, MotionEvent ev) {
        // Only a press starts the check, so moves and releases never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = activity.getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v);
            }
        }
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside it; the
     * comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {
                    0, 0
            };
            v.getLocationInWindow(l);
            // Bounds in window coordinates, built from the view's position and size.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static long parseServerTime(String timestamp) {
        // Anything past the first 19 characters, such as a fraction after the seconds, is cut so
        // the text fits the pattern below.
        if (timestamp.length() > 19) {
            timestamp = timestamp.substring(0, 19);
        }
        // Parsed in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return df.parse(timestamp).getTime();
        } catch (Exception e) {
            // On any parse failure, including text shorter than the pattern, the current time is
            // returned, which getTimeOver then shows as just now.
            return System.currentTimeMillis();
        }
    }

    /**
     * Formats a server time for display: an earlier year gives year, month and day; an earlier day
     * of this year gives month and day; more than an hour ago today gives HH:mm; less gives
     * minutes ago, or just now under one minute.
     */
    public static String getTimeOver(String datastr) {
        Calendar calendar = Calendar.getInstance();
        long timestamp = parseServerTime(datastr);
        calendar.setTimeInMillis(timestamp);
        Calendar current = Calendar.getInstance();
        String resultstr = "";
        int currentYear = current.get(Calendar.YEAR);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so March comes back as 2 and is shown as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (year < currentYear) {
            resultstr += year + "年" + month + "月" + day + "日";
            return resultstr;
        } else {
            // Within the same year, days are compared by day of year.
            if ((current.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) > 0) {
                resultstr += month + "月" + day + "日";
                return resultstr;
            } else {
                // More than an hour ago: e.g. 90 minutes back shows the clock time, with hour and
                // minute padded to two digits such as 09:05.
                if (current.getTimeInMillis() - timestamp - 60 * 60 * 1000 > 0) {
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    String hourStr;
                    if (hour >= 10) {
                        hourStr = hour + "";
                    } else {
                        hourStr = "0" + hour;
                    }
                    resultstr += hourStr + ":";
                    int minute = calendar.get(Calendar.MINUTE);
                    if (minute >= 10) {
                        resultstr += minute;
                    } else {
                        resultstr += "0" + minute;
                    }
                    return resultstr;
                } else {
                    // Whole minutes, rounded down: 59.9 minutes gives 59, and under one minute
                    // gives 0 and the just-now text.
                    long minLong = ((current.getTimeInMillis() - timestamp) / 60 / 1000);
                    if (minLong > 0) {
                        return minLong + "分钟前";
                    } else {
                        return "刚刚";
                    }

                }

            }

        }
    }

    public static boolean hasVirtualSoftKey(Context context) {
        // Any device without a permanent menu key is taken to have on-screen buttons.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getSoftbuttonsbarHeight(Context context) {
        // getRealMetrics exists from API 17; before that the result is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // getMetrics leaves out system decorations such as the navigation bar while
            // getRealMetrics includes them; their difference is taken as the bar height.
            int h1 = metrics.heightPixels;
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            int h2 = metrics.heightPixels;
            // No difference, or a negative one, yields 0.
            if (h2 > h1) {
                return h2 - h1;
            }
        }
        return 0;
    }

    /**
     * Returns the IMG_WIDTH entry closest to w; only a strictly smaller distance replaces the
     * pick, so on a tie the earlier, smaller entry wins, e.g. 90 is 30 from both 60 and 120 and
     * gives 60.
     */
    public static int guessWidth(int w) {
        int val = Integer.MAX_VALUE;
        int res = w;
        for (int i = 0; i < IMG_WIDTH.length; i++) {
            int tmp = Math.abs(IMG_WIDTH[i] - w);
            if (tmp < val) {
                res = IMG_WIDTH[i];
                val = tmp;
            }
        }
        return res;
    }

    /**
     * Same search over IMG_HEIGHT; e.g. 37 is 7 from 30 and 8 from 45, giving 30.
     */
    public static int guessHeight(int h) {
        int val = Integer.MAX_VALUE;
        int res = h;
        for (int i = 0; i < IMG_HEIGHT.length; i++) {
            int tmp = Math.abs(IMG_HEIGHT[i] - h);
            if (tmp < val) {
                res = IMG_HEIGHT[i];
                val = tmp;
            }
        }
        return res;
    }

    /**
     * 加载图像，按最接近的尺寸改写图片地址
     * 
     * @param view
     * @param url
     * @param w 宽和高都不大于0时不改写地址
     * @param h
     */
    public static void loadFresco(ImageView view, String url, int w, int h) {
        // Sizes are snapped first but used only when the rewrite below runs, which needs a
        // non-empty URL and a positive width or height.
        int wSize = guessWidth(w);
        int hSize = guessHeight(h);
        // 图像裁剪，在文件名后追加尺寸
        if (!TextUtils.isEmpty(url) && (w > 0 || h > 0)) {
            // Split at the last slash; url_name keeps the slash, so prefix plus name rebuilds the
            // path.
            int pos = url.lastIndexOf('/');
            String url_prefix = url.substring(0, pos);
            String url_name = url.substring(pos);
            pos = url_name.lastIndexOf('.');
            // Only a file name containing a dot is rewritten; otherwise the URL is used as given.
            if (pos >= 0 && pos < url_name.length()) {
                String name = url_name.substring(0, pos);
                String suffix = url_name.substring(pos);
                // Everything from the first underscore on is dropped, so a name that already
                // carries a size suffix has it replaced, not extended.
                pos = name.indexOf("_");
                if (pos >= 0) {
                    name = name.substring(0, pos);
                }
                // Example: .../pic_100x100_c0.jpg with w 350 and h 200 snaps to 360 and 200 and
                // becomes .../pic_360x200_c0.jpg.
                name += "_" + wSize + "x" + hSize + "_c0";
                url = url_prefix + name + suffix;
            }
        }
        ImageLoader.getInstance().displayImage(url, view);
    }

    /**
     * 加载图像
     * <p>
     * 宽为屏幕宽度，高按 16:9 或 RatioImageView 的比例计算
     * 
     * @param view
     * @param url
     */
    public static void loadFresco(ImageView view, String url) {
        // Screen width with a 16:9 height by default: 1080 wide gives 607 high, which the
        // four-argument form snaps to 1080x600.
        int w = AppUtils.getScreenWidth(view.getContext());
        int h = w * 9 / 16;
        if (view instanceof RatioImageView) {
            float ratio = ((RatioImageView) view).getRatio();
            // A RatioImageView with a positive ratio sets the height to width divided by the
            // ratio; a ratio of 0 or less keeps 16:9.
            if (ratio > 0) {
                h = (int) (w / ratio);
            }
        }
        loadFresco(view, url, w, h);
    }

    /**
     * 加载图像
     * 
     * @param view
     * @param url
     * @param size 宽和高，大于0时指定
     */
    public static void loadFresco(ImageView view, String url, int size) {
        // Square request; a size of 0 or less leaves the URL unchanged.
        loadFresco(view, url, size, size);
    }

    /**
     * 加载图像，高度按图片的宽高比随视图宽度变化
     */
    public static void autoHeightFresco(final SimpleDraweeView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap image) {
                // Once loaded, the view's aspect ratio becomes the bitmap's width over its height;
                // a failed load or a zero-height bitmap leaves it as is.
                if (image != null && image.getHeight() > 0) {
                    view.setAspectRatio((float) image.getWidth() / image.getHeight());
                }
            }
        });
    }

    /**
     * 显示新功能引导页
     * 
     * @param context
     * @param layoutResID
     * @param key 设置项
     * @return true表示将引导
     */
    public static boolean showGuide(final Context context, final int layoutResID,
            final String key,
            int y, int marginTop) {
        // The flag for key defaults to true; y and marginTop are not read in this method.
        boolean value = SharedPrefsUtils.getBoolean(key, true);
        if (value) {
            final WindowManager wm = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE));
            final View view = View.inflate(context, layoutResID, null);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // A full-screen overlay added straight through the window manager as a phone-type
            // window, not placed inside an activity's layout.
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
            lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            lp.format = PixelFormat.RGBA_8888;
            wm.addView(view, lp);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the overlay removes it at once and stores false for key;
                    // returning false passes the event on.
                    wm.removeViewImmediate(view);
                    SharedPrefsUtils.putBoolean(key, false);
                    return false;
                }
            });
        }
        return value;
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the
        // result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            // Converted to whole pixels for this device.
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 显示新功能引导页
     * 
     * @param view
     * @param layoutResID
     * @param key 设置项
     * @param marginTop 引导布局额外的上边距
     * @param onDismiss 关闭后回调
     * @return true表示将引导
     */
    public static boolean showGuidePopup(View view, final int layoutResID,
            final String key, int y, int marginTop, final Runnable onDismiss) {
        if (view == null) {
            return false;
        }
        final Context context = view.getContext();
        // Same per-key first-time flag as showGuide; y is not read here.
        boolean value = SharedPrefsUtils.getBoolean(key, true);
        if (value) {
            final PopupWindow popup = new PopupWindow(context);
            final View v = View.inflate(context, layoutResID, null);
            popup.setContentView(v);
            // Dismissal by any path stores false for key, then runs onDismiss when one was given.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SharedPrefsUtils.putBoolean(key, false);
                    if (onDismiss != null) {
                        onDismiss.run();
                    }
                }
            });
            popup.setTouchable(true);
            // The interceptor sees every touch on the window, so any tap closes the guide.
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popup.dismiss();
                    return false;
                }
            });
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Covers the whole window, with the black_alpha_50 color as its background.
            popup.setBackgroundDrawable(context.getResources().getDrawable(R.color.black_alpha_50));
            // Placed at the top-left of the window that view belongs to.
            popup.showAtLocation(view, Gravity.LEFT | Gravity.TOP, 0, 0);
            // The extra top margin is added after showing, and only when the inflated root carries
            // margin layout params.
            if (marginTop > 0) {
                if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    params.topMargin += marginTop;
                    v.setLayoutParams(params);
                }
            }
        }
        return value;
    }

    /**
     * 显示新功能引导页
     * 
     * @param view
     * @param layoutResID
     * @param key 设置项
     * @param marginTop 引导布局额外的上边距
     * @return true表示将引导
     */
    public static boolean showGuidePopup(View view, final int layoutResID,
            final String key, int y, int marginTop) {
        // Same guide with no dismiss callback.
        return showGuidePopup(view, layoutResID, key, y, marginTop, null);
    }

    /**
     * popupWindow +TouchModal
     * 
     * @param popupWindow
     * @param isModal
     */
    public static void setPopupWindowModal(PopupWindow popupWindow, boolean isModal) {
        // setTouchModal is looked up by reflection and made accessible; if it cannot be found or
        // called, the stack trace is printed and the window is left unchanged.
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal",
                    boolean.class);
            method.setAccessible(true);
            // true为模式对话框,false为非模式，点击其他地方自动消失
            method.invoke(popupWindow, isModal);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 移除格式化 **/
    public static String getWellFloat(float value) {

        // Whole values print without a decimal part: 3.0f gives "3", 3.5f gives "3.5". The test
        // goes through an int cast, so a value beyond the int range, such as 3e10f, never equals
        // its cast and prints as "3.0E10".
        if ((int)value == value) {
            return String.valueOf((int)value);
        } else {
            return String.valueOf(value);
        }

    }

    /** 移除格式化 **/
    public static String getWellDouble(double value) {

        // Same rule for double: 2.0 gives "2", 2.25 gives "2.25".
        if ((int)value == value) {
            return String.valueOf((int)value);
        } else {
            return String.valueOf(value);
        }

    }

    /** 移除BigDecimal格式 **/
    public static String getWellDecimal(BigDecimal value) {
        // setScale(2) has no rounding mode, so up to two decimals are padded (1.5 gives "1.50")
        // while more digits, such as 1.234, throw ArithmeticException.
        return value.setScale(2).toPlainString();
    }

    public static void showAsDropDown(final PopupWindow popupWindow, final View anchor,
            int xoff, int yoff) {
        // From API 24 on, an Activity anchor places the window on the decor view at the anchor's
        // bottom plus yoff, with xoff taken as an absolute x rather than an offset from the
        // anchor; otherwise the plain drop-down is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] anchorLoc = new int[2];
            // Anchor position within its window; only y is used.
            anchor.getLocationInWindow(anchorLoc);

            if (anchor.getContext() instanceof Activity) {
                popupWindow.showAtLocation(((Activity)anchor.getContext()).getWindow()
                        .getDecorView(),
                        Gravity.NO_GRAVITY, xoff, anchorLoc[1] + anchor.getHeight() + yoff);
                return;
            }
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Receives an input field's text after each change.
     */
    public interface EditTextCallBack {
        void onTextInput(String text);
    }

    /** Shows a message with a left and a right button in the dialog given, each with its listener. */
    public static void showDialog(Activity activity, android.app.Dialog dialog, int messageRes, String left, String right,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The message is wrapped in a plain TextView and shown in the shared two-button layout.
        TextView message = new TextView(activity);
        message.setText(messageRes);
        showButtonsDialog(activity, dialog, message, left, right, leftListener, rightListener);
    }

    /** A dialog to type a group name in: each change goes to callback, the buttons to their listeners. */
    public static void modifyGroupNameDialog(Activity activity, android.app.Dialog dialog, final EditTextCallBack callback,
            View.OnClickListener cancelListener, View.OnClickListener okListener) {
        EditText input = new EditText(activity);
        // The field carries the id edit_group_name.
        input.setId(R.id.edit_group_name);
        input.setHint(R.string.group_name_hint);
        input.setSingleLine(true);
        input.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Each edit reports the whole text with surrounding whitespace trimmed.
                callback.onTextInput(s.toString().trim());
            }
        });
        // Fixed labels: cancel on the left, confirm on the right.
        showButtonsDialog(activity, dialog, input, "取消", "确认", cancelListener, okListener);
    }

    private static void showButtonsDialog(Activity activity, android.app.Dialog dialog, View content, String left, String right,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // group_dialog must contain dialog_content, dialog_left and dialog_right; the content view
        // goes into dialog_content.
        View root = LayoutInflater.from(activity).inflate(R.layout.group_dialog, null);
        ((ViewGroup) root.findViewById(R.id.dialog_content)).addView(content);
        TextView leftButton = (TextView) root.findViewById(R.id.dialog_left);
        TextView rightButton = (TextView) root.findViewById(R.id.dialog_right);
        leftButton.setText(left);
        rightButton.setText(right);
        leftButton.setOnClickListener(leftListener);
        rightButton.setOnClickListener(rightListener);
        // The given dialog's content is replaced by the inflated root before it is shown.
        dialog.setContentView(root);
        dialog.show();
    }

    public static void onlinechat(Context context) {

        onlinechat(context, null);
    }


    public static void onlinechat(Context context, ShareInfo skuinfo) {
        // Each call creates a new ChatController and calls load on it.
        new ChatController(context).load();
    }



    public static void call(Context context) {

        // The contact number from resources is the default; a city found for the current city
        // replaces it with that city's phone.
        String number = context.getResources().getString(R.string.settings_contact_phone);
        CityInfo current = CityUtils.getCity(context, DalvodorConfig.getCurrentCity());
        if (current != null) {
            number = current.getPhone();
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }


    public static void call(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    /**
     * Masks the user's phone: the first three characters, two asterisks, then from the eighth
     * character on, e.g. 12345678901 gives 123**8901. A phone shorter than 7 characters throws
     * inside the try and is returned unmasked; no user or an empty phone gives null.
     */
    public static String getDUName() {
        String du_name = "";
        if (DalvodorConfig.getUser() != null) {
            String phone = DalvodorConfig.getUser().phone;
            if (!TextUtils.isEmpty(phone)) {
                try {
                    phone = phone.substring(0, 3) + "**" + phone.substring(7);
                } catch (Exception e) {
                }
                du_name = phone;
            } else {
                du_name = null;
            }
        } else {
            du_name = null;
        }
        return du_name;
    }

    /**
     * The badge of a user's level: shown for a level above 0, none else; a head image shows it in its corner,
     * another image view shows it as its picture.
     */
    public static void showLevelImg(String level, ImageView view) {
        // A null level becomes the text "null" and, like any non-number, gives no badge; " 3 "
        // gives a badge, "0" or "-1" none.
        int n = 0;
        try {
            n = Integer.parseInt(String.valueOf(level).trim());
        } catch (NumberFormatException e) {
            // not a level number: no badge
        }
        // person_level_icon for any level above 0; null clears the badge.
        android.graphics.drawable.Drawable d = n > 0 ? view.getContext().getResources().getDrawable(R.drawable.person_level_icon) : null;
        if (view instanceof SimpleDrawViewWithLevelIcon) {
            ((SimpleDrawViewWithLevelIcon) view).setLevelIcon(d);
        } else {
            view.setImageDrawable(d);
        }
    }

    /** A tip over the screen: the layout with the text in its tv_info, closed by its button. */
    public static void showTipDialog(Activity activity, String text, int layoutResID) {
        // The layout must contain tv_info; OK closes the dialog with no listener.
        View view = View.inflate(activity, layoutResID, null);
        ((TextView) view.findViewById(R.id.tv_info)).setText(text);
        new AlertDialog.Builder(activity).setView(view).setPositiveButton(R.string.common_ok, null).show();
    }

    /** The old screens' pick from a bottom list: the picked line's text, null from a layout of its own. */
    public interface OnMyItemClickListener {
        void onClickView(String clickTxt);
    }

    /**
     * A window at the bottom of the screen: one line per text of array, or the layout layoutId
     * when it is not 0 (a tap anywhere on it picks), and a cancel line.
     */
    public static PopupWindow showBottomWindow(Context context, int layoutId, String[] array, final OnMyItemClickListener listener) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // Full width, height wrapping the lines, and focusable (the last argument).
        final PopupWindow window = new PopupWindow(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (layoutId != 0) {
            View v = LayoutInflater.from(context).inflate(layoutId, box, false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    // A tap on the custom layout reports null, which sets it apart from a text
                    // line.
                    listener.onClickView(null);
                }
            });
            box.addView(v);
        }
        // Copied into an ArrayList because a cancel line is appended and Arrays.asList alone is
        // fixed-size; a null array leaves only the cancel line and any layout.
        List<String> lines = new ArrayList<>();
        if (array != null) {
            lines.addAll(Arrays.asList(array));
        }
        lines.add(context.getString(R.string.cancel));
        for (int i = 0; i < lines.size(); i++) {
            // The cancel line is always last, so index size minus one marks it and its tap only
            // closes the window.
            final boolean cancel = i == lines.size() - 1;
            TextView tv = new TextView(context);
            tv.setText(lines.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            // Padding is in raw pixels.
            tv.setPadding(0, 30, 0, 30);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    if (!cancel) {
                        // A picked line reports its displayed text.
                        listener.onClickView(((TextView) v).getText().toString());
                    }
                }
            });
            box.addView(tv);
        }
        // The context must be an Activity; the window is shown over its decor view at the bottom.
        View root = ((Activity) context).getWindow().getDecorView();
        window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        return window;
    }

    /**
     * The comment/report window under anchor: first_btn deletes for the author (isLoginUser) and
     * comments for others, second_btn reports; both go to listener.
     */
    public static PopupWindow showForumCommentWindow(Context context, View anchor, boolean isLoginUser, View.OnClickListener listener) {
        LinearLayout box = new LinearLayout(context);
        // A LinearLayout is horizontal by default, so the two buttons sit side by side.
        box.setBackgroundColor(context.getResources().getColor(R.color.blue_66ccff));
        int[] ids = {R.id.first_btn, R.id.second_btn};
        // The first button's text depends on isLoginUser; both buttons share listener, which tells
        // them apart by first_btn or second_btn.
        int[] texts = {isLoginUser ? R.string.forum_delete : R.string.forum_comment, R.string.forum_report};
        for (int i = 0; i < ids.length; i++) {
            TextView tv = new TextView(context);
            tv.setId(ids[i]);
            tv.setText(texts[i]);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(30, 20, 30, 20);
            tv.setOnClickListener(listener);
            box.addView(tv);
        }
        PopupWindow window = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Shown right below anchor with no offset.
        window.showAsDropDown(anchor);
        return window;
    }

    /**
     * The reward dialog: title, an amount field whose text goes to callBack as it changes, and
     * cancel (first) and confirm (second) buttons.
     */
    public static void shangCode(Context context, Dialog dialog, final EditTextCallBack callBack, String title,
                                 View.OnClickListener first, View.OnClickListener second) {
        LinearLayout box = new LinearLayout(context);
        // Title, field and button row are stacked vertically inside 30 pixels of padding.
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(30, 30, 30, 30);
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setTextColor(Color.BLACK);
        box.addView(tv);
        EditText et = new EditText(context);
        et.setId(R.id.et_input);
        // The number input type accepts digits with an optional sign; the raw, untrimmed text goes
        // to callBack after each change.
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callBack.onTextInput(s.toString());
            }
        });
        box.addView(et);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        // The buttons carry the ids first_btn and second_btn.
        cancel.setId(R.id.first_btn);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(first);
        Button ok = new Button(context);
        ok.setId(R.id.second_btn);
        ok.setText(R.string.forum_shang_confirm);
        ok.setOnClickListener(second);
        buttons.addView(cancel);
        buttons.addView(ok);
        box.addView(buttons);
        // The given dialog's content is replaced and it is shown.
        dialog.setContentView(box);
        dialog.show();
    }


    /** text drawn at editText's text size in the colour colorRes, for an image span (an @-mention). */
    public static Bitmap createBitmap(String text, EditText editText, int colorRes) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Uses the edit field's text size in pixels so the image lines up with the typed text.
        paint.setTextSize(editText.getTextSize());
        paint.setColor(editText.getResources().getColor(colorRes));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Width is the measured text width rounded up and height spans ascent to descent; empty
        // text measures 0 wide and yields null.
        int w = (int) Math.ceil(paint.measureText(text));
        int h = (int) Math.ceil(fm.descent - fm.ascent);
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The baseline sits at minus ascent, since ascent is negative, so the tallest glyphs reach
        // the top edge.
        new Canvas(b).drawText(text, 0, -fm.ascent, paint);
        return b;
    }

    /** A tip over the activity with an OK button. */
    public static void showTip(Activity activity, String text) {
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
    /** A number given as text (e.g. an area), shown as getWellFloat(float) shows it; "" when it is none. */
    public static String getWellFloat(String value) {
        try {
            // Null makes parseFloat throw NullPointerException, caught to give ""; non-numeric
            // text comes back as given, so "12.0" gives "12" and "abc" gives "abc".
            return getWellFloat(Float.parseFloat(value));
        } catch (NumberFormatException | NullPointerException e) {
            return value == null ? "" : value;
        }
    }

    /** Loads a picture into the view at the given size in pixels. */
    public static void resizeFresco(com.facebook.drawee.view.SimpleDraweeView iv, String url, int width, int height) {
        // The minimum size is set only when both sides are positive; the URL goes to the view's
        // setImageURL either way.
        if (width > 0 && height > 0) {
            iv.setMinimumWidth(width);
            iv.setMinimumHeight(height);
        }
        iv.setImageURL(url);
    }
}

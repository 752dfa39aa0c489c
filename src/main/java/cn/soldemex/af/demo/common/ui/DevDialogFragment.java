package cn.soldemex.af.demo.common.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.SystemClock;

import cn.soldemex.af.util.SharedPrefsUtils;

import com.soldatra.dalvodor.BuildConfig;
import com.soldatra.dalvodor.common.AppConstants;
import com.soldatra.dalvodor.config.DalvodorConfig;

/**
 * Developer information (version, device, user, city, push id), opened by tapping a title five
 * times in a row in debug builds. Release builds ignore the taps.
 */
public class DevDialogFragment extends DialogFragment {

    private static final int TAPS = 5;
    private static final long MAX_INTERVAL = 1000;

    private static int sTaps;
    private static long sLastTap;

    /**
     * Counts a tap; taps more than MAX_INTERVAL ms apart start a new count.
     */
    public static void detect(FragmentManager fm) {
        if (!BuildConfig.DEBUG && !DalvodorConfig.DEBUG) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        sTaps = now - sLastTap > MAX_INTERVAL ? 1 : sTaps + 1;
        sLastTap = now;
        if (sTaps >= TAPS) {
            sTaps = 0;
            new DevDialogFragment().show(fm, DevDialogFragment.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String info = "版本: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"
                + "\n设备: " + DalvodorConfig.getUUID()
                + "\n用户: " + DalvodorConfig.uid
                + "\n城市: " + DalvodorConfig.getCurrentCity() + " " + DalvodorConfig.getCurrentCityCode()
                + "\n推送: " + SharedPrefsUtils.getString(AppConstants.Prefs.KEY_JPUSH_REGID);
        return new AlertDialog.Builder(getActivity()).setTitle("开发者信息").setMessage(info)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}

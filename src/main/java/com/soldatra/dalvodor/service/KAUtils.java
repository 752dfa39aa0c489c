/*
 * Keeps a small text log in an external "ka" directory and shows it in a dialog. log appends
 * timestamped entries to log.txt, detect opens the viewer after a burst of rapid calls, and the
 * dialog reads the file into a scrolling text view with a button that deletes it. upload sends a
 * text as an analytics event tagged with the SDK version and device model. detect keeps its state
 * in static fields, so the burst count is shared by every caller in the process.
 */
package com.soldatra.dalvodor.service;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.FileUtils;

import com.soldatra.dalvodor.R;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class KAUtils extends AfDialogFragment<AfDialogFragment.DefaultDialogListener> {

    /**
     * Counts calls that arrive within MAX_INTERVAL ms of the previous one, and a longer gap resets
     * the count to 0. With MAX_COUNT 4 the count must reach 5, so six calls each under 3 s apart
     * open the dialog. The count then restarts at 0.
     */
    public static void detect(FragmentManager fm) {
        long now = System.currentTimeMillis();
        if (now - time > MAX_INTERVAL) {
            count = 0;
        }
        else {
            count++;
        }
        System.err.println("detect count:" + count);
        // time is updated on every call, so the interval is measured between consecutive calls,
        // not from the first call of the burst.
        time = now;

        if (count > MAX_COUNT) {
            count = 0;
            show(fm);
        }
    }


    /**
     * Starts at class load time, so calls made within 3 s of loading already count toward a burst.
     */
    private static long time = System.currentTimeMillis();
    private static int count = 0;
    private static int MAX_COUNT = 4;
    private static int MAX_INTERVAL = 3000;

    /**
     * Builds a new dialog on each call, and it closes when the user touches outside it.
     */
    public static void show(FragmentManager fm) {
        KAUtils f = new KAUtils();
        f.setCanceledOnTouchOutside(true);
        f.setAlert(true);
        f.show(fm, false);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_framelayout;
    }


    @Override
    protected void onOkPressed() {
        super.onOkPressed();
        try {
            // Only log.txt is removed and the "ka" directory stays. Exceptions here are ignored.
            File d = FileUtils.getExternal(getActivity(), "ka");
            if (d.exists()) {
                File f = new File(d, "log.txt");
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreateAlertDialog(AlertDialog.Builder adb) {
        super.onCreateAlertDialog(adb);
        // The positive button passes its clicks to this fragment's onClick.
        adb.setPositiveButton("删除日志", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        // The inflated layout is used as a ViewGroup. A ScrollView filling it holds a single
        // TextView, so long logs can scroll.
        ScrollView sv = new ScrollView(getActivity());
        ViewGroup vg = (ViewGroup) contentView;
        vg.addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv = new TextView(getActivity());
        sv.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        File dir = FileUtils.getExternal(getActivity(), "ka");
        // When the directory or file is missing, the text view stays empty. A read error is shown
        // as the exception text instead.
        try {
            if (dir.exists()) {
                File f = new File(dir, "log.txt");
                if (f.exists()) {
                    FileReader fr = new FileReader(f);
                    String log = readFile(f);
                    tv.setText(log);
                }
            }
        } catch (Exception e) {
            tv.setText(e.toString());
        }
    }

    /**
     * Reads the whole file with one read, sized by available(), and decodes it as UTF-8. Errors
     * are printed and rethrown, and initContentView then shows them in the dialog.
     */
    public String readFile(File file) throws IOException {
        String result = "";
        try {
            FileInputStream fin = new FileInputStream(file);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            result = new String(buffer, StandardCharsets.UTF_8);
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    /**
     * Sends txt as the label of an analytics event named "ka", with the SDK version and device
     * model as parameters.
     */
    public static void upload(Context ctx, String txt) {
        Map<String, Object> map = new HashMap<>();
        map.put("SDK", AppUtils.getSDKVersion());
        map.put("MODEL", AppUtils.getModel());
        TCAgent.onEvent(ctx, "ka", txt, map);
    }

    /**
     * Returns at once when ctx is null. Creates the directory and the file on first use, then
     * appends at the end of the file.
     */
    public static void log(Context ctx, String txt) {
        if (ctx == null) {
            return;
        }
        try {
            File d = FileUtils.getExternal(ctx, "ka");
            if (!d.exists()) {
                d.mkdir();
            }
            File f = new File(d, "log.txt");
            if (!f.exists()) {
                f.createNewFile();
            }

            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            raf.seek(raf.length());
            // Each entry is a "MM-dd HH:mm:ss" timestamp and then the text. Each part is written
            // by writeUTF, which adds a two-byte length prefix before modified UTF-8. A newline
            // follows, written by writeChar as two bytes. Exceptions are ignored, so callers get
            // no error from logging.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            raf.writeUTF(sdf.format(Calendar.getInstance().getTime()));
            raf.writeUTF(txt);
            raf.writeChar(10);
            raf.close();
        } catch (Exception e) {

        }
    }
}

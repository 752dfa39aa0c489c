/*
 * Keeps the site navigation list as a static in-memory copy, backed by a serialized file in the
 * app's files directory. loadTopNav fetches through TopNavController, saves non-cached results
 * through saveTopNav, and then passes the results to an optional listener. readTopNav serves the
 * memory copy first and falls back to the file. writeObject and readObject perform Java
 * serialization and report failure as false or null instead of throwing.
 */
package com.soldatra.dalvodor.v3;

import android.content.Context;
import android.text.TextUtils;

import cn.soldemex.af.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class TopNavUtils {

    private static final String FN = "top.nav";
    /**
     * Null means not yet loaded. Once it is set, readTopNav returns it without touching the file.
     */
    private static List<TopNav> navs;

    public static void saveTopNav(Context context, List<TopNav> list) {
        navs = list;
        // When null is saved, the memory copy becomes an empty list, but the file still receives
        // the original null list.
        if (navs == null) {
            navs = new ArrayList<TopNav>(0);
        }
        // With a null context only the memory copy is updated.
        if (context != null) {
            writeObject(context.getFilesDir(), FN, list);
        }
    }

    public static List<TopNav> readTopNav(Context context) {
        if (navs != null) {
            return navs;
        }
        navs = (List<TopNav>) readObject(context.getFilesDir(), FN);
        // A missing or unreadable file yields a new empty list that is not cached. navs stays
        // null, so the next call reads the file again.
        if (navs == null) {
            return new ArrayList<TopNav>(0);
        }
        return navs;
    }

    public static void loadTopNav(Context context, boolean cache) {
        loadTopNav(context, cache, null);
    }

    public static void loadTopNav(final Context context, boolean cache,
                                  final TopNavController.NavListListener callback) {
        TopNavController controller = new TopNavController(context);
        controller.setListener(new TopNavController.NavListListener() {
            @Override
            public void onLoadTopNavSuccess(List<TopNav> list, boolean cached) {
                // Only non-cached results are persisted; cached ones go straight to the callback.
                if (!cached) {
                    TopNavUtils.saveTopNav(context, list);
                }
                if (callback != null) {
                    callback.onLoadTopNavSuccess(list, cached);
                }
            }
        });
        controller.loadTopNav(cache);
    }

    public static boolean writeObject(File f, String filename, Object obj) {
        // Returns false without touching the disk when the directory is null or the name is empty.
        if (f == null || TextUtils.isEmpty(filename)) {
            return false;
        }
        if (!f.exists() && !f.mkdirs()) {
            return false;
        }
        File file = new File(f, filename);
        FileOutputStream fos = null;
        try {
            // Returns true only after the object has been written and the stream closed. Any
            // exception closes the file stream and falls through to false.
            if (file.exists() || file.createNewFile()) {
                fos = new FileOutputStream(file);
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(obj);
                IOUtils.closeStream(out);
                return true;
            }
        } catch (Exception e) {
            IOUtils.closeStream(fos);
        }
        return false;
    }

    /**
     * Returns null for a missing file, a read failure or an unknown class, because every exception
     * is caught.
     */
    public static Object readObject(File f, String filename) {
        File file = new File(f, filename);
        ObjectInputStream in;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            Object obj = in.readObject();
            IOUtils.closeStream(in);
            return obj;
        } catch (Exception e) {
            IOUtils.closeStream(fis);
        }
        return null;
    }
}

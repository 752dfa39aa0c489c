/*
 * File helpers for app folders, Java serialisation of one object per file, file name extensions,
 * and the size and clearing of the cache folders. getCacheSize and clearCache walk the folder
 * trees through the recursive sizeOf and deleteContents.
 */
package cn.soldemex.af.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

public class FileUtils {

    public static File getInternal(Context context) {
        return context.getFilesDir();
    }

    /** The app's external files folder (its internal one when there is no external storage), or name inside it. */
    public static File getExternal(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return name == null ? base : new File(base, name);
    }

    /** Serialises obj (null too) to dir/name, replacing the file. Returns false on failure. */
    public static boolean writeObject(File dir, String name, Object obj) {
        ObjectOutputStream out = null;
        try {
            // The result of mkdirs is not checked. If the folder cannot be made, opening the file
            // throws and false is returned.
            dir.mkdirs();
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)));
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // closeStream accepts null, which covers the case where opening failed before out was
            // set.
            IOUtils.closeStream(out);
        }
    }

    /** The object written by {@link #writeObject}, or null when the file is missing or unreadable. */
    public static Object readObject(File dir, String name) {
        File f = new File(dir, name);
        if (!f.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            // The ObjectInputStream constructor reads the stream header and can throw after fis is
            // open, so fis is closed directly when in was never made.
            IOUtils.closeStream(in != null ? in : fis);
        }
    }

    /** Extension without the dot, "" when there is none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name: "a.b/c" has its dot at 1, before
        // the slash at 3, so it gives "". "dir/x.tar.gz" gives "gz".
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1);
    }

    public static long getCacheSize(Context context, boolean internal, boolean external) {
        long size = 0;
        if (internal) {
            size += sizeOf(context.getCacheDir());
        }
        if (external) {
            // getExternalCacheDir is null without external storage, and sizeOf counts that as 0.
            size += sizeOf(context.getExternalCacheDir());
        }
        return size;
    }

    /** Empties the cache folders; the folders themselves stay. */
    public static void clearCache(Context context, boolean internal, boolean external) {
        if (internal) {
            deleteContents(context.getCacheDir());
        }
        if (external) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /** e.g. 0B, 512B, 1.5K, 12.0M, 1.2G */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String units = "KMGT";
        double v = size;
        int i = -1;
        // Each pass divides by 1024 and moves up one unit, stopping at T: 1536 gives 1.5 with i at
        // 0, so "1.5K".
        while (v >= 1024 && i < units.length() - 1) {
            v /= 1024;
            i++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.1f%c", v, units.charAt(i));
    }

    private static long sizeOf(File f) {
        if (f == null) {
            return 0;
        }
        File[] children = f.listFiles();
        if (children == null) {
            // listFiles is null for a plain file, or for a folder that cannot be listed, and then
            // the file's own length is used.
            return f.length();
        }
        long size = 0;
        for (File c : children) {
            size += sizeOf(c);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File c : children) {
                // Each child is emptied before it is deleted, since a folder that still has
                // contents cannot be deleted.
                deleteContents(c);
                c.delete();
            }
        }
    }
}

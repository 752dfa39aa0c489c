// Stand-in for AndBase's AbFileUtil (com.ab.util): clears AndBase's download folder, download/<package> on the
// external storage.
package com.ab.util;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class AbFileUtil {

    public static boolean clearDownloadFile() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            deleteFile(new File(Environment.getExternalStorageDirectory(), "download/" + app.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }
}

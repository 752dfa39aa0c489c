/*
 * Caches a single BaseResponse on disk with Java object serialization, under the app cache
 * directory, through a lazily created shared instance. setParams must run first, because getDir,
 * readObjectFromFile, writeObjectToFile and deleteaCache all use context, which starts null.
 * readObjectFromFile asks isOver whether the file has outlived cacheTime. An expired file is
 * deleted and read as null. Errors are printed and swallowed, so callers see null or a missing
 * file, never an exception.
 */
package com.soldatra.dalvodor.util;

import android.content.Context;

import cn.soldemex.af.util.FileUtils;

import com.soldatra.dalvodor.model.BaseResponse;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileManager {
    /**
     * Age limit in milliseconds. 0 means entries never expire, and any negative value makes every
     * entry expired.
     */
    private int cacheTime = 0;
    private String folder = "dalvodor";
    private String filename = "cache";
    private static FileManager instance = null;
    private Context context;
    
    /**
     * 获取单例对象
     * @return
     */
    public static FileManager getInstance() {
        // The first call creates the instance with default folder and filename but a null context.
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }
    /**
     * 设置相关参数
     * @param context   主程序上下文
     * @param filefolder    文件保存目录
     * @param filename  文件名
     * @param cachetime 缓存有效期
     */
    public void setParams(Context context, String filefolder, String filename, int cachetime) {
        this.context = context;
        this.folder = filefolder;
        this.filename = filename;
        this.cacheTime = cachetime;
    }
    /**
     * 获取文件存储目录
     * @return 文件存储目录
     */
    private String getDir() {
        // With folder "dalvodor" this yields "<cacheDir>/dalvodor/", and the trailing slash keeps
        // later concatenation well formed.
        return context.getApplicationContext().getCacheDir().getAbsolutePath() + "/" + folder + "/";
    }
    /**
     * 删除缓存
     */
    public void deleteaCache() {
        String root = context.getApplicationContext().getCacheDir().getAbsolutePath();
        File f = new File(root);
        // The clearing call is skipped when the app cache root does not exist.
        if(f.exists()){
        	FileUtils.clearCache(context.getApplicationContext(), true, false);
        }
    }
    /**
     * 删除本地文件
     * @param f 要删除的文件
     */
    public void deleteObjectFromFile(File f){
    	try {
            if (f.exists()) {
                // The boolean result of delete is ignored, so a failed delete goes unnoticed.
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
     * 从本地文件读取对象数据
     * @return  若文件存在，返回文件包含对象，否则返回null
     */
    public BaseResponse readObjectFromFile() {
        String basepath = this.getDir();
        BaseResponse ret = null;
        // The .json suffix is only a name; the content is serialization output from
        // writeObjectToFile.
        File f = new File(basepath, filename + ".json");
        if (f.exists()) {
            // An expired file is removed here, and ret stays null.
            if (isOver(f)) {
                deleteObjectFromFile(f);
            } else {
            	ObjectInputStream ois;
            	FileInputStream fis = null;
                try {
                    fis = new FileInputStream(f);
                    ois = new ObjectInputStream(fis);
                    ret = (BaseResponse) ois.readObject();
                    // Closing the object stream also closes fis beneath it.
                    close(ois);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure, such as a corrupt file or a class mismatch, only fis is
                    // closed and null is returned.
                    if (fis != null) close(fis);
                }
            }
        }
        return ret;
    }
    /**
     * 将数据对象写入本地文件
     * @param obj   被写入对象（该类需要实现Serializble接口）
     */
    public void writeObjectToFile(BaseResponse obj) {
        String path = this.getDir();
        File dir = new File(path);
        // mkdir creates only the last level, which works because its parent is the app cache
        // directory.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // A null obj writes nothing, though the directory may already have been created above.
        if (obj != null) {
            FileOutputStream fos = null;
            try {
                File f = new File(dir, filename + ".json");
                if (!f.exists()) {
                    f.createNewFile();
                }
                fos = new FileOutputStream(f);
                // FileOutputStream truncates the file, so each write replaces the previous cached
                // object.
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(obj);
                close(oos);
            }catch(Exception e){
                e.printStackTrace();
                if (fos != null) close(fos);
            }
        }
    }
    /**
     * 判断文件是否超过保存期限
     * @param f 文件
     * @return true:过期，false:有效
     */
    public boolean isOver(File f) {
        boolean over = false;
        // Example: cacheTime 60000 and a file last modified 90 seconds ago gives 90000 > 60000, so
        // the file is expired.
        if (cacheTime != 0) {
            if (cacheTime < 0) {
                over = true;
            } else {
                // A missing file counts as not expired.
                if (f.exists()) {
                    long lastmodified = f.lastModified();
                    if (System.currentTimeMillis() - lastmodified > cacheTime) {
                        over = true;
                    }
                }
            }
        }
        return over;
    }
    
	/**
	 * Used on both success and error paths so that a close failure is printed, not thrown.
	 */
	public void close(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Process-wide cache of region records (code, title, hot flag, phone, phone label) parsed from a
 * JSON envelope whose list sits in the data field. The first getInstance call loads the list from
 * a downloaded copy in external files, otherwise from the bundled asset, otherwise starts a
 * background download. downloadRegion replaces the cached list and rewrites the local copy, so
 * later launches read the newer file first. The download and the title lookups lock on
 * RegionUtil.class so a lookup never sees a half-replaced list.
 */
package com.soldatra.dalvodor.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.IOUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.volley.Controller;

import com.google.gson.Gson;
import com.soldatra.dalvodor.common.AppConstants;
import com.soldatra.dalvodor.config.DalvodorConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class RegionUtil {
    private static final String TAG = "RegionUtil";
    private static RegionUtil   instance;
    private List<Region>        mRegions;

    /**
     * Load order: the file saved by downloadRegion, then the bundled asset, then the network.
     * mRegions stays null until one of them succeeds.
     */
    private RegionUtil(Context context) {
        InputStream fis = null;
        try {
            Log.i(TAG, "load regions from city.json");
            fis = new FileInputStream(new File(context.getExternalFilesDir(null), "city.json"));
        } catch (IOException e) {
            Log.w(TAG, "load regions from city.json failed for: " + e);
        }

        AssetManager am = context.getAssets();
        if (fis == null) {
            try {
                Log.i(TAG, "load regions from asset");
                fis = am.open("city.json");
            } catch (IOException e) {
                Log.e(TAG, "load regions from asset failed for: " + e);
            }
        }

        if (fis == null) {
            // The download runs on its own thread, so the constructor returns with mRegions still
            // null and lookups return null or empty until it finishes.
            updateRegion(context, URLConst.REGION_URL);
        } else {
            Gson gson = new Gson();
            InputStreamReader in = new InputStreamReader(fis);
            Type type = Controller.type(BaseResponse.class, Controller.type(List.class, Region.class));
            // 注意城市数据字段为data
            BaseResponse<List<Region>> resp = gson.fromJson(in, type);
            mRegions = resp.getData();
        }

        Log.i(TAG, "load regions: " + mRegions);
    }

    /**
     * 本地时间戳早于当前时间时下载城市数据
     *
     * @param context
     * @param url
     */
    public static void updateRegion(Context context, String url) {
        if (context != null) {
            long time = System.currentTimeMillis();
            // The stored timestamp is the time of the last successful save, so any later call sees
            // it as earlier than now and downloads again.
            if (SharedPrefsUtils.getLong(AppConstants.Prefs.KEY_REGION_TIMESTAMP) < time) {
                if (!TextUtils.isEmpty(url)) {
                    downloadRegion(context, url, "city.json");
                }
            }
        }
    }

    /**
     * 下载城市数据并保存到本地文件
     *
     * @param context
     * @param url
     * @param fileName
     */
    public static void downloadRegion(final Context context, final String url, final String fileName) {
        // Each call starts a new thread. Holding the class lock for the whole request serializes
        // overlapping downloads with each other and with the lookup methods.
        new Thread() {
            @Override
            public void run() {

                synchronized (RegionUtil.class) {
                    try {
                        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                        http.setRequestMethod("GET");
                        http.setDoInput(true);
                        int code = http.getResponseCode();
                        Log.i(TAG, "code : " + code);
                        switch (code) {

                            // A 304 response takes the same path as 200 and reads the body from
                            // the connection.
                            case HttpURLConnection.HTTP_NOT_MODIFIED:
                            case HttpURLConnection.HTTP_OK:
                                InputStream in = http.getInputStream();
                                in = IOUtils.readSocketStream(in, 0);
                                if (RegionUtil.getInstance(context) != null) {
                                    Log.i(TAG, "update regions");
                                    Gson gson = new Gson();
                                    InputStreamReader inr = new InputStreamReader(in);
                                    // Parses the envelope first, then turns its data field back
                                    // into a string and parses that as the region list.
                                    BaseResponse resp = gson.fromJson(inr, BaseResponse.class);
                                    RegionUtil.getInstance(context).mRegions = gson.fromJson(resp.getData()
                                            .toString(), Controller.type(List.class, Region.class));
                                    Log.i(TAG, "load regions:" + RegionUtil.getInstance(context).mRegions);
                                    Log.i(TAG, "save regions");

                                    // Overwrites the file the constructor reads first, so the next
                                    // process start uses this copy instead of the asset.
                                    FileOutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(null), fileName));
                                    in.reset();
                                    byte[] buf = new byte[1024];
                                    int length = 0;
                                    while ((length = in.read(buf)) != -1) {
                                        out.write(buf, 0, length);
                                        out.flush();
                                    }
                                    out.flush();
                                    in.close();
                                    out.close();
                                    // The timestamp is written only after the file has been saved.
                                    // A failed download leaves it unchanged.
                                    SharedPrefsUtils.putLong(AppConstants.Prefs.KEY_REGION_TIMESTAMP, System.currentTimeMillis());
                                    Log.i(TAG, "save regions successfully!");
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // Every failure, including network errors, is logged and swallowed, and
                        // the previous list stays in place.
                        Log.d("", e.getMessage());
                    }
                }
            }
        }.start();
    }

    /**
     * Lazy singleton without synchronization. The Context of the first caller is the one used for
     * loading.
     */
    public static RegionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RegionUtil(context);
        }
        return instance;
    }

    /**
     * Returns the code of the first region whose title contains the city as a substring, so list
     * order decides between overlapping titles. It returns null when nothing matches or nothing is
     * loaded.
     */
    private String getRegionCode(String city) {
        synchronized (RegionUtil.class) {
            if (mRegions != null) {
                for (Region region : mRegions) {
                    if (region.getTitle().contains(city)) {
                        return region.getCode();
                    }
                }
            }
            return null;
        }
    }

    /**
     * 根据当前城市获取绑定手机号的标签
     *
     * @return
     */
    public String getRegionPhoneLabel() {
        // Falls back to the configured default city when no current city is set.
        String city = DalvodorConfig.getCurrentCity();
        if (city == null) {
            city = DalvodorConfig.DEFAULT_CITY_NAME;
        }
        return getRegionPhoneLabel(city);
    }

    /**
     * 根据城市获取绑定手机号
     *
     * @return
     */
    private String getRegionPhone(String city) {
        synchronized (RegionUtil.class) {
            if (mRegions != null) {
                for (Region region : mRegions) {
                    if (region.getTitle().contains(city)) {
                        return region.getPhone();
                    }
                }
            }
            return null;
        }
    }


    /**
     * 根据城市获取绑定手机号的标签
     *
     * @return
     */
    private String getRegionPhoneLabel(String city) {
        synchronized (RegionUtil.class) {
            if (mRegions != null) {
                for (Region region : mRegions) {
                    if (region.getTitle().contains(city)) {
                        return region.getPhoneLabel();
                    }
                }
            }
            return null;
        }
    }


    /**
     * 根据当前城市获取code
     *
     * @return
     */
    public String getRegionCode() {
        // Same default city as getRegionPhoneLabel().
        String city = DalvodorConfig.getCurrentCity();
        if (city == null) {
            city = DalvodorConfig.DEFAULT_CITY_NAME;
        }
        return getRegionCode(city);
    }

    /**
     * With hotOnly it returns a fresh filtered list. Otherwise it returns the cached list itself,
     * or a new empty list if nothing is loaded.
     */
    public List<Region> getRegions(boolean hotOnly) {
        if (hotOnly) {
            List<Region> rl = new ArrayList<>();
            if (mRegions != null) {
                for (Region r : mRegions) {
                    if (r.isHot()) {
                        rl.add(r);
                    }
                }
            }
            return rl;
        }
        if (mRegions == null) {
            return new ArrayList<>(0);
        }
        return mRegions;
    }

    /**
     * Gson fills these fields by their JSON names, and getCode/setCode expose the id field.
     */
    public static class Region extends BaseResponse {
        private String id;
        private String title;

        private int is_hot;
        private String name;
        private String phone;
        private String phone_label;

        public String getCode() {
            return id;
        }

        public void setCode(String code) {
            this.id = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Only a positive is_hot counts as hot; 0 and negative values do not.
         */
        public boolean isHot() {
            return is_hot > 0;
        }

        public String getName() {
            return name;
        }


        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoneLabel() {
            return phone_label;
        }

        public void setPhoneLabel(String phone_label) {
            this.phone_label = phone_label;
        }
    }
}

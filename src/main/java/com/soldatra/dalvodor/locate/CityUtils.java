/*
 * Keeps the chosen city name in shared preferences and the city list in city.json under the app's
 * files directory. getCityList reads that file and falls back to the built-in DEFAULT_LIST JSON
 * when reading fails, so callers get a list either way. The two lookups return the first listed
 * city whose name starts with the given text.
 */
package com.soldatra.dalvodor.locate;

import android.content.Context;

import cn.soldemex.af.util.FileUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.volley.Controller;

import com.google.gson.Gson;
import com.soldatra.dalvodor.common.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class CityUtils {
    /**
     * Two built-in entries used when city.json cannot be read. Gson skips JSON fields that
     * CityInfo does not declare.
     */
    public static final String DEFAULT_LIST = "[{\"id\":\"2\",\"name\":\"\\u5357\\u4eac\",\"title\":\"\\u5357\\u4eac\\u5e02\",\"abbr\":\"nj\",\"pinyin\":\"nanjing\",\"phone\":\"4000000000\",\"phone_label\":\"400-000-0000\"},{\"id\":\"60\",\"name\":\"\\u76d0\\u57ce\",\"title\":\"\\u76d0\\u57ce\\u5e02\",\"abbr\":\"yc\",\"pinyin\":\"yancheng\",\"phone\":\"4000000000\",\"phone_label\":\"400-000-0000\"}]";

    public static String getSavedCity() {
        return SharedPrefsUtils.getString(AppConstants.Prefs.LOCATION_CITY);
    }

    public static void saveCity(Context context, CityInfo info) {
        // Only the name is stored, not the id or phone.
        SharedPrefsUtils.putString(AppConstants.Prefs.LOCATION_CITY, info.getName());
    }

    @SuppressWarnings("unchecked")
    public static List<CityInfo> getCityList(Context context) {
        List<CityInfo> list = new ArrayList<CityInfo>();
        try {
            // Any exception from the read, including addAll receiving null, switches to the
            // default list.
            List<CityInfo> tmp = (List<CityInfo>) FileUtils.readObject(context.getFilesDir(), "city.json");
            list.addAll(tmp);
        } catch (Exception e) {
            Gson gson = new Gson();
            list.addAll((List<CityInfo>) gson.fromJson(DEFAULT_LIST, Controller.type(List.class,
                            CityInfo.class)));
        }
        return list;
    }

    public static void saveCityList(Context context, List<CityInfo> list) {
        FileUtils.writeObject(context.getFilesDir(), "city.json", list);
    }

    public static String getRegionCode(Context context, String name) {
        for(CityInfo info:getCityList(context)){
            // Prefix match in list order. A located name that is the start of a stored title finds
            // that entry, and the first such entry wins.
            if(info.getName().startsWith(name)){
                return info.id;
            }
        }
        return null;
    }
    public static CityInfo getCity(Context context, String name) {
        for(CityInfo info:getCityList(context)){
            if(info.getName().startsWith(name)){
                return info;
            }
        }
        return null;
    }
}

package com.brivazo.tt.ui.helper;

import android.content.Context;

import com.soldatra.dalvodor.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The IM's GIF emoticons: a message "[name]" names the raw resource tt_name (a GIF) of the app, if it has one.
 */
public class Emoparser {

    private static Emoparser instance;
    private final Map<String, Integer> gifs = new HashMap<String, Integer>();

    private Emoparser(Context context) {
        for (Field f : R.raw.class.getFields()) {
            if (f.getName().startsWith("tt_")) {
                try {
                    gifs.put("[" + f.getName().substring(3) + "]", f.getInt(null));
                } catch (IllegalAccessException e) {
                    // a public static int: not reached
                }
            }
        }
    }

    public static synchronized Emoparser getInstance(Context context) {
        if (instance == null) {
            instance = new Emoparser(context);
        }
        return instance;
    }

    public boolean isMessageGif(CharSequence content) {
        return content != null && gifs.containsKey(content.toString());
    }

    public int getResIdByCharSequence(CharSequence content) {
        Integer id = gifs.get(content.toString());
        return id == null ? 0 : id;
    }
}

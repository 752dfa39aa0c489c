// Stand-in for AndBase's com.ab.http.AbRequestParams: the text and file parameters of a request.
package com.ab.http;

import com.ab.http.entity.mine.content.ContentBody;
import com.ab.http.entity.mine.content.FileBody;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {
    final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    final Map<String, ContentBody> fileParams = new LinkedHashMap<String, ContentBody>();

    /** A null key or value is left out. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /** A null key or file is left out. */
    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, new FileBody(file));
        }
    }
}

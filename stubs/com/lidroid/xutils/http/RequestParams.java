// Stand-in for xUtils 2's RequestParams: the form fields HttpUtils.send posts.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> mBodyParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        mBodyParams.add(new String[]{name, value});
    }

    public List<String[]> getBodyParams() {
        return mBodyParams;
    }
}

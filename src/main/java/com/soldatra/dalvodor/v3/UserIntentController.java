/*
 * Loads and saves the user's intent form. getOptions fetches the form configuration, which is a
 * title, option fields with their choices, and rules; saveOptions posts the values the user chose.
 * Each call runs its own new task, and results reach the OptionListener set on the controller
 * through onLoadOptionsSuccess or onSaveOptionsSuccess. The save task appends the caller's map as
 * form fields after the base request body.
 */
package com.soldatra.dalvodor.v3;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.volley.IUrl;
import cn.soldemex.af.volley.RestError;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UserIntentController extends AppController<UserIntentController.OptionListener> {

    public UserIntentController(Context context) {
        super(context);
    }

    public void getOptions() {
        GetReqest request = new GetReqest();
        GetTask task = new GetTask();
        // Parsed straight into IntentInfo and passed to onLoadOptionsSuccess.
        task.load(request, IntentInfo.class, false);
    }

    public void saveOptions(Map<String, String> params) {
        SetRequest request = new SetRequest();
        SetTask task = new SetTask();
        // setMap must run before load, because getBody reads the map to build the body.
        task.setMap(params);
        task.load(request, BaseResponse.class, false);
    }


    public static interface OptionListener {
        void onLoadOptionsSuccess(IntentInfo info);

        void onSaveOptionsSuccess(BaseResponse resp);
    }

    public static class SetRequest extends BasePostRequest {
    }

    public static class GetReqest extends BasePostRequest {
    }

    /**
     * One form field: name is the field key and options lists the values that can be chosen.
     */
    public static class OptionInfo implements Serializable {
        public String name;
        public String title;
        public List<String> options;
    }

    public static class IntentInfo implements Serializable {
        public String title;
        public List<OptionInfo> fields;
        public List<String> rules;

        /**
         * Both counts are null-safe: a response without fields or rules gives 0.
         */
        public int getOptionsCount() {
            return fields == null ? 0 : fields.size();
        }

        public int getRulesCount() {
            return rules == null ? 0 : rules.size();
        }
    }

    private class GetTask extends AppController<OptionListener>.AppBaseTask<BaseRequest, IntentInfo> {
        @Override
        public IUrl getUrl() {
            return new URLConst.Url("fill-user-info-config").get();
        }

        @Override
        public void onSuccess(IntentInfo bean, boolean cached) {
            mListener.onLoadOptionsSuccess(bean);
        }

        @Override
        public void onError(RestError e) {
            super.onError(e);
        }
    }

    private class SetTask extends AppController<OptionListener>.AppBaseTask<BaseRequest, BaseResponse> {
        Map map;

        public void setMap(Map map) {
            this.map = map;
        }

        /**
         * Joins the map into key=value pairs separated by '&', encoding each value with the task's
         * parameter encoding, and appends them to the base body after a '&'. For keys city and
         * size (values A and 2) in that iteration order, the result is base + "&city=A&size=2". An
         * empty map leaves base + "&". Pair order follows the map's key iteration.
         */
        @Override
        protected String getBody(BaseRequest params) {
            StringBuilder sb = new StringBuilder();
            for (Object key : map.keySet()) {
                sb.append(key);
                sb.append('=');
                sb.append(StringUtils.getRequestParamValue(map.get(key), getParamsEncoding()));
                sb.append('&');
            }
            // Removes the trailing '&' left by the last pair.
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return super.getBody(params) + "&" + sb.toString();
        }

        @Override
        public IUrl getUrl() {
            return new URLConst.Url("user/info/fill").post();
        }

        @Override
        public void onSuccess(BaseResponse bean, boolean cached) {
            mListener.onSaveOptionsSuccess(bean);
        }

        @Override
        public void onError(RestError e) {
            super.onError(e);
        }
    }
}

/*
 * Fetches the weekly activity history and passes the result to a MondayLishiListener. load starts
 * a new LoadTask that sends the request to URLConst.WEEKACTIVITY_HISTORY and parses the reply into
 * Response, a list of Monday records that each carry a User. Both callbacks call mListener
 * directly, so the listener held by the AppController base must be set before a reply arrives.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;

import cn.soldemex.af.demo.common.api.AppController;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.RandomUtils;
import cn.soldemex.af.volley.RestError;

import java.util.List;

public class MondayLishiController extends AppController<MondayLishiController.MondayLishiListener> {

    public MondayLishiController(Context context) {
        super(context);
    }


    /**
     * Uses MondaySpecialController.Request as its request type, and each call creates a fresh
     * LoadTask.
     */
    public void load(MondaySpecialController.Request request, boolean showLoading) {
        new LoadTask().load(request, Response.class, showLoading);
    }

    public static interface MondayLishiListener {
        public void onLishiSuccess(Response data);

        public void onLishiFailure(RestError e);
    }

    public static class Response extends BaseInfo {
        public List<Monday> list;
        public String blank;

        @Override
        public void mock() {
            super.mock();
            // Asks the base mock helper for five Monday entries.
            list = mockList(5, Monday.class);
        }
    }

    public static class Monday extends BaseInfo {
        public int id;
        public int activity_num;
        public int status;
        public User user;
        public int product_id;
        public String product_title;
        public String cover;
        public String final_price;
        public String original_price;
        public String hu;
        public String fang;
        public String activity_date;

        @Override
        public void mock() {
            super.mock();
            this.id = RandomUtils.genInt(10000);
            activity_num = RandomUtils.genInt(10);
            // A random status lets mock rows reach the different description branches in
            // MondayHistoryListItem.setData.
            status = RandomUtils.genInt(5);
            // Every mock row gets a User, so the branch that reads user fields has data. Its date
            // is a literal pattern string, not a real date.
            user = new User();
            user.phone = "16112345678";
            user.num = String.valueOf(RandomUtils.genInt(1000));
            user.date = "yyyy-MM-dd";
            this.product_id = RandomUtils.genInt(1000);
            this.product_title = RandomUtils.genGBK(10);
            this.final_price = String.valueOf(RandomUtils.genInt(1000));
            this.original_price = String.valueOf(RandomUtils.genInt(1000));
            this.hu = String.valueOf(RandomUtils.genInt(1000));
            this.fang = String.valueOf(RandomUtils.genInt(1000));
        }
    }

    public static class User extends BaseInfo {
        public String num;
        public String phone;
        public String date;
    }


    /**
     * Binds the history URL to the response type and forwards each outcome to the matching
     * listener method.
     */
    private class LoadTask extends AppBaseTask<MondaySpecialController.Request, Response> {

        @Override
        public URLConst.Url getUrl() {
            return URLConst.WEEKACTIVITY_HISTORY;
        }

        @Override
        public void onSuccess(Response data, boolean cache) {
            mListener.onLishiSuccess(data);
        }

        @Override
        public void onError(RestError e) {
            // The listener receives the RestError describing the failure.
            mListener.onLishiFailure(e);
        }
    }

}

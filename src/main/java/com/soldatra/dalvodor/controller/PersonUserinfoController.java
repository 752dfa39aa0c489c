/*
 * Fetches the current user's profile and reports it to a PersonUserInfoListener. Each getUserInfo
 * call starts a fresh PersonInfoTask, which requests a list of PersonResponse from the
 * PERSON_USERINFO address. On success the first entry is stored through DalvodorConfig.setUser
 * before the listener hears of it. Network errors and logic errors both reach onUserInfoFail as
 * text, from getMessage and getDesc respectively.
 */
package com.soldatra.dalvodor.controller;

import android.content.Context;

import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.URLConst;
import com.soldatra.dalvodor.common.gson.LogicError;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.person.PersonRequest;
import com.soldatra.dalvodor.model.person.PersonResponse;

import java.util.List;

/**
 * 加载用户信息
 */

public class PersonUserinfoController extends Controller<PersonUserinfoController.PersonUserInfoListener> {
    public PersonUserinfoController(Context context) {
        super(context);
    }

    public void getUserInfo(PersonRequest req, boolean needCache) {
        PersonInfoTask pe = new PersonInfoTask();
        pe.load2List(req, PersonResponse.class, needCache);
    }
    private class PersonInfoTask extends Controller<PersonUserInfoListener>.RequestObjectTask<PersonRequest, List<PersonResponse>> {
        @Override
        public void onSuccess(List<PersonResponse> out, boolean fromCache) {
            // Only the first entry is stored, so the list must hold at least one element; get(0)
            // on an empty list throws before the listener is called.
            DalvodorConfig.setUser(out.get(0));
            mListener.onUserInfoSuccess(out);
        }

        @Override
        public URLConst.Url getUrl() {
            return URLConst.PERSON_USERINFO;
        }

        @Override
        public void onError(NetworkError error) {
            mListener.onUserInfoFail(error.getMessage());
        }
        @Override
        public void onLogicError(LogicError error) {
            mListener.onUserInfoFail(error.getDesc());
        }
    }

    public interface PersonUserInfoListener {
        void onUserInfoSuccess(List<PersonResponse> persons);

        void onUserInfoFail(String message);
    }
}

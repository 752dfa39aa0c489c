/*
 * A SimpleController for LoginResponse whose setUrl passes every url through post() before handing
 * it to the base class.
 */
package com.soldatra.dalvodor.my;

import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;

import com.soldatra.dalvodor.model.user.LoginResponse;

public class LoginController extends SimpleController<LoginResponse> {

    public LoginController(SimpleController.SimpleListener<LoginResponse> l) {
        super(l);
    }

    @Override
    public SimpleController<LoginResponse> setUrl(URLConst.Url url) {
        return super.setUrl(url.post());
    }
}

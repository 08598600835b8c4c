/*
 * Request type for the real-name identification endpoint. It supplies the relative path and the
 * Jackson type used to read a ResponseBean wrapping a LoginBean.
 */
package com.galravex.gamesdk.ui.realname;

import com.fasterxml.jackson.core.type.TypeReference;
import com.galravex.gamesdk.login.bean.LoginBean;
import com.galravex.gamesdk.network.BaseHttpRequest;
import com.galravex.gamesdk.network.bean.ResponseBean;

/**
 * 实名认证
 */
public class RealNameRequest extends BaseHttpRequest<ResponseBean<LoginBean>> {

    @Override
    protected TypeReference setTypeReference() {
        // The empty anonymous subclass keeps the full generic type at runtime, which Jackson needs
        // to build the nested ResponseBean<LoginBean>.
        return new TypeReference<ResponseBean<LoginBean>>() {
        };
    }

    @Override
    protected String setUrl() {
        return "/api/user/identification";
    }

}

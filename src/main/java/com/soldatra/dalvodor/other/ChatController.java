/*
 * Looks up a chat URL from the chat endpoint. With the Context constructor, the result opens in an
 * H5Activity titled for online consultation. On success the server's chat_url is opened. On error,
 * a fallback chat page built from a fresh request's uid and token is opened instead, so either way
 * a page opens when a context exists. The listener constructor lets callers handle the result
 * themselves.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.volley.RestError;

public class ChatController extends SimpleController<ChatController.ChatInfo> {

    public ChatController(SimpleController.SimpleListener<ChatInfo> listener) {
        super(listener);
    }

    public ChatController(Context context) {
        super(new SimpleController.SimpleListener<ChatController.ChatInfo>() {
            @Override
            public void onSuccess(ChatInfo data) {
                // With a null context the result is dropped and nothing opens.
                if (context != null) {
                    context.startActivity(H5Activity.create(context, data.chat_url, "在线咨询"));
                }
            }

            @Override
            public void onError(RestError err) {
                BasePostRequest request = new BasePostRequest();
                String url = String.format("https://m.chat-host.example/chat?uid=%s&token=%s", request.uid, request.token);
                if (context != null) {
                    context.startActivity(H5Activity.create(context, url, "在线咨询"));
                }
            }
        });
    }


    public void load() {
        BasePostRequest request = new BasePostRequest();
        // setUrl returns the controller, so load chains directly onto it.
        setUrl(new URLConst.Url("chat")).load(request);
    }

    public static class ChatInfo extends BaseInfo {
        public String chat_url;
    }
}

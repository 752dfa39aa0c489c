/*
 * Process-wide singleton over HXSDKHelper. It builds its HXSDKModel from the application instance
 * on first use. It recognises robot menu messages by parsing the message's robot msgtype attribute
 * as JSON and looking for a "choice" object.
 */
package com.soldatra.dalvodor.group;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.soldatra.dalvodor.MNEApplication;
import com.soldatra.dalvodor.group.huanxin.lib.HXSDKHelper;
import com.soldatra.dalvodor.group.huanxin.lib.HXSDKModel;
import com.soldatra.dalvodor.group.model.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group chat's SDK helper: its settings model, and the robot's menu messages (a "msgtype" attribute
 * holding a "choice" with a title).
 */
public class GroupHXSDKHelper extends HXSDKHelper {

    private static GroupHXSDKHelper instance;
    private HXSDKModel model;

    public static synchronized GroupHXSDKHelper getInstance() {
        if (instance == null) {
            instance = new GroupHXSDKHelper();
        }
        return instance;
    }

    @Override
    public synchronized HXSDKModel getModel() {
        // The model is built on the first call, not in the constructor, so the application
        // instance is read only when the model is needed.
        if (model == null) {
            model = new HXSDKModel(MNEApplication.getInstance());
        }
        return model;
    }

    public boolean isRobotMenuMessage(EMMessage message) {
        return choice(message) != null;
    }

    public String getRobotMenuMessageDigest(EMMessage message) {
        JSONObject choice = choice(message);
        return choice == null ? "" : choice.optString("title");
    }

    private static JSONObject choice(EMMessage message) {
        try {
            // A missing attribute (EaseMobException) or text that is not a JSON object yields
            // null. Such a message then counts as no menu, and its digest is empty.
            return new JSONObject(message.getStringAttribute(Constant.MESSAGE_ATTR_ROBOT_MSGTYPE)).optJSONObject("choice");
        } catch (EaseMobException | JSONException e) {
            return null;
        }
    }
}

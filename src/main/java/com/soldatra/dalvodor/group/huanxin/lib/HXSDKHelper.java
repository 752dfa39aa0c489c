package com.soldatra.dalvodor.group.huanxin.lib;

/**
 * The app's one helper around the chat SDK: the screens reach it through getInstance() and keep their
 * chat settings in its model. The app's helper is GroupHXSDKHelper, made on first use.
 */
public abstract class HXSDKHelper {

    private static HXSDKHelper me;

    protected HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me != null ? me : com.soldatra.dalvodor.group.GroupHXSDKHelper.getInstance();
    }

    public abstract HXSDKModel getModel();
}

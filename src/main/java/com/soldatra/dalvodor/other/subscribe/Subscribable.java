/*
 * Contract for objects whose subscribed flag can be read and set, plus the text a subscribe dialog
 * shows.
 */
package com.soldatra.dalvodor.other.subscribe;

import cn.soldemex.af.demo.common.api.BaseInfo;

public interface Subscribable {

    boolean isSubscribed();

    void setSubscribed(boolean subscribe);


    class Document extends BaseInfo{
        public String title;
        public String placeholder;
        public String prompt;
    }
}

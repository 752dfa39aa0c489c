/*
 * Contract for anything that can report a display name as a CharSequence.
 */
package com.soldatra.dalvodor.model.forum;

public interface User {

    /** 获取用户名称 */
    CharSequence getName();

}

package com.soldatra.dalvodor.group.ui;

import android.app.Activity;

import com.easemob.chat.EMGroup;

/**
 * The chat SDK's public group search: the group it last found, which the group search screen reads.
 */
public class PublicGroupsSeachActivity extends Activity {

    public static EMGroup searchedGroup;
}

package com.soldatra.dalvodor.v4;

/**
 * Update check of the "baidu" channel. Baidu's store update SDK is not in this build, so the app's
 * own check (app-upgrade/get-info) serves.
 */
public class BDUpdateProduct extends UpdateFactory.DefaultUpdateProduct {
}

package com.soldatra.dalvodor.v4;

/**
 * Update check of the "360" channel. 360's store update SDK is not in this build, so the app's own
 * check (app-upgrade/get-info) serves.
 */
public class _360UpdateProduct extends UpdateFactory.DefaultUpdateProduct {
}

package com.soldatra.dalvodor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission name strings used by the app and JPush.
   */
  public static final class permission {
    /**
     * Permission required for JPush application to receive JPush message.
     */
    public static final String JPUSH_MESSAGE = "com.soldatra.dalvodor.permission.JPUSH_MESSAGE";
  }
}

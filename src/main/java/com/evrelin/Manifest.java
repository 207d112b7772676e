/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.evrelin;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.qorosauto.DMSMarketingAssistant.permission.JPUSH_MESSAGE";
  }
}

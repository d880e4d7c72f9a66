/*
 * Holds the custom permission name string for push messages, nested in JPushPermission.
 */
package com.valritix.sourcelife;

public final class AppPermissions {
  public static final class JPushPermission {
    public static final String JPUSH_MESSAGE_PERMISSION = "com.valritix.sourcelife.permission.JPUSH_MESSAGE";
  }
}

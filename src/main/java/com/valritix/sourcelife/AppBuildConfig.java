/*
 * Holds fixed build constants: the application id, a release build type, an empty flavor, version
 * code 105 with name 1.0.5, and a false debug flag.
 */
package com.valritix.sourcelife;

public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.valritix.sourcelife";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 105;

  public static final String VERSION_NAME = "1.0.5";

  /**
    * Whether this is a debug build.
  */
  public static final boolean isDebug = false;
}

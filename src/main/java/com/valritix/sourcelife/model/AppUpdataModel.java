/*
 * Serializable update record with content text, plist URL, version and a forced-update flag.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class AppUpdataModel implements Serializable  {

    public String content;
    public String plistUrl;
    public String version;
    public boolean enforcedUpdate;
}

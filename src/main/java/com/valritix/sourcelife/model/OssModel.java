/*
 * Holds the upload parameters returned for a POST upload to OSS storage: the target host and
 * directory, the policy, the signature, an expiry value and a callback.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

//oss的上传信息POST
public class OssModel implements Serializable {
    public String accessId;
    public String callback;
    public String dir;
    /**
     * The expiry is kept as a string and must be parsed before any time comparison.
     */
    public String expire;
    public String host;
    public String policy;
    public String signature;
    public String uploadAddress;
}

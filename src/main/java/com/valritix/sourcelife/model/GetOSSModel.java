/*
 * Serializable response with a success flag and a result holding error code, message and an ossobj
 * of access keys, region, bucket, token and policy.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class GetOSSModel implements Serializable {

    public boolean success;
    public resultobj result;
    /**
     * The nested classes are static, so each can be built without an outer GetOSSModel.
     */
    public static class resultobj implements Serializable {

        public String errorCode;
        public String errorMsg;
        public ossobj object;

    }

    public static class ossobj implements Serializable {

        public String accessKeyId;
        public String accessSecretId;
        public String region;
        public String bucket;
        public String securityToken;
        public Policymap policyMap;

    }



    /**
     * The directory string is reached through policyMap.head.dir.
     */
    public static class Policymap implements Serializable {
        public Head head;
    }

    public static class Head implements Serializable {

        public String dir;
    }
}

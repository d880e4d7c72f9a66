/*
 * Serializable pair of an image URL and a public account ID.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class ContactServerModel implements Serializable  {

    /**
     * imageUrl : 公众号二维码
     * publicId : 公众号
     */

    public String imageUrl;
    public String publicId;


}

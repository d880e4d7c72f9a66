/*
 * Both fields are text and go into the JSON body under their own names.
 */
package com.valritix.sourcelife.model.request;

import java.io.Serializable;

/**
 * Body of the SMS code request (getCaptchaCode), sent as JSON.
 */
public class LoginBean implements Serializable {
    public String mobileNo;
    public String scene;
}

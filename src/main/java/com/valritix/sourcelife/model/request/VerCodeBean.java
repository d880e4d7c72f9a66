/*
 * Every field is text and starts null, so each field the login needs must be set before the body
 * is sent.
 */
package com.valritix.sourcelife.model.request;

import java.io.Serializable;

/**
 * Body of the login by SMS code (phoneLogin), sent as JSON: the phone number as username and the
 * code as password.
 */
public class VerCodeBean implements Serializable {
    public String username;
    public String password;
    public String platformCode;
    public String method;
    public String scene;
    public String registerFrom;
    public String register;
}

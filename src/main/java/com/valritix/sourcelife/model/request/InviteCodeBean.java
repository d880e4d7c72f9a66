/*
 * A one-field body whose JSON carries inviteCode under the same name.
 */
package com.valritix.sourcelife.model.request;

import java.io.Serializable;

/**
 * Body of the inviter binding (bindInviteCode), sent as JSON.
 */
public class InviteCodeBean implements Serializable {
    public String inviteCode;
}

package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * 登录成功的广播
 */
public class LoginSuccessNotificationEvent implements Serializable {}

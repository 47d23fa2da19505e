package com.xl.basic.push;

/**
 * Has no fields. The holder builds PushTokenManager with null instead of an instance.
 */
public class PushConfig {

    public PushConfig(){
    }
}

/*
 * Channel config adding a title and description; construction fixes type 6.
 */
package com.xl.basic.push.bean;

public class ChannelInfoConfig extends PushChannelConfig {

    public String channelTitle;
    public String channelDescription;

    public ChannelInfoConfig() {
        super(6);
    }
}

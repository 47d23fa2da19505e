/*
 * Channel config adding a poster URL, with the type supplied by the caller.
 */
package com.xl.basic.push.bean;

public class PosterChannelConfig extends PushChannelConfig {

    public String posterUrl;


    public PosterChannelConfig(int type) {
        super(type);
    }


}

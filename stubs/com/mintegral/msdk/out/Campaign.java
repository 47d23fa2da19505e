package com.mintegral.msdk.out;

/**
 * Stand-in for Mintegral's Campaign (not served here): one native ad's texts and image.
 */
public class Campaign {

    private final String imageUrl;
    private final String appDesc;
    private final String adCall;

    public Campaign(String imageUrl, String appDesc, String adCall) {
        this.imageUrl = imageUrl;
        this.appDesc = appDesc;
        this.adCall = adCall;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }
}

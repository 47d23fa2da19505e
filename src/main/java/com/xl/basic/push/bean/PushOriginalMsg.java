/*
 * Holds one push message's fields, built from an FCM data bundle and carried between components as
 * a Parcelable. fromBundle accepts only bundles with a google.message_id, copies their String
 * extras into a map and lets fillFromMap parse it. writeToParcel and the Parcel constructor move
 * the same twenty fields in the same order, with booleans as one byte each, and
 * PushOriginalMsgCreator rebuilds instances through CREATOR.
 */
package com.xl.basic.push.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PushOriginalMsg implements Parcelable {
    public int notificationId;

    /**
     * Stays 1 when the message has no parsable type.
     */
    public int type = 1;//上报的type
    public boolean posterShown = false;
    public int pushStyle;
    public int broadcast;
    public String pushTypeId;
    public String landType;
    public String googleMessageId;
    public String pushId;
    public String imgUrl;
    public String userId;
    public String publishId;
    public String resource;
    /**
     * Both show flags default to true, matching fillFromMap, which treats a missing value as 1.
     */
    public boolean isShow = true;
    public boolean frontIsShow = true;
    public long showTime;
    public boolean sound;
    public boolean vibrate;
    public String title;
    public String body;

    public String getResource() {
        return resource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added or moved here must be mirrored at the same position in the Parcel
        // constructor, since the two are read positionally.
        parcel.writeString(pushId);
        parcel.writeString(googleMessageId);
        parcel.writeInt(notificationId);
        parcel.writeInt(type);
        parcel.writeInt(pushStyle);
        parcel.writeInt(broadcast);
        parcel.writeByte((byte) (sound ? 1 : 0));
        parcel.writeByte((byte) (vibrate ? 1 : 0));
        parcel.writeByte((byte) (isShow ? 1 : 0));
        parcel.writeByte((byte) (frontIsShow ? 1 : 0));
        parcel.writeString(title);
        parcel.writeString(body);
        parcel.writeString(imgUrl);
        parcel.writeString(resource);
        parcel.writeString(publishId);
        parcel.writeString(userId);
        parcel.writeString(pushTypeId);
        parcel.writeString(landType);
        parcel.writeLong(showTime);
        parcel.writeByte((byte) (posterShown ? 1 : 0));
    }

    /**
     * Android finds a Parcelable's creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator<PushOriginalMsg> CREATOR = new PushOriginalMsgCreator();

    public PushOriginalMsg(Parcel parcel) {
        this.pushId = parcel.readString();
        this.googleMessageId = parcel.readString();
        this.notificationId = parcel.readInt();
        this.type = parcel.readInt();
        this.pushStyle = parcel.readInt();
        this.broadcast = parcel.readInt();
        this.sound = parcel.readByte() != 0;
        this.vibrate = parcel.readByte() != 0;
        this.isShow = parcel.readByte() != 0;
        this.frontIsShow = parcel.readByte() != 0;
        this.title = parcel.readString();
        this.body = parcel.readString();
        this.imgUrl = parcel.readString();
        this.resource = parcel.readString();
        this.publishId = parcel.readString();
        this.userId = parcel.readString();
        this.pushTypeId = parcel.readString();
        this.landType = parcel.readString();
        this.showTime = parcel.readLong();
        this.posterShown = parcel.readByte() != 0;
    }

    public PushOriginalMsg() {

    }

    public static PushOriginalMsg fromBundle(Bundle bundle) {

        PushOriginalMsg msg = new PushOriginalMsg();
        if (bundle != null) {
            String googleMsgId = bundle.getString("google.message_id");
            if (TextUtils.isEmpty(googleMsgId))//没有google.message_id不是google消息，不处理
            {
                // Without that id the caller gets a message holding only field defaults, e.g. type
                // 1 and both show flags true.
                return msg;
            }
            msg.googleMessageId = googleMsgId;

            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object object = bundle.get(key);
                // Non-String extras are dropped, so numeric values must arrive as strings to be
                // parsed.
                if (object instanceof String) {
                    map.put(key, (String) object);
                }
            }

            try {
                PushOriginalMsg.fillFromMap(msg, map);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return msg;
    }

    public static void fillFromMap(PushOriginalMsg msg, Map<String, String> map) {
        String logReceive = "FcmPushLog RemoteMessage data = " + map.toString();
        String notificationId = map.get("notification_id");
        String type = map.get("type");
        String contentType = map.get("content_type");
        String sound = map.get("sound");
        String vibrate = map.get("vibrate");
        String broadcast = map.get("broadcast");
        String isShow = map.get("is_show");
        String frontIsShow = map.get("front_is_show");
        String showTimeStr = map.get("show_time");


        msg.pushId = map.get("push_id");
        // This replaces the google.message_id that fromBundle stored, using push_id, or fixed
        // placeholder text when push_id is empty.
        msg.googleMessageId = !TextUtils.isEmpty(msg.pushId) ? msg.pushId : "googleMsgId is null";
        // Unlike the parses below, this one is not wrapped, so a non-numeric notification_id
        // throws to the caller and leaves only pushId and googleMessageId filled in.
        msg.notificationId = !TextUtils.isEmpty(notificationId) ? Integer.valueOf(notificationId) : 0;
        try {
            // Any unparsable type falls back to 1, e.g. "abc" gives 1; content_type and broadcast
            // likewise fall back to 0.
            msg.type = !TextUtils.isEmpty(type) ? Integer.valueOf(type) : 1;
        } catch (Exception e) {
            msg.type = 1;
        }
        try {
            msg.pushStyle = !TextUtils.isEmpty(contentType) ? Integer.valueOf(contentType) : 0;
        } catch (Exception e) {
            msg.pushStyle = 0;
        }

        try {
            msg.broadcast = !TextUtils.isEmpty(broadcast) ? Integer.valueOf(broadcast) : 0;
        } catch (Exception e) {
            msg.broadcast = 0;
        }

        msg.title = map.get("title");
        msg.body = map.get("body");
        msg.imgUrl = map.get("img_url");
        msg.resource = map.get("resource");

        // Only exactly 1 turns sound or vibrate on, so "2" gives false. For is_show and
        // front_is_show, a missing value means true but "0" means false. A non-numeric value in
        // any of the four throws NumberFormatException.
        msg.sound = !TextUtils.isEmpty(sound) && Integer.valueOf(sound) == 1;
        msg.vibrate = !TextUtils.isEmpty(vibrate) && Integer.valueOf(vibrate) == 1;
        msg.isShow = TextUtils.isEmpty(isShow) || Integer.valueOf(isShow) == 1;
        msg.frontIsShow = TextUtils.isEmpty(frontIsShow) || Integer.valueOf(frontIsShow) == 1;

        msg.publishId = map.get("publish_id");
        msg.userId = map.get("user_id");
        msg.pushTypeId = map.get("push_type");
        msg.landType = map.get("land_type");

        if (TextUtils.isEmpty(showTimeStr))
            msg.showTime = 0;
        else {
            long sl = Long.parseLong(showTimeStr);
            // show_time is seconds from receipt, converted to an absolute millisecond time: "30"
            // gives now plus 30000 ms, and a missing value gives 0.
            msg.showTime = System.currentTimeMillis() + sl * 1000;
        }
    }

}

/*
 * Handles the local alarm push broadcast. It reads the push content saved as a JSON string in the
 * PushTokenManager preferences and flattens it into a string map. It then fills a PushOriginalMsg
 * from that map and posts an AlarmPushRunnable to the main thread for the registered listener.
 */
package com.xl.basic.push.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xl.basic.push.PushTokenManager;
import com.xl.basic.push.bean.PushOriginalMsg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收本地定时推送广播，解析保存的推送内容并回调
 */
public class AlarmPushReceiver extends BroadcastReceiver {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with any other action is ignored.
        if (TextUtils.equals(intent.getAction(), "com.tordatec.videobuddy.ALARM_PUSH_ACTION")) {
            int id = intent.getIntExtra("key_broadcast_id", 0);
            long intervalMillis = intent.getLongExtra("key_window_length_millis", 0L);
            String content = "onReceive id, intervalMillis, currentTimeMills = " + id + ", "
                    + intervalMillis + ", " + System.currentTimeMillis();
            // If nothing has been saved, the default is an empty string, and new JSONObject("")
            // throws JSONException; the error is logged and an unfilled message is still
            // delivered.
            String localPushContent = PushTokenManager.PushTokenManagerHolder.INSTANCE
                    .storage.preferences.prefs.getString("key_local_push_content", "");
            String contentLoacal = "onReceive localPushContent = " + localPushContent;
            PushOriginalMsg msg = new PushOriginalMsg();
            Map<String, String> map = new HashMap<>();
            try {
                final JSONObject jsonObject = new JSONObject(localPushContent);
                Iterator<String> iterable = jsonObject.keys();
                while (iterable.hasNext()) {
                    String key = String.valueOf(iterable.next());
                    // Nested objects and arrays become their JSON text, and a JSON null becomes
                    // the string "null".
                    Object value = jsonObject.get(key);
                    // Numbers and booleans are kept as their text, as fillFromMap reads them.
                    map.put(key, String.valueOf(value));
                }
                // Both kinds of error share one handler, so a bad field never stops delivery.
                PushOriginalMsg.fillFromMap(msg, map);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            // 连接 PushMessageCallback 并且回调
            PushTokenManager.ReportCallback callback = PushTokenManager.PushTokenManagerHolder.INSTANCE.listener;
            // If no listener is registered, the content is read but nothing is delivered.
            if (callback != null) {
                mainHandler.post(new AlarmPushRunnable(this, callback, context, msg));
            }
        }
    }
}

package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage (not served here): a message made from a Bundle by its
 * caller. getData holds the bundle's String entries less the reserved keys ("google.*", "gcm.*",
 * "from", "message_type", "collapse_key"); getNotification is present when the bundle carries
 * "gcm.notification.*" / "gcm.n.*" keys.
 */
public class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null) {
            for (String key : bundle.keySet()) {
                if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                    notification = new Notification(bundle);
                    break;
                }
            }
        }
        return notification;
    }

    /**
     * Holds only title and body; the real Notification also carries fields such as icon, sound,
     * tag and click action.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(Bundle bundle) {
            title = first(bundle, "gcm.notification.title", "gcm.n.title");
            body = first(bundle, "gcm.notification.body", "gcm.n.body");
        }

        private static String first(Bundle bundle, String key, String altKey) {
            String value = bundle.getString(key);
            return value != null ? value : bundle.getString(altKey);
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase InstanceId (not served here). The token is a locally made id, made once
 * per process; nothing is sent to Firebase.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null, unlike the real call before a token exists.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = "local-" + UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}

/*
 * Checks that PushTokenManager stores the FCM token and registers it with TestServer, whose
 * pushTokens map records every registration post. One test calls
 * FcmInstanceIDService.onTokenRefresh and checks the saved preference and the posted fields. The
 * other calls fetchAndReportToken with an empty token and expects the stored token to be sent
 * instead. setUp empties the shared map, so any match can only come from the current test.
 */
package com.xl.basic.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvotia.news.testing.TestServer;
import com.google.firebase.iid.FirebaseInstanceId;
import com.xl.basic.push.fcm.FcmInstanceIDService;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push token: saved when Firebase refreshes it, and registered with the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    /**
     * Live view of the server's registrations; awaitRegistered picks posts out by their token
     * field.
     */
    private Map<String, Map<String, Object>> registered;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        registered = serverRegistrations();
        registered.clear();
    }

    @Test
    public void refreshedTokenIsSavedAndRegistered() throws Exception {
        // Read before the refresh, so this is the token the service is expected to save and post.
        String token = FirebaseInstanceId.getInstance().getToken();
        Robolectric.buildService(FcmInstanceIDService.class).create().get().onTokenRefresh();

        assertEquals(token, PushTokenManager.PushTokenManagerHolder.INSTANCE.storage.preferences.prefs
                .getString("key_fcm_token", ""));
        Map<String, Object> post = awaitRegistered(token);
        assertEquals("", post.get("mi_token"));
        assertEquals(0, ((Number) post.get("user")).intValue());
        assertTrue(post.containsKey("model") && post.containsKey("make") && post.containsKey("osv"));
    }

    @Test
    public void startupReportSendsTheSavedToken() throws Exception {
        PushTokenManager manager = PushTokenManager.PushTokenManagerHolder.INSTANCE;
        manager.storage.saveFcmToken("saved-token-1");
        // Saving saved-token-1 first gives the empty save something to leave in place.
        manager.storage.saveFcmToken("");   // an empty token never replaces a saved one

        try {
            // An empty argument leaves the manager to report the token already stored.
            manager.fetchAndReportToken("");
            awaitRegistered("saved-token-1");
        } finally {
            // Puts the Firebase token back, because the storage is shared with later tests in the
            // same process.
            manager.storage.saveFcmToken(FirebaseInstanceId.getInstance().getToken());
        }
    }

    private Map<String, Object> awaitRegistered(String token) throws InterruptedException {
        // Polls until a post carrying this token appears; on failure the message lists every
        // registration that did arrive.
        assertTrue("no registration of " + token + ": " + registered, TestServer.await(() -> registered.values()
                .stream().anyMatch(post -> token.equals(post.get("token")))));
        // The first post with the token; the wait above guarantees one exists.
        return registered.values().stream().filter(post -> token.equals(post.get("token"))).findFirst().get();
    }

    /** The push registrations the server stand-in holds (its state is shared by the run's tests). */
    private static Map<String, Map<String, Object>> serverRegistrations() {
        return TestServer.server().pushTokens();
    }
}

/*
 * Checks AuthManager's token lifecycle against the local TestServer. Three flows are covered:
 * authorize fetches a token, writes it to xl_auth_token.json in the app's files dir, and releases
 * requests parked with addBlockedRequest; startRefresh swaps that token for a new one;
 * readLocalToken restores a saved token only when it was created today and has not expired. All
 * tests share the AuthManager singleton, so setUp waits until any authorization begun at app start
 * has settled, and each test clears authInfo before running its own flow. The get and read helpers
 * let assertions check how the server judges a token and what the file holds.
 */
package com.xl.basic.network.thunderserver.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvotia.news.testing.TestServer;
import com.xl.basic.appcustom.AppConfig;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.android.volley.VolleyError;
import com.xl.basic.network.thunderserver.request.AuthTokenError;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The auth token: authorize against the stand-in, the token file, and reading it back at start. */
@RunWith(RobolectricTestRunner.class)
public class AuthTokenTest {
    /**
     * Process-wide singleton; tests poll its requesting and authorizing flags to know when
     * asynchronous work has finished.
     */
    private final AuthManager auth = AuthManager.getInstance();
    private File tokenFile;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // the app's start (readLocalToken + requestToken) may still be authorizing
        TestServer.await(() -> !auth.requesting.get() && !auth.authorizing.get());
        // The file the manager saves to; write overwrites it before each readLocalToken so the
        // read sees exactly the chosen fields.
        tokenFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "xl_auth_token.json");
    }

    @Test
    public void authorizeSavesTheTokenTheServerAccepts() throws Exception {
        // Clearing authInfo makes authorize ask the server instead of keeping a token left over
        // from an earlier test.
        auth.authInfo = null;
        AtomicReference<Object> parked = new AtomicReference<>();
        // Parked before authorize, so the later check shows it is sent only after the token
        // arrives; parked receives either the JSON reply or the error, and only a JSONObject
        // passes.
        auth.addBlockedRequest(new ServerJsonRequest(AppConfig.getApiUrl("/tag/v2_funny_star/config"), parked::set, parked::set));
        auth.authorize();
        assertTrue(TestServer.await(() -> auth.getToken() != null && !auth.requesting.get()));
        // requests held back for the token are sent once it is there
        assertTrue(TestServer.await(() -> parked.get() instanceof JSONObject));
        String token = auth.getToken();
        // The file is written asynchronously, so this polls; read yields an empty string while the
        // file is missing, which keeps the poll going.
        assertTrue(TestServer.await(() -> read(tokenFile).contains(token)));
        JSONObject saved = new JSONObject(read(tokenFile));
        assertEquals(auth.authInfo.signatureKey, saved.getString("signature_key"));
        assertTrue(saved.getLong("expire_at") > saved.getLong("create_at"));

        // the server issued it: a request carrying it in X-XL-Auth is answered, an unknown one gets code 201
        assertEquals(0, ((JSONObject) get(token)).optInt("ret", -1));
        assertTrue(((VolleyError) get("not-a-token")).getCause() instanceof AuthTokenError);
    }

    @Test
    public void refreshSwapsTheTokenAtTheServer() throws Exception {
        auth.authInfo = null;
        auth.authorize();
        assertTrue(TestServer.await(() -> auth.getToken() != null && !auth.requesting.get()));
        String old = auth.getToken();
        // The wait needs both a changed token and requesting cleared, so authInfo is final before
        // replacedToken is read.
        AuthManager.startRefresh(auth);
        assertTrue(TestServer.await(() -> !old.equals(auth.getToken()) && !auth.requesting.get()));
        assertEquals(old, auth.authInfo.replacedToken);
        // the refresh sent the old token in X-XL-Auth: the server dropped it for the new one
        assertTrue(((VolleyError) get(old)).getCause() instanceof AuthTokenError);
        assertEquals(0, ((JSONObject) get(auth.getToken())).optInt("ret", -1));
    }

    @Test
    public void readLocalTokenKeepsOnlyTodaysUnexpiredToken() throws Exception {
        // Seconds, the unit write stores in create_at and expire_at.
        long now = System.currentTimeMillis() / 1000;
        AtomicReference<Object> parked = new AtomicReference<>();
        auth.addBlockedRequest(new ServerJsonRequest(AppConfig.getApiUrl("/tag/v2_funny_star/config"), parked::set, parked::set));
        // A token from today that is still valid is kept and, like a fresh authorize, releases the
        // parked request.
        assertEquals("local-today", readBack("local-today", now, now + 3600));
        assertTrue(TestServer.await(() -> parked.get() instanceof JSONObject));
        assertNull(readBack("local-expired", now - 60, now - 1));
        // Still unexpired, but created 86400 seconds (one day) ago, so it is dropped for not being
        // from today.
        assertNull(readBack("local-yesterday", now - 86400, now + 3600));

        // a token request made while the file is read is run once the saved token is rejected
        write("local-expired", now - 60, now - 1);
        auth.authInfo = null;
        auth.readLocalToken();
        // Called straight after readLocalToken, while the read may still be running; the wait
        // below needs a non-null token that differs from the expired one, which proves this
        // request was run later.
        auth.requestToken(false, false);
        assertTrue(TestServer.await(() -> !auth.authorizing.get() && !auth.requesting.get() && auth.getToken() != null));
        assertNotEquals("local-expired", auth.getToken());
    }

    private String readBack(String token, long createAt, long expireAt) throws Exception {
        write(token, createAt, expireAt);
        // Resets the manager's pending-refresh flag so every read starts from the same state.
        AuthManager.getRefreshPendingFlag(auth).set(false);
        auth.authInfo = null;
        auth.readLocalToken();
        // Once authorizing is clear, getToken reports what the read kept, or null when the token
        // was rejected.
        assertTrue(TestServer.await(() -> !auth.authorizing.get()));
        return auth.getToken();
    }

    private void write(String token, long createAt, long expireAt) throws Exception {
        JSONObject json = new JSONObject().put("auth", token).put("signature_key", "k")
                .put("create_at", createAt).put("expire_at", expireAt);
        Files.write(tokenFile.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object get(String token) throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        ServerJsonRequest request = new ServerJsonRequest(AppConfig.getApiUrl("/tag/v2_funny_star/config"), reply::set, reply::set);
        // A new header map with the token in X-XL-Auth, so the server judges exactly this value.
        request.headers = new HashMap<>();
        request.headers.put("X-XL-Auth", token);
        FeedsHelper.dispatchRequest(request);
        assertTrue(TestServer.await(() -> reply.get() != null));
        // Whatever reached the callback: a JSONObject on success, a VolleyError on failure.
        return reply.get();
    }

    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }
}

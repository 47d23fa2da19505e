/*
 * Sends requests through the app's network clients to TestServer and checks both what the server
 * needs and what the caller gets. It covers the signature query parameters, the common headers,
 * the retry of auth-token errors with code 201, cancellation, main-thread posting, and the AES
 * cipher. Callbacks write into reply and errors, which are fresh for each test instance, and the
 * tests poll them with TestServer.await. The signature and the cipher are each checked against a
 * separate computation with java.security and javax.crypto using SECRET.
 */
package com.xl.basic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alvotia.news.testing.TestServer;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.xl.basic.appcustom.AppConfig;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.client.NetworkClient;
import com.xl.basic.network.thunderserver.crypto.DefaultAesCipher;
import com.xl.basic.network.thunderserver.request.AuthTokenError;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;
import com.xl.basic.network.thunderserver.request.ServerStringRequest;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Signed requests through the app's clients, the common headers, the 201 retry, and the AES cipher. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {
    /** What the settings' buildTag XOR channelKey decodes to (see app_custom_config.properties). */
    private static final String SECRET = "alvotia-stand-in-secret-key-0001";

    /**
     * Holds whichever callback ran last: the parsed reply on success, a VolleyError on failure;
     * tests reset it to null between requests.
     */
    private final AtomicReference<Object> reply = new AtomicReference<>();
    /**
     * Counts error callbacks from requests built by request(), that is, how often a caller heard a
     * failure.
     */
    private final AtomicInteger errors = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void signedRequestIsAnsweredByTheServer() throws Exception {
        ServerJsonRequest request = request("/tag/v2_funny_star/config?lang=en&id=a1");
        // The request is signed when it is sent, so the URL below holds ts, nonce and sig.
        new NetworkClient().enqueue(request);
        assertTrue(TestServer.await(() -> reply.get() != null));
        JSONObject json = (JSONObject) reply.get();
        assertEquals(json.toString(), 0, json.getInt("ret"));
        assertTrue(json.getJSONObject("data").has("navs"));

        // ts (seconds), nonce and sig = MD5 of the pairs sorted by name, plus the secret
        Uri url = Uri.parse(request.volleyRequest.getUrl());
        String ts = url.getQueryParameter("ts");
        String nonce = url.getQueryParameter("nonce");
        // ts is in seconds and must fall within a minute of now.
        assertTrue(Math.abs(Long.parseLong(ts) - System.currentTimeMillis() / 1000) < 60);
        assertEquals(md5("id=a1lang=ennonce=" + nonce + "ts=" + ts + SECRET), url.getQueryParameter("sig").toLowerCase());

        // common headers; no X-XL-Auth while sessions are off (useHttps false)
        Map<String, String> headers = request.volleyRequest.getHeaders();
        // Device-Id and Peer-Id both carry the device id from the app config.
        assertEquals(NetworkConfig.getAppConfig().getHubbleDeviceId(), headers.get("Device-Id"));
        assertEquals(headers.get("Device-Id"), headers.get("Peer-Id"));
        assertEquals("com.alvotia.news", headers.get("Product-Id"));
        assertEquals("android", headers.get("Mobile-Type"));
        assertTrue(headers.containsKey("Client-Ip"));
        assertFalse(headers.containsKey("X-XL-Auth"));
    }

    @Test
    public void onlyAuthTokenErrorsAreRetried() throws Exception {
        // code 201 (unknown token) becomes an AuthTokenError; each retry is signed anew, then the caller hears it
        ServerJsonRequest request = request("/tag/v2_funny_star/config");
        request.headers = new HashMap<>();
        request.headers.put("X-XL-Auth", "stale-token");
        // Two retries 10 ms apart keep the test short; after both fail retryCount is 0 and the
        // error callback has run once.
        request.retryCount = 2;
        request.retryDelayMs = 10;
        FeedsHelper.dispatchRequest(request);
        assertTrue(TestServer.await(() -> reply.get() != null));
        // The VolleyError's cause keeps the 201 code and the token that was sent.
        AuthTokenError cause = (AuthTokenError) ((VolleyError) reply.get()).getCause();
        assertEquals(201, cause.mCode);
        assertEquals("stale-token", cause.getToken());
        assertEquals(0, request.retryCount);
        assertEquals(1, errors.get());

        // a raw-string reply with code 201 is one as well
        reply.set(null);
        // The string request sends both outcomes to reply; reusing the stale header brings the
        // same 201.
        ServerStringRequest text = new ServerStringRequest(Request.Method.GET, AppConfig.getApiUrl("/tag/v2_funny_star/config"), null, reply::set, reply::set);
        text.headers = request.headers;
        FeedsHelper.dispatchRequest(text);
        assertTrue(TestServer.await(() -> reply.get() != null));
        assertTrue(((VolleyError) reply.get()).getCause() instanceof AuthTokenError);

        // other errors go to the caller at once
        reply.set(null);
        // A missing endpoint fails without any retry, so retryCount stays 2.
        ServerJsonRequest missing = request("/no/such/endpoint");
        missing.retryCount = 2;
        FeedsHelper.dispatchRequest(missing);
        assertTrue(TestServer.await(() -> reply.get() != null));
        assertFalse(((VolleyError) reply.get()).getCause() instanceof AuthTokenError);
        assertEquals(2, missing.retryCount);
    }

    @Test
    public void cancelledRequestIsNotDelivered() throws Exception {
        NetworkClient client = new NetworkClient();
        ServerJsonRequest request = request("/tag/v2_funny_star/config");
        // Building volleyRequest first gives cancelRequest something to cancel.
        request.toVolleyRequest();
        client.cancelRequest(request);
        assertTrue(request.volleyRequest.isCanceled());
        // The cancelled request is added to the queue directly; a later request is answered while
        // reply stays null, so the cancelled one was never delivered.
        com.xl.basic.network.volley.NetworkClient.getRequestQueue().add(request.volleyRequest);
        AtomicReference<Object> later = new AtomicReference<>();
        client.enqueue(new ServerJsonRequest(AppConfig.getApiUrl("/tag/v2_funny_star/config"), later::set, later::set));
        assertTrue(TestServer.await(() -> later.get() != null));
        assertNull(reply.get());

        AtomicInteger ran = new AtomicInteger();
        // runOnMainThread posts the task instead of running it inline, so nothing runs until the
        // main looper is idled.
        client.runOnMainThread(ran::incrementAndGet);
        assertEquals(0, ran.get());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ran.get());
    }

    @Test
    public void aesCipherPutsTheIvInFrontAndDecryptsBack() throws Exception {
        // Non-ASCII text checks the UTF-8 round trip.
        String text = "héllo wörld";
        String quoted = DefaultAesCipher.INSTANCE.encrypt(text);
        // The output is Base64 wrapped in double quotes; decrypt takes the bare form.
        assertTrue(quoted.startsWith("\"") && quoted.endsWith("\""));
        String bare = quoted.substring(1, quoted.length() - 1);
        byte[] raw = Base64.getDecoder().decode(bare);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes are the IV and the rest the ciphertext; SECRET's 32 UTF-8 bytes are
        // the AES key.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(raw, 0, 16));
        assertEquals(text, new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8));
        assertEquals(text, DefaultAesCipher.INSTANCE.decrypt(bare));
        // Each call uses a new IV, so encrypting the same text twice gives different output.
        assertNotEquals(quoted, DefaultAesCipher.INSTANCE.encrypt(text));
    }

    /**
     * Success and error both land in reply; the error path also counts in errors.
     */
    private ServerJsonRequest request(String path) {
        return new ServerJsonRequest(AppConfig.getApiUrl(path), reply::set, e -> {
            errors.incrementAndGet();
            reply.set(e);
        });
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The padding restores leading zeros that BigInteger drops, giving 32 lowercase hex
        // digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}

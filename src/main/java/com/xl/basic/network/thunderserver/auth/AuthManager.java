/*
 * Singleton that obtains, refreshes, saves and hands out the auth token for server requests.
 * Authorize and refresh calls are POSTed through Volley with an AuthorizeListener or
 * RefreshListener, which stores the parsed AuthInfo through updateCurrentAuthInfo and then replays
 * requests queued by addBlockedRequest. Token errors reported by other requests reach
 * handleRequestAuthTokenError, which marks the token expired and passes change-token calls through
 * a 500 ms debounce queue. The AtomicBoolean flags are shared with the Runnable tasks and
 * listeners in this package through static accessors, and work started on the main thread is moved
 * to ThreadPools.EXECUTOR.
 */
package com.xl.basic.network.thunderserver.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.NetworkConfig;
import com.xl.basic.network.thunderserver.request.AuthTokenError;
import com.xl.basic.network.thunderserver.request.BaseRequest;
import com.xl.basic.network.thunderserver.request.JsonObjectResponseRequest;
import com.xl.basic.network.thunderserver.request.ServerRequest;
import com.xl.basic.network.thunderserver.resolve.HostResolver;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {
    public final static String TAG = "l";

    static final String TOKEN_ORIGIN_SERVER = "Server";
    private static final long CHANGE_TOKEN_DELAY = 500; // 500 millis

    /**
     * Set before every token request and cleared by the listeners; while it is true,
     * changeTokenImpl does nothing.
     */
    public volatile AtomicBoolean requesting = new AtomicBoolean(false);// 是否正在请求Token
    private volatile AtomicBoolean localTokenLoading = new AtomicBoolean(false);
    /**
     * Exposed as getRefreshingFlag; set when local reading starts and cleared when the read or a
     * token response finishes.
     */
    public volatile AtomicBoolean authorizing= new AtomicBoolean(false);

    /**
     * Records that requestToken ran while the saved file was still being read, so a forced
     * authorize can follow once reading ends.
     */
    private volatile AtomicBoolean refreshPending = new AtomicBoolean(false);
    private volatile AtomicBoolean readingLocal = new AtomicBoolean(false);

    /**
     * Requests held back until a token response arrives; consumeBlockedRequestsImpl sends them.
     */
    private volatile ConcurrentLinkedQueue<BaseRequest<?>> blockedRequests = new ConcurrentLinkedQueue<>();
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Whether the next authorize keeps the Session-Id and User-Id headers; requestAuthorize sets
     * it to true after each send, so only a call made right after requestToken passes false drops
     * them.
     */
    private boolean useSession = false;
    public AuthInfo authInfo;

    /**
     * Time of the previous sendChangeTokenCall, used to measure the debounce gap.
     */
    private long lastChangeTokenTime = 0;

    private final ConcurrentLinkedQueue<ChangeTokenCall> changeTokenQueue = new ConcurrentLinkedQueue<>();
    /**
     * Created once and reused, so every postDelayed posts the same Runnable, and
     * DelayedChangeTokenTask can remove all of its pending postings at once.
     */
    private Runnable pendingChangeTokenTask;

    private static class InstanceHolder {
        private static AuthManager instance = new AuthManager();
    }

    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    private AuthManager() {
        ApplicationContextHolder.InstanceRegistry.INSTANCE.register(AuthManager.class, this);
    }

    static AtomicBoolean getReadingLocalFlag(AuthManager authManager) {
        return authManager.readingLocal;
    }

    static AuthInfo getAuthInfo(AuthManager authManager) {
        return authManager.authInfo;
    }

    /**
     * Skips calls already marked expired because their token was replaced, and runs only the first
     * live one; any calls behind it stay queued until the next drain or clear.
     */
    static void drainChangeTokenQueue(AuthManager authManager) {
        while (true) {
            ChangeTokenCall call = authManager.changeTokenQueue.poll();
            if (call != null) {
                if (!call.isExpired()) {
                    authManager.changeTokenImpl(call);
                    break;
                }
            } else {
                break;
            }
        }
    }

    static void startRefresh(AuthManager authManager) {
        authManager.requestTokenRefresh();
    }

    static void startAuthorize(AuthManager authManager) {
        authManager.authorizeAfterResolveNow();
    }

    static AtomicBoolean getRefreshingFlag(AuthManager authManager) {
        return authManager.authorizing;
    }

    static Handler getHandler(AuthManager authManager) {
        return authManager.handler;
    }

    static AtomicBoolean getRequestingFlag(AuthManager authManager) {
        return authManager.requesting;
    }

    static void authorizeAfterResolve(AuthManager authManager) {
        authManager.requestAuthorize();
    }

    static void updateAuthInfoOf(AuthManager authManager, AuthInfo newInfo, boolean isNet) {
        authManager.updateCurrentAuthInfo(newInfo, isNet);
    }

    static void consumeBlockedOf(AuthManager authManager, boolean withSignature) {
        authManager.consumeBlockedRequests(withSignature);
    }

    static AtomicBoolean getRefreshPendingFlag(AuthManager authManager) {
        return authManager.refreshPending;
    }

    /**
     * Returns null when the text read is empty, is not valid JSON, or has no non-empty auth value;
     * fromLocal is set only when signatureKey is also non-empty.
     */
    static AuthInfo loadAuthInfoFromFile(AuthManager authManager) {
        File file  = authManager.getAuthInfoFile();
        String savedAuthInfo = CommonUtils.readFile(file, "UTF-8");
        AuthInfo info = null;
        if (!TextUtils.isEmpty(savedAuthInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(savedAuthInfo);
                info = AuthInfo.parse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (info != null && !TextUtils.isEmpty(info.token) && !TextUtils.isEmpty(info.signatureKey)) {
                info.fromLocal = true;
            }
        }
        return info;
    }

    static void clearSavedAuthInfo(AuthManager authManager) {
        File file = authManager.getAuthInfoFile();
        if (file.exists()) {
            file.delete();
        }
    }

    static void saveAuthInfoOf(AuthManager authManager, AuthInfo authInfo) {
        authManager.saveAuthInfo(authInfo);
    }

    /**
     * Valid-token checks follow NetworkConfig.useHttps; when it is false, hasValidAuthInfo and
     * getValidToken report no token.
     */
    public boolean isSessionEnabled() {
        return NetworkConfig.useHttps;
    }

    /**
     * On the main thread the request is marked in progress at once and the network work moves to
     * the executor; on other threads it runs in place.
     */
    public void authorize() {
        if (CommonUtils.isMainThread()) {
            requesting.set(true);
            ThreadPools.EXECUTOR.execute(new StartAuthorizeTask(this));
        } else {
            authorizeAfterResolveNow();
        }
    }

    /**
     * In debug builds, authorization waits until HostResolver has finished resolving; otherwise it
     * goes straight to requestAuthorize.
     */
    private void authorizeAfterResolveNow() {
        if (NetworkConfig.isDebug) {
            requesting.set(true);
            HostResolver resolver = HostResolver.INSTANCE;
            Runnable task = new RequestAuthorizeTask(this);
            // Authorize right away once the host is resolved, otherwise after resolving
            if (resolver.requestDone) {
                task.run();
            } else {
                resolver.requestResolveData(task);
            }
        } else {
            requestAuthorize();
        }
    }

    private void requestAuthorize() {
        String url = NetworkConfig.getChannelId() + "/christis/app/authorize";
        requesting.set(true);
        sendAuthRequest(url, useSession, "requestAuthorize", new AuthorizeListener(this, url));
        useSession = true;
    }

    private void requestTokenRefresh() {
        String url = NetworkConfig.getChannelId() + "/christis/app/refresh";
        requesting.set(true);
        sendAuthRequest(url, true, "requestTokenRefresh", new RefreshListener(this, url));
    }

    /**
     * With force false: while the file is still being read, the request is only remembered in
     * refreshPending; a valid token loaded from the file is kept; anything else authorizes. With
     * force true it always authorizes.
     */
    public void requestToken(boolean force, boolean useSession) {
        if (force) {
            this.useSession = useSession;
            authorize();
        } else if (readingLocal.get()) {
            refreshPending.set(true);
        } else if (hasValidAuthInfo() && authInfo != null && authInfo.fromLocal) {
            // Keep the valid token loaded from the local file
        } else {
            this.useSession = useSession;
            authorize();
        }
    }

    /**
     * The token request goes out unsigned and with auth-error checking off; the current token, or
     * an empty string when there is none, goes in X-XL-Auth.
     */
    private void sendAuthRequest(String url, boolean useSession, String request, AuthResponseListener listener) {
        requesting.set(true);
        JsonObjectResponseRequest req = new JsonObjectResponseRequest(Request.Method.POST, url, "{}", listener, listener);
        req.signed = false;
        req.checkAuthErrors = false;
        String token = getToken();
        String authHeader = token == null ? "" : token;
        req.headers.put("X-XL-Auth", authHeader);
        if (!useSession) {
            try {
                req.headers.remove("Session-Id");
                req.headers.remove("User-Id");
            } catch (Throwable ignore) { }
        }
        listener.onTokenReady(token);
        // The listener uses this client info as bindDeviceId when the server reply has no device.
        listener.clientInfo = NetworkConfig.getAppConfig().getHubbleDeviceId();
        FeedsHelper.addVolleyRequest(req);
    }

    /**
     * Writes the keys that AuthInfo.parse reads; the bound device id and origin use the local_
     * prefixed keys.
     */
    private void saveAuthInfo(AuthInfo authInfo) {
        if (authInfo == null) return;
        File file  = getAuthInfoFile();
        String saved = file.getAbsolutePath();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth", authInfo.token);
            jsonObject.put("signature_key", authInfo.signatureKey);
            jsonObject.put("create_at", authInfo.getCreateAt());
            jsonObject.put("expire_at", authInfo.getExpireAt());
            jsonObject.put("local_bind_device_id", authInfo.bindDeviceId);
            jsonObject.put("local_token_origin", authInfo.tokenOrigin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtils.writeFile(saved, jsonObject.toString());
    }

    public String getToken() {
        if (authInfo == null) {
            return null;
        }
        return authInfo.token;
    }

    public void readLocalToken() {
        readingLocal.set(true);
        authorizing.set(true);
        ThreadPools.EXECUTOR.execute(new ReadLocalTokenTask(this));
    }

    /**
     * Acts only when https is on and the error cause is an AuthTokenError. The info is marked
     * expired and the saved file deleted only if the failed token is the current one, but a
     * change-token call is sent in either case; changeTokenImpl drops it if that token was already
     * replaced.
     */
    public void handleRequestAuthTokenError(VolleyError error) {
        if (error != null && error.getCause() instanceof AuthTokenError) {
            // 授权Token失效时，通知授权Token刷新
            if (NetworkConfig.useHttps) {
                AuthTokenError authTokenError = (AuthTokenError) error.getCause();
                if (authInfo != null && Objects.equals(authInfo.token, authTokenError.getToken())) {
                    authInfo.expired = true;
                    ThreadPools.EXECUTOR.execute(new ClearAuthInfoTask(this));
                }
                ChangeTokenCall call = new ChangeTokenCall();
                call.expireToken = authTokenError.getToken();
                sendChangeTokenCall(call);
            }
        }
    }

    /**
     * Host resolution is retried on every call, even when nothing is queued.
     */
    private void consumeBlockedRequests(boolean withSignature) {
        HostResolver.INSTANCE.retryResolve();
        if (blockedRequests.isEmpty()) {
            return;
        }
        ThreadPools.getExecutor().execute(new ConsumeBlockedTask(this, withSignature));
    }

    /**
     * withSignature true sends each request through FeedsHelper.dispatchRequest, false adds its
     * Volley form directly; polling runs until the queue is empty, so requests added during the
     * loop are sent too.
     */
    static void consumeBlockedRequestsImpl(AuthManager authManager, boolean withSignature) {
        if (!authManager.blockedRequests.isEmpty()) {
            while (true) {
                ServerRequest request = authManager.blockedRequests.poll();
                if (request != null) {
                    if (withSignature) {
                        FeedsHelper.dispatchRequest(request);
                    } else {
                        FeedsHelper.addVolleyRequest(((BaseRequest) request).toVolleyRequest());
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void addBlockedRequest(BaseRequest<?> request) {
        if (request == null) {
            return;
        }
        blockedRequests.add(request);
    }

    private File getAuthInfoFile() {
        return new File(ApplicationContextHolder.getApplicationContext().getFilesDir(), "xl_auth_token.json");
    }

    /**
     * With no valid token and nothing queued, the call runs at once. Otherwise, for example: at
     * t=1000 the gap is large, so the queue is cleared and the call runs; at t=1200 (gap 200) the
     * call is queued and a drain is posted for 1700; at t=1350 (gap 150) it is queued and posted
     * again for 1850. At 1700 the task runs, removes the 1850 posting, and drains the queue.
     */
    private synchronized void sendChangeTokenCall(ChangeTokenCall call) {
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(getValidToken()) && changeTokenQueue.isEmpty()) {
            lastChangeTokenTime = now;
            changeTokenImpl(call);
        } else {
            long gap = now - lastChangeTokenTime;
            lastChangeTokenTime = now;
            if (gap < CHANGE_TOKEN_DELAY) {
                synchronized (changeTokenQueue) {
                    changeTokenQueue.add(call);
                }
                if (pendingChangeTokenTask == null) {
                    pendingChangeTokenTask = new DelayedChangeTokenTask(this);
                }
                handler.postDelayed(pendingChangeTokenTask, CHANGE_TOKEN_DELAY);
            } else {
                synchronized (changeTokenQueue) {
                    changeTokenQueue.clear();
                }
                changeTokenImpl(call);
            }
        }
    }

    /**
     * Skipped while a token request is in flight, or when the expired token is one the current
     * info already replaced. With a token present it refreshes; without one it authorizes from
     * scratch.
     */
    private synchronized void changeTokenImpl(ChangeTokenCall call) {
        if (requesting.get()) {
            return;
        }
        if (!TextUtils.isEmpty(call.expireToken) && (authInfo != null && Objects.equals(authInfo.replacedToken, call.expireToken))) {
            return;
        }
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            if (CommonUtils.isMainThread()) {
                requesting.set(true);
                ThreadPools.EXECUTOR.execute(new RefreshTokenTask(this));
            } else {
                requestTokenRefresh();
            }
        } else {
            authorize();
        }
    }

    /**
     * Marks queued calls for the token just replaced as expired, so drainChangeTokenQueue skips
     * them.
     */
    private void notifyBlockedRequests(AuthInfo newInfo) {
        synchronized (changeTokenQueue) {
            for (ChangeTokenCall call : changeTokenQueue) {
                if (Objects.equals(newInfo.replacedToken, call.expireToken)) {
                    call.setExpired(true);
                }
            }
        }
    }

    /**
     * replacedToken is set only when the token actually changed; the file is written only for
     * network results, since a local result was read from that file.
     */
    private synchronized void updateCurrentAuthInfo(AuthInfo newInfo, boolean isNet) {
        AuthInfo oldInfo = this.authInfo;
        if (oldInfo != null && !Objects.equals(oldInfo.token, newInfo.token)) {
            newInfo.replacedToken = oldInfo.token;
        }
        this.authInfo = newInfo;
        if (isNet) {
            ThreadPools.EXECUTOR.execute(new SaveAuthInfoTask(this));
        }
        notifyBlockedRequests(newInfo);
    }

    public boolean hasValidAuthInfo() {
        return authInfo != null && !authInfo.expired && isSessionEnabled() && !TextUtils.isEmpty(authInfo.token);
    }

    /**
     * Unlike hasValidAuthInfo, this can return an empty token; sendChangeTokenCall treats empty as
     * no token.
     */
    public String getValidToken() {
        if (authInfo != null && !authInfo.expired && isSessionEnabled()) {
            return authInfo.token;
        }
        return null;
    }

    abstract static class AuthResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        public String clientInfo;

        public void onTokenReady(String auth) { }

        String getClientInfo() {
            return clientInfo;
        }
    }

    /**
     * One pending request to replace expireToken; expired turns true once a newer token has
     * replaced it.
     */
    public static class ChangeTokenCall {
        public volatile boolean expired;
        public String expireToken;

        public synchronized boolean isExpired() {
            return expired;
        }

        public synchronized void setExpired(boolean expired) {
            this.expired = expired;
        }

        @Override
        public String toString() {
            return "ChangeTokenCall{" +
                    "mExpireToken='" + expireToken + '\'' +
                    '}';
        }
    }
}

package com.xl.basic.network.volley;

import android.annotation.SuppressLint;
import android.content.Context;

import b.D;

import com.android.volley.l;
import com.android.volley.n;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.network.thunderserver.request.BaseVolleyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public abstract class NetworkClient {
    public static D client;

    /**
     * Built once under the class lock. Later calls return the same instance.
     */
    public static synchronized D getClient() {
        if (client == null) {
            D.a_2 builder = new D.a_2();
            // If factory creation fails it returns null, and builder.a is skipped.
            SSLSocketFactory TLSFactory = TrustAllHurlStack.createTrustAllSocketFactory();
            if (TLSFactory != null) {
                builder.a(TLSFactory);
            }

            builder.o = new AllowAllHostnameVerifier();
            client = new D(builder);
        }
        return client;
    }

    /**
     * Process-wide holder. context starts null and is passed to VolleyQueues on the first
     * getQueue, so it must be set by then unless sharedCache already exists.
     */
    @SuppressLint("StaticFieldLeak")
    public static RequestQueueHolder queueHolder = new RequestQueueHolder();

    public static n getRequestQueue() {
        return queueHolder.getQueue();
    }

    public static class RequestQueueHolder {
        public n requestQueue = null;
        /**
         * Passing this during field init works because ExecutorAdapter only stores it and calls
         * getExecutor() later.
         */
        public Executor executor = new ExecutorAdapter(this);
        public Context context = null;

        RequestQueueHolder() {
        }

        /**
         * Synchronized so concurrent callers build the queue once. Its deliveries go through
         * executor, i.e. ThreadPools.executor, not the main looper.
         */
        public final synchronized n getQueue() {
            if (requestQueue == null) {
                requestQueue = VolleyQueues
                        .newRequestQueue(context, new TrustAllHurlStack(), executor);
            }
            return requestQueue;
        }

        public final ExecutorService getExecutor() {
            return ThreadPools.executor;
        }

    }

    static class AllowAllHostnameVerifier implements HostnameVerifier {

        public AllowAllHostnameVerifier() {
        }

        /**
         * Every check is delegated to the default hostname verifier of HttpsURLConnection, so the
         * result is whatever that verifier decides.
         */
        @Override
        public boolean verify(String paramString, SSLSession paramSSLSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
        }
    }


    static class TrustAllHurlStack extends com.android.volley.toolbox.g {
        public TrustAllHurlStack() {
            super(createTrustAllSocketFactory());
        }

        /**
         * Passing null key and trust managers to SSLContext.init uses the installed providers'
         * defaults. Returns null if TLS is unavailable or init fails.
         */
        public static SSLSocketFactory createTrustAllSocketFactory() {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                return socketFactory;
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public HttpURLConnection a(URL url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Copies the process-wide redirect setting onto this connection.
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new AllowAllHostnameVerifier());
            }
            return connection;
        }

        @Override
        public com.android.volley.toolbox.f a(l<?> request,
                                              Map<String, String> additionalHeaders)
                throws IOException {
            // The hook runs before the URL and headers are read from the request.
            if (request instanceof BaseVolleyRequest) {
                ((BaseVolleyRequest) request).beforePerform();
            }
            String url = request.c;
            HashMap hashMap = new HashMap();
            // additionalHeaders go in last, so they replace request headers of the same name.
            hashMap.putAll(request.i());
            hashMap.putAll(additionalHeaders);
            URL url2 = new URL(url);
            HttpURLConnection connection = a(url2);
            // One value bounds both connecting and each read.
            int timeoutMs = request.l();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            // use caller-provided custom SslSocketFactory, if any, for HTTPS
            if ("https".equals(url2.getProtocol())) {
                SSLSocketFactory sslSocketFactory = this.a;
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection)
                            .setSSLSocketFactory(sslSocketFactory);
                }
            }
            Set<String> headersKeys = hashMap.keySet();
            for (String headerName : headersKeys) {
                connection.addRequestProperty(headerName, (String) hashMap.get(headerName));
            }
            // For -1, POST is set only when k() returns a body. Otherwise no method is set and
            // HttpURLConnection's default, GET, applies.
            switch (request.b) {
                case -1:
                    byte[] body = request.k();
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        com.android.volley.toolbox.g.a(connection, request, body);
                        break;
                    }
                    break;
                case 0:
                    connection.setRequestMethod("GET");
                    break;
                // POST, PUT and PATCH set the method even when no body is written.
                case 1:
                    connection.setRequestMethod("POST");
                    byte[] postBody = request.g();
                    if (postBody != null) {
                        com.android.volley.toolbox.g.a(connection, request, postBody);
                        break;
                    }
                    break;
                case 2:
                    connection.setRequestMethod("PUT");
                    byte[] putBody = request.g();
                    if (putBody != null) {
                        com.android.volley.toolbox.g.a(connection, request, putBody);
                        break;
                    }
                    break;
                case 3:
                    connection.setRequestMethod("DELETE");
                    break;
                case 4:
                    connection.setRequestMethod("HEAD");
                    break;
                case 5:
                    connection.setRequestMethod("OPTIONS");
                    break;
                case 6:
                    connection.setRequestMethod("TRACE");
                    break;
                case 7:
                    connection.setRequestMethod("PATCH");
                    byte[] patchBody = request.g();
                    if (patchBody != null) {
                        com.android.volley.toolbox.g.a(connection, request, patchBody);
                        break;
                    }
                    break;
                default:
                    throw new IllegalStateException("Unknown method type.");
            }
            int responseCode = connection.getResponseCode();
            // getResponseCode gives -1 when the reply is not valid HTTP.
            if (responseCode == -1) {
                throw new IOException(
                        "Could not retrieve response code from HttpUrlConnection.");
            }
            // HEAD, 1xx, 204 and 304 carry no body, so no stream is opened and the length is -1.
            boolean hasResponseBody = (request.b == 4 || (100 <= responseCode && responseCode < 200)
                    || responseCode == 204 || responseCode == 304) ? false : true;
            if (!hasResponseBody) {
                return new com.android.volley.toolbox.f(responseCode,
                        com.android.volley.toolbox.g.a(connection.getHeaderFields()), -1, null);
            }
            List<com.android.volley.g> headers = com.android.volley.toolbox.g.a(connection.getHeaderFields());
            int contentLength = connection.getContentLength();
            InputStream inputStream;
            // For status 400 and above getInputStream throws, and the error stream supplies the
            // body instead. That stream may be null.
            try {
                inputStream = connection.getInputStream();
            } catch (IOException ioe) {
                inputStream = connection.getErrorStream();
            }
            return new com.android.volley.toolbox.f(responseCode, headers, contentLength, inputStream);
        }

    }
}

/*
 * Builds the HTTP plumbing: a lazily created OkHttpClient and a lazily created Volley RequestQueue
 * backed by a custom HurlStack. The queue comes from VolleyQueues.newRequestQueue, which wraps
 * TrustAllHurlStack in a BasicNetwork and delivers responses through ExecutorAdapter, so callbacks
 * run on ThreadPools.executor instead of the main looper. TrustAllHurlStack.executeRequest drives
 * each call: it merges headers, opens the connection with the socket factory and hostname verifier
 * set up here, writes the body according to the method code and wraps the reply as an
 * HttpResponse.
 */
package com.xl.basic.network.volley;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.network.thunderserver.request.BaseVolleyRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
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

import okhttp3.OkHttpClient;

public abstract class NetworkClient {
    public static OkHttpClient client;

    /**
     * Synchronized lazy init: the first call builds and caches the client, and later calls return
     * the cached instance while the field stays non-null.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // If factory creation fails it returns null, and sslSocketFactory is skipped.
            SSLSocketFactory TLSFactory = TrustAllHurlStack.createTrustAllSocketFactory();
            if (TLSFactory != null) {
                builder.sslSocketFactory(TLSFactory);
            }

            builder.hostnameVerifier(new AllowAllHostnameVerifier());
            client = builder.build();
        }
        return client;
    }

    /**
     * The holder keeps a Context in a static field, and that context must be set before the first
     * getQueue, because VolleyQueues.getCache reads context.getCacheDir() whenever no shared cache
     * exists yet.
     */
    @SuppressLint("StaticFieldLeak")
    public static RequestQueueHolder queueHolder = new RequestQueueHolder();

    public static RequestQueue getRequestQueue() {
        return queueHolder.getQueue();
    }

    public static class RequestQueueHolder {
        public RequestQueue requestQueue = null;
        /**
         * Passing this lets the adapter look up getExecutor() per task, and as a non-null executor
         * it makes ExecutorDelivery post callbacks to ThreadPools.executor rather than the main
         * thread.
         */
        public Executor executor = new ExecutorAdapter(this);
        public Context context = null;

        RequestQueueHolder() {
        }

        /**
         * Synchronized so concurrent first callers share one queue; newRequestQueue starts it
         * before returning, so the cached queue is already dispatching.
         */
        public final synchronized RequestQueue getQueue() {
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
         * Delegates each check to HttpsURLConnection's default verifier, so this class adds no
         * rule of its own.
         */
        @Override
        public boolean verify(String paramString, SSLSession paramSSLSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
        }
    }


    static class TrustAllHurlStack extends HurlStack {
        /**
         * Kept so executeRequest can apply it to each HTTPS connection; it may be null when
         * factory creation failed.
         */
        public final SSLSocketFactory sslSocketFactory;

        public TrustAllHurlStack() {
            this(createTrustAllSocketFactory());
        }

        public TrustAllHurlStack(SSLSocketFactory sslSocketFactory) {
            super(null, sslSocketFactory);
            this.sslSocketFactory = sslSocketFactory;
        }

        public static SSLSocketFactory createTrustAllSocketFactory() {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key and trust managers make the context use the platform defaults; on
                // failure the trace is printed and null is returned, which callers treat as no
                // custom factory.
                sslContext.init(null, null, new SecureRandom());
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                return socketFactory;
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public HttpURLConnection createConnection(URL url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new AllowAllHostnameVerifier());
            }
            return connection;
        }

        /**
         * Replaces HurlStack's request path: the BaseVolleyRequest hook runs first, then headers,
         * timeouts, method and body are set on one connection, and the reply is wrapped without
         * being read.
         */
        @Override
        public HttpResponse executeRequest(Request<?> request,
                                           Map<String, String> additionalHeaders)
                throws IOException, AuthFailureError {
            if (request instanceof BaseVolleyRequest) {
                ((BaseVolleyRequest) request).beforePerform();
            }
            String url = request.getUrl();
            HashMap hashMap = new HashMap();
            hashMap.putAll(request.getHeaders());
            // Added second, so an extra header with the same name as a request header replaces it.
            hashMap.putAll(additionalHeaders);
            URL url2 = new URL(url);
            HttpURLConnection connection = createConnection(url2);
            // One value serves both limits: with a timeout of 2500 ms, connecting may take up to
            // 2500 ms and so may each read.
            int timeoutMs = request.getTimeoutMs();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            // use caller-provided custom SslSocketFactory, if any, for HTTPS
            if ("https".equals(url2.getProtocol())) {
                SSLSocketFactory sslSocketFactory = this.sslSocketFactory;
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection)
                            .setSSLSocketFactory(sslSocketFactory);
                }
            }
            Set<String> headersKeys = hashMap.keySet();
            for (String headerName : headersKeys) {
                connection.addRequestProperty(headerName, (String) hashMap.get(headerName));
            }
            // For -1, POST is set only when getPostBody() returns a body. Otherwise no method is set
            // and HttpURLConnection's default, GET, applies.
            switch (request.getMethod()) {
                case -1:
                    byte[] body = request.getPostBody();
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        addBody(connection, request, body);
                        break;
                    }
                    break;
                // Codes 0 to 7 are Volley's Request.Method constants: GET, POST, PUT, DELETE,
                // HEAD, OPTIONS, TRACE, PATCH.
                case 0:
                    connection.setRequestMethod("GET");
                    break;
                case 1:
                    // POST is set even when getBody() returns null, in which case no body is
                    // written.
                    connection.setRequestMethod("POST");
                    byte[] postBody = request.getBody();
                    if (postBody != null) {
                        addBody(connection, request, postBody);
                        break;
                    }
                    break;
                case 2:
                    connection.setRequestMethod("PUT");
                    byte[] putBody = request.getBody();
                    if (putBody != null) {
                        addBody(connection, request, putBody);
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
                    byte[] patchBody = request.getBody();
                    if (patchBody != null) {
                        addBody(connection, request, patchBody);
                        break;
                    }
                    break;
                // Any other code, such as 8, fails before anything is sent.
                default:
                    throw new IllegalStateException("Unknown method type.");
            }
            // Reading the code sends the request; -1 means the reply was not valid HTTP.
            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException(
                        "Could not retrieve response code from HttpUrlConnection.");
            }
            // No body for HEAD, any 1xx, 204 or 304: a 204 reply returns content length -1 and a
            // null stream, while a 200 GET goes on to open the stream below.
            boolean hasResponseBody = (request.getMethod() == 4 || (100 <= responseCode && responseCode < 200)
                    || responseCode == 204 || responseCode == 304) ? false : true;
            if (!hasResponseBody) {
                return new HttpResponse(responseCode,
                        convertHeaders(connection.getHeaderFields()), -1, null);
            }
            List<Header> headers = convertHeaders(connection.getHeaderFields());
            int contentLength = connection.getContentLength();
            InputStream inputStream;
            // Error statuses such as 404 make getInputStream throw, so the error stream carries
            // the body instead; it may be null.
            try {
                inputStream = connection.getInputStream();
            } catch (IOException ioe) {
                inputStream = connection.getErrorStream();
            }
            return new HttpResponse(responseCode, headers, contentLength, inputStream);
        }

        /**
         * Writes the body with the request's content type unless one is already set.
         */
        public void addBody(HttpURLConnection connection, Request<?> request, byte[] body)
                throws IOException {
            // Output must be enabled before createOutputStream opens the stream.
            connection.setDoOutput(true);
            // A Content-Type supplied in the merged headers wins over getBodyContentType().
            if (!connection.getRequestProperties().containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
            }
            DataOutputStream out = new DataOutputStream(
                    createOutputStream(request, connection, body.length));
            out.write(body);
            // Closing the stream ends the body before getResponseCode reads the reply.
            out.close();
        }

        /**
         * One Header per value; the status line (null key) is skipped.
         */
        public static List<Header> convertHeaders(Map<String, List<String>> responseHeaders) {
            // Sized by key count, but a key with several values yields more Headers, e.g.
            // Set-Cookie with two values gives two entries.
            List<Header> headerList = new ArrayList<>(responseHeaders.size());
            for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        headerList.add(new Header(entry.getKey(), value));
                    }
                }
            }
            return headerList;
        }

    }
}

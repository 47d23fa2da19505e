/*
 * Network side of the feedback page, built on UiBaseNetDataFetcher. fetchChatList sends a request
 * to feedbackUrl through the fetcher's own addRequest with caching off; success and error both
 * reach FeedbackResponseListener, and postItems hands results to the ChatListCallback on the main
 * thread. submitFeedback runs a FeedbackFetchTask on ThreadPools.executor, and postFeedback builds
 * the submission request with encoded email and content. parseItems turns the server's JSON array
 * into FeedbackChatItem objects.
 */
package com.alvotia.news.settings.misc.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.tordatec.common.datalogic.net.UiBaseNetDataFetcher;
import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.client.NetworkClient;
import com.xl.basic.network.thunderserver.request.BaseRequest;
import com.xl.basic.network.thunderserver.request.JsonObjectResponseRequest;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackDataFetcher extends UiBaseNetDataFetcher {

    /**
     * Built once at class load from AppCustomConfig.serverUrl; fetching and posting both use this
     * address.
     */
    public final static String feedbackUrl = AppCustomConfig.serverUrl + "/feedback";

    public FeedbackDataFetcher() {
        super("FeedbackDataFetcher");
    }

    /**
     * This and the next two helpers are identical: each posts the runnable to the main thread
     * through runOnMainThread.
     */
    public static void postTask(FeedbackDataFetcher fetcher, Runnable runnable) {
        fetcher.runOnMainThread(runnable);
    }

    public static void postResultTask(FeedbackDataFetcher fetcher, Runnable runnable) {
        fetcher.runOnMainThread(runnable);
    }

    public static void postSubmitTask(FeedbackDataFetcher fetcher, Runnable runnable) {
        fetcher.runOnMainThread(runnable);
    }

    public static void dispatchItems(FeedbackDataFetcher fetcher, ChatListCallback callback, List items,
            boolean isEmpty, boolean isSaved, String message) {
        fetcher.postItems(callback, items, isEmpty, isSaved, message);
    }

    /**
     * Returns at once; the task runs on the shared thread pool and reports through the callback.
     */
    public void submitFeedback(FeedbackRequest request, FeedbackSubmitCallback callback) {
        FeedbackFetchTask task = new FeedbackFetchTask(this, request, callback);
        ThreadPools.executor.execute(task);
    }

    public void fetchChatList(ChatListCallback callback) {
        FeedbackResponseListener listener = new FeedbackResponseListener(this, callback);
        // make request
        BaseRequest req = new ServerJsonRequest(0, feedbackUrl,
                new FeedbackVolleyResponseListener(this, listener),
                new FeedbackVolleyErrorListener(this, listener)
        );
        // With caching off, each fetch asks the server again instead of taking a stored response.
        req.shouldCache = false;
        addRequest(req);
    }

    public final void postItems(ChatListCallback callback, List<FeedbackChatItem> items, boolean isEmpty, boolean isSaved, String message) {
        // A null callback means nothing is delivered. Otherwise ListUpdateRunnable carries the
        // items, empty flag, saved flag and message to the main thread.
        if (callback == null) return;
        runOnMainThread(new ListUpdateRunnable(this, callback, items, isEmpty, isSaved, message));
    }

    public static void postFeedback(FeedbackRequest info, NetworkClient.Callback callback) {
        JSONObject obj = new JSONObject();
        // Email and content are encoded through FeedsHelper.encodeUtf8 before going into the JSON
        // body.
        try {
            obj.put("email", FeedsHelper.encodeUtf8(info.email));
            obj.put("content", FeedsHelper.encodeUtf8(info.getContent()));
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, nothing is sent; error -1000 with an empty message goes
            // to the main thread instead. The callback must be a FetchCallback for this cast.
            NetworkClient.ErrorInfo errInfo = new NetworkClient.ErrorInfo(-1000, "");
            FetchCallback postCallback = (FetchCallback) callback;
            postSubmitTask(postCallback.task.fetcher, new NetworkErrorRunnable(postCallback, errInfo));
            return;
        }
        // The two adapters pass Volley's success and error events on to the
        // NetworkClient.Callback. The request goes through FeedsHelper.addVolleyRequest rather
        // than this fetcher's addRequest.
        JsonObjectResponseRequest request = new JsonObjectResponseRequest(1, feedbackUrl, obj, new VolleyResponseAdapter(callback), new VolleyErrorAdapter(callback));
        FeedsHelper.addVolleyRequest(request);
    }

    /**
     * A null array returns null, not an empty list. For each object, role defaults to 0, content
     * is URL-decoded as UTF-8 or becomes null if decoding fails, ts is parsed from its string, and
     * state defaults to 3. For example, {"role":1,"content":"a%20b","ts":"42"} gives role 1, "a
     * b", 42 and state 3.
     */
    public static List parseItems(JSONArray jsonArray) {
        ArrayList arr = null;
        if (jsonArray != null) {
            arr = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                FeedbackChatItem operator = new FeedbackChatItem();
                operator.role = obj.optInt("role");

                String content = obj.optString("content");
                if (content != null) {
                    try {
                        content = URLDecoder.decode(content, "UTF-8");
                    } catch (Exception e) {
                        content = null;
                    }
                }

                operator.content = content;
                operator.timestamp = Long.valueOf(obj.optString("ts"));
                operator.state = obj.optInt("state", 3);
                arr.add(operator);
            }
        }
        return arr;
    }

    public void checkFrom(Context context, String str) {
        TextUtils.isEmpty(str);
    }

    public interface FeedbackSubmitCallback {
    }

    public interface ChatListCallback {
    }

    public interface PostCallback {
    }
}

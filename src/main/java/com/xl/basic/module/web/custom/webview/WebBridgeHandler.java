/*
 * Routes calls from a web page to Android actions by method name: opening URLs, browsers and apps,
 * finishing the activity, toasts, install checks, clipboard and global-config reads, visibility
 * listeners, transparency, title-bar height and sharing. handleMessage unpacks each message and
 * hands its method, params and callback id to dispatch. A JSONException from any required key
 * becomes an error reply instead of a crash. Most branches answer through sendResult keyed by the
 * callback id, while others act with no reply. Checks on the host's type decide which data stores
 * and views a branch can reach.
 */
package com.xl.basic.module.web.custom.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.tordatec.common.business.config.AppConfig;
import com.tordatec.common.business.config.base.BaseConfig;
import com.xl.basic.coreutils.android.AppPackageUtil;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.coreutils.misc.MiscUtil;
import com.xl.basic.module.web.browser.webview.JsBridge;
import com.xl.basic.module.web.extra.share.H5ShareInfo;
import com.xl.basic.module.web.extra.share.H5ShareManager;
import com.xl.basic.share.ShareManager;
import com.xl.basic.share.ShareContent;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareConfig;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.web.jsbridge.JsMessageHandler;
import com.xl.basic.web.jsbridge.JsBridgeTarget;
import com.xl.basic.web.jsbridge.JsMessage;
import com.xl.basic.web.jsbridge.JsResponse;
import com.xl.basic.web.webview.core.WebViewCore;
import com.xl.basic.xlui.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对网页进行一些适配的 api
 */
public final class WebBridgeHandler<T extends JsBridgeTarget> extends JsMessageHandler<T> {

    /**
     * The host is handed to the superclass, which exposes it to dispatch through the host field
     * and getContext.
     */
    public WebBridgeHandler(T host) {
        super(host);
    }

    /**
     * Returns true for every message except one whose method name dispatch does not know.
     */
    @Override
    public boolean handleMessage(JsMessage jsMessage) {
        try {
            String method = jsMessage.method;
            JSONObject jsonParams = jsMessage.params;
            String callbackId = jsMessage.callbackId;
            return dispatch(method, jsonParams, callbackId);
        } catch (JSONException exception) {
            exception.printStackTrace();
            // Code 1 marks bad params; without a callback id the error is only printed, yet the
            // message still counts as handled.
            if (!MiscUtil.isEmpty(jsMessage.callbackId)) {
                sendResponse(JsResponse.error(jsMessage.callbackId, 1, "Params error of method " + jsMessage.method));
            }
            return true;
        }
    }

    /**
     * Returns false only from the default case, so an unknown method can be passed to another
     * handler; a JSONException is left to the caller.
     */
    public boolean dispatch(String method, JSONObject jsonParams, String callbackId) throws JSONException {
        boolean processed = true;

        switch (method) {
            case "xlOpenBrowser": {
                // A call with no params is silently ignored but still reported as processed.
                if (jsonParams == null) {
                    break;
                }
                String title = jsonParams.optString("title");
                // url and openType are read with getters that throw, so a missing value aborts the
                // branch and turns into an error reply.
                String url = jsonParams.getString("url");
                int openType = jsonParams.getInt("openType");    //需要写打开类型
                String from = jsonParams.optString("from");
                String openPage = "from" + from;
                String extraData = jsonParams.optString("extra_data");
                MiscUtil.openBrowser(getContext(), url, title, openType, from ,extraData);
                break;
            }
            case "xlOpenApp": {
                if (jsonParams == null) {
                    break;
                }
                int openType = jsonParams.optInt("openType");
                String pkgName = jsonParams.optString("pkgName");
                // Only openType 0 with a non-empty package name launches anything; any other
                // openType does nothing.
                if (!TextUtils.isEmpty(pkgName) && openType == 0) {
                    Intent launchIntentForPackage = getContext().getPackageManager()
                            .getLaunchIntentForPackage(pkgName);
                    // The package manager returns null when the package has no launchable
                    // activity, in which case nothing is started.
                    if (launchIntentForPackage != null) {
                        getContext().startActivity(launchIntentForPackage);
                    }
                }
                break;
            }
            case "xlFinishSelfActivity": {
                if (getContext() != null) {
                    // Finishing needs an Activity context; any other context makes the call a
                    // no-op.
                    if (!(getContext() instanceof Activity)) {
                        break;
                    }
                    ((Activity) getContext()).finish();
                }
                break;
            }
            case "xlOpenUrl": {
                if (jsonParams == null) {
                    break;
                }
                String title = jsonParams.optString("title");
                String url = jsonParams.getString("url");
                int openType = jsonParams.getInt("openType");    //需要写打开类型
                String pageFrom = jsonParams.optString("from");
                String extraData = jsonParams.optString("extra_data");
                // Selects the opener: 1 opens in-app with a title, 2 hands the URL to an external
                // app, 0 opens without a title, and any other value does nothing.
                switch (openType) {
                    case 1:
                        MiscUtil.openUrlWithTitle(getContext(), url, title,
                                pageFrom ,extraData);
                        break;
                    case 2:
                        // Only the external path reports failure to the page, for example a
                        // missing handler replies {openType: 2, errorMsg:
                        // "ActivityNotFoundException"}; other exceptions send their own message,
                        // which can be null.
                        try {
                            MiscUtil.openUrlExternally(getContext(), url);
                        } catch (Exception e) {
                            if (e instanceof ActivityNotFoundException) {
                                callbackError(callbackId, 2, "ActivityNotFoundException");
                            } else {
                                callbackError(callbackId, 2, e.getMessage());
                            }
                        }

                        break;
                    case 0:
                        MiscUtil.openUrl(getContext(), url,
                                pageFrom, extraData);
                        break;
                    default:
                        break;
                }
                break;
            }
            case "xlShowToast": {
                if (jsonParams == null) {
                    break;
                }
                // message is required, and an empty one shows nothing; both type values call the
                // toast with the same arguments.
                String message = jsonParams.getString("message");
                if (!TextUtils.isEmpty(message)) {
                    int type = jsonParams.optInt("type");
                    if (type == 1) {
                        ToastUtils.showToast(getContext(), message, 0, 0);
                    } else {
                        ToastUtils.showToast(getContext(), message, 0, 0);
                    }
                }
                break;
            }
            case "xlCheckAppInstalled": {
                if (jsonParams == null) {
                    break;
                }
                ArrayList<String> pkgNameList = new ArrayList<>();

                // pkgNameList is required and must be a JSON array; a non-string entry also throws
                // inside the loop.
                JSONArray packageList = jsonParams.getJSONArray("pkgNameList");
                for (int i = 0; i < packageList.length(); i++) {
                    pkgNameList.add(packageList.getString(i));
                }
                // An empty list breaks before sendResult, so the page gets no callback at all.
                if (pkgNameList.isEmpty()) {
                    break;
                }
                // -1 is passed on when pm_flags is absent.
                int pmFlags = jsonParams.optInt("pm_flags", -1);
                Map<String, Object> result = CommonUtils.checkInstalled(getContext(), pkgNameList, pmFlags);
                sendResult(callbackId, result);
                break;
            }
            case "xlGetPageFrom" : {
                String from = "";
                // Only a CustomJsBridge host has a from value here; other hosts reply with an
                // empty string.
                if (host instanceof CustomJsBridge) {
                    from = ((CustomJsBridge) host).getDataStore().getFrom();
                }
                // The reply is built by hand rather than through sendResult so the target can be
                // set, and it is skipped without a callback id or once the handler is destroyed.
                if (!MiscUtil.isEmpty(callbackId) && !isDestroyed()) {
                    JsResponse response = new JsResponse(callbackId);
                    response.put("from", from);
                    response.target = getTarget();
                    sendResponse(response);
                }
                break;
            }
            case "xlGetExtraData": {
                Map<String, Object> result = new HashMap<>();
                String extraData = "";
                String from =  "" ;
                // The JsBridge check runs first, so a host matching both types takes this branch;
                // a CustomJsBridge host always reports from as empty, and any other host reports
                // both fields as empty.
                if (host instanceof JsBridge) {
                    JsBridge browserBridge = (JsBridge) host;
                    extraData = browserBridge.getDataStore().getExtraData();
                    from = browserBridge.getDataStore().getFrom();
                } else if (host instanceof CustomJsBridge) {
                    extraData = ((CustomJsBridge) host).getDataStore().getExtraData();
                    from = "";
                }
                result.put("extra_data", extraData);
                result.put("from", from);
                sendResult(callbackId, result);
                break;
            }
            case "xlGetGlobalConfigure": {
                if (jsonParams == null) {
                    // Missing params are replaced with an empty object so that type and key fall
                    // back to empty strings rather than ending the branch early.
                    jsonParams = new JSONObject();
                }
                String type = jsonParams.optString("type");
                String key = jsonParams.optString("key");
                String logType = "type:" + type;
                String logKey = "key:" + key;
                Map<String, Object> result = new HashMap<>();
                BaseConfig configuration = AppConfig.globalConfig;
                // For type "array" the reply is always an array: a missing key, missing config
                // data or an absent entry all give {"result": []}.
                if ("array".equals(type) && configuration != null) {
                    JSONArray value = null;
                    if (!TextUtils.isEmpty(key) && configuration.data != null) {
                        value = configuration.data.optJSONArray(key);
                        if (value == null) {
                            value = new JSONArray();
                        }
                    } else {
                        value = new JSONArray();
                    }
                    result.put("result", value);
                    sendResult(callbackId, result);
                } else if ("object".equals(type) && configuration != null) {
                    JSONObject value = null;
                    // For type "object" an absent key or entry leaves value null, so the page
                    // receives a null result rather than an empty object.
                    if (!TextUtils.isEmpty(key) && configuration.data != null) {
                        value = configuration.data.optJSONObject(key);
                    }
                    result.put("result", value);
                    sendResult(callbackId, result);
                } else {
                    // Any other type, or no global config, still calls back, but with an empty map
                    // and no "result" key.
                    sendResult(callbackId, result);
                }
                break;
            }
            // Registration needs a WebViewCore host view and both listener and fn_callback; only
            // "visibleChange" is acted on and other names are ignored.
            case "xlRegisterListener": {
                if (host != null && jsonParams != null) {
                    View view = host.getHostView();
                    if (view instanceof WebViewCore) {
                        String listener = jsonParams.optString("listener");
                        String callback = jsonParams.optString("fn_callback");
                        if (!TextUtils.isEmpty(listener) && !TextUtils.isEmpty(callback)) {
                            WebViewCore core = (WebViewCore) view;
                            if ("visibleChange".equals(listener)) {
                                core.registerVisibleChangeListener(callback);
                            }
                        }
                    }
                }
                break;
            }
            // Unregistering takes no callback name and clears the visibility listener for
            // "visibleChange" only.
            case "xlUnregisterListener": {
                if (host != null && jsonParams != null) {
                    View view = host.getHostView();
                    if (view instanceof WebViewCore) {
                        String listener = jsonParams.optString("listener");
                        if (!TextUtils.isEmpty(listener)) {
                            WebViewCore core = (WebViewCore) view;
                            if ("visibleChange".equals(listener)) {
                                core.unregisterVisibleChangeListener();
                            }
                        }
                    }
                }
                break;
            }
            case "xlGetClipBoardText": {
                Map<String, Object> result = new HashMap<>();
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = null;
                // getPrimaryClip may throw IllegalArgumentException; catching it leaves data null,
                // so the reply carries a null clipBoardText.
                try {
                    data = cmb.getPrimaryClip();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                String clipboardText = null;
                // Only the first clip item is read, and its text is trimmed; an item with no text
                // also gives null.
                if (data != null && data.getItemCount() > 0) {
                    ClipData.Item item = data.getItemAt(0);
                    if (item.getText() != null) {
                        String text = item.getText().toString();
                        clipboardText = text.trim();
                    }
                }
                result.put("clipBoardText", clipboardText);
                sendResult(callbackId, result);
                break;
            }
            case "xlSetTransparent": {
                if (jsonParams == null) {
                    break;
                }
                // is_transparent defaults to false when absent, so a call with an empty object
                // makes the view non-transparent.
                boolean isTransparent = jsonParams.optBoolean("is_transparent");
                String logTransparent = "is_transparent:" + isTransparent;
                if (host instanceof CustomJsBridge) {
                    View view = ((CustomJsBridge) host).getHostView();
                    if (view instanceof CustomWebView) {
                        ((CustomWebView) view).setTransparent(isTransparent);
                    }
                }
                break;
            }
            case "xlGetHeightOfWebviewHead": {
                Map<String, Object> result = new HashMap<>();
                int height = 0;
                // height stays 0 unless the host is a CustomJsBridge whose view is a
                // CustomWebView, so the page always gets a number back.
                if (host instanceof CustomJsBridge) {
                    View view = ((CustomJsBridge) host).getHostView();
                    if (view instanceof CustomWebView) {
                        height += ((CustomWebView) view).getTitleBarHeight();
                    }
                }
                result.put("height", height);
                String logHeight = "height:" + height;
                sendResult(callbackId, result);
                break;
            }
            case "xlShare": {
                String logInfo = "xlShare: " + jsonParams;
                if (jsonParams == null) {
                    break;
                }
                // shareType selects the flow: 0 uses the H5 share manager, 1 shares to one
                // platform, 2 shares without a platform, and 3 shares the app itself; other values
                // do nothing.
                int shareType = jsonParams.optInt("shareType", 0);
                String from = jsonParams.optString("from");
                // Empty from and platform fall back to "browser" and a fixed default package name.
                if (TextUtils.isEmpty(from)) {
                    from = "browser";
                }
                String platform = jsonParams.optString("platform");
                if (TextUtils.isEmpty(platform)) {
                    platform = "com.whatsapp";  //default to whatsapp
                }
                String title = jsonParams.optString("title");
                String link = jsonParams.optString("url");
                String shareContentType = jsonParams.optString("share_content_type");
                int shareType2 = jsonParams.optInt("share_style", 0);
                ShareConfig shareEntity = null;
                // A share config is built only when share_style is non-zero; otherwise null is
                // passed on to the share builders.
                if (shareType2 != 0) {
                    shareEntity = new ShareConfig();
                    shareEntity.shareStyle = shareType2;
                    shareEntity.shareLink = link;
                    shareEntity.setShareText(title);
                    shareEntity.shareImageUrl = jsonParams.optString("share_image_url");
                    shareEntity.shareVideoUrl = jsonParams.optString("share_video_url");
                    shareEntity.fromCache = jsonParams.optBoolean("is_with_apk");
                    shareEntity.extraText = jsonParams.optString("channel_id");
                }
                if (shareType == 0) {
                    String mediaType = jsonParams.optString("mediaType");
                    // Flows 0, 1 and 2 need a URL and quietly stop without one, sending no
                    // callback; flow 3 does not read the URL.
                    if (TextUtils.isEmpty(link)) {
                        break;
                    }
                    final H5ShareInfo params = new H5ShareInfo();
                    params.title = title;
                    params.url = link;
                    params.mediaType = mediaType;
                    params.from = from;
                    params.sharePlatform = platform;
                    // Before showing the H5 share UI the target platform must be installed;
                    // otherwise the missing-app handler runs and nothing is shared.
                    if (!AppPackageUtil.isAppInstalled(getContext(), params.sharePlatform)) {
                        AppPackageUtil.handleAppNotInstalled(getContext(), params.sharePlatform, true);
                    } else {
                        H5ShareManager.InstanceHolder.INSTANCE.show(getContext(), params);
                    }
                } else if (shareType == 1) {
                    if (TextUtils.isEmpty(link)) {
                        break;
                    }
                    ShareInfo info = FeedsHelper.buildShareResInfo(link, title, from, shareContentType, shareEntity);
                    // The listener keeps this handler and the callback id so the share result can
                    // be reported to the page later.
                    ShareManager.InstanceHolder.INSTANCE.shareTo(getContext(), platform, info, new ShareResultListener(this, callbackId));
                } else if (shareType == 2) {
                    if (TextUtils.isEmpty(link)) {
                        break;
                    }
                    ShareInfo info = FeedsHelper.buildShareResInfo(link, title, from, shareContentType, shareEntity);
                    // Unlike flow 1 no platform is given, and a different callback type receives
                    // the result.
                    ShareManager.InstanceHolder.INSTANCE.share(getContext(), info, new ShareResultCallback(this, callbackId));
                } else if (shareType == 3) {
                    String mInviteParamsKey = jsonParams.optString("invite_params_key");
                    ShareApkInfo params = ShareApkInfo.createDefault();
                    params.fromSource = from;
                    params.setConfig(shareEntity);
                    // enabled is true when there is no config or its style is 0, so for example
                    // share_style 3 gives a config with style 3 and enabled false.
                    params.enabled = (shareEntity == null) || (shareEntity.shareStyle == 0);
                    ShareContent extraParams = new ShareContent();
                    extraParams.title = from;
                    extraParams.text = "app";
                    extraParams.type = ShareManager.InstanceHolder.INSTANCE.getVersionCode();
                    params.listener = extraParams;
                    // The content type is "me_app" only when from is exactly "me_share_app"; every
                    // other source, including the "browser" default, maps to "app".
                    String from2 = TextUtils.equals(from, "me_share_app") ? "me_app" : "app";
                    FeedsHelper.setContentType(params, from2);
                    params.setMentorship(mInviteParamsKey);
                    // The app share uses a listener that receives only this handler and no
                    // callback id.
                    ShareManager.InstanceHolder.INSTANCE.shareTo(getContext(), platform, params, new EmptyShareListener(this));
                }
                break;
            }
            default:
                processed = false;
                break;
        }

        return processed;
    }

    /**
     * Sends {openType, errorMsg} through sendResult, passing the first argument on as the callback
     * id, so the page can tell which open mode failed.
     */
    public final void callbackError(String url, int openType, String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("openType", openType);
        result.put("errorMsg", msg);
        sendResult(url, result);
    }

}

package com.alvotia.news.launch.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.launch.dispatch.base.AbstractSchemeHandler;
import com.alvotia.news.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class JumpDispatcher {

    /**
     * volatile ensures other threads see a fully constructed instance under double-checked
     * locking.
     */
    public static volatile JumpDispatcher instance;

    public final ArrayList<AbstractSchemeHandler> handlers = new ArrayList<>();

    public final HashMap<String, AbstractSchemeHandler> handlersByKey = new HashMap<>();

    public static JumpDispatcher getInstance() {
        if (instance == null) {
            synchronized (JumpDispatcher.class) {
                if (instance == null) {
                    instance = new JumpDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * List order is the fallback scan order: web, then the alvotia scheme, then app link. The
     * web handler is also keyed by "4" so the type-code lookup finds it.
     */
    public JumpDispatcher() {
        // url
        WebDispatcher webDispatcher = new WebDispatcher();
        handlers.add(webDispatcher);
        handlersByKey.put("Web", webDispatcher);
        handlersByKey.put(String.valueOf(4), webDispatcher);
        // alvotia
        AlvoTiaSchemeDispatcher alvoTiaSchemeDispatcher = new AlvoTiaSchemeDispatcher();
        handlersByKey.put("AlvoTiaScheme",
                alvoTiaSchemeDispatcher);
        handlers.add(alvoTiaSchemeDispatcher);
        // app link
        AppLinkDispatcher appLinkDispatcher = new AppLinkDispatcher();
        handlersByKey.put("app_link", appLinkDispatcher);
        handlers.add(appLinkDispatcher);
    }

    public final AbstractSchemeHandler getHandler(String key) {
        return handlersByKey.get(key);
    }

    public Intent makeJumpIntent(Context context, Uri uri, Intent intent) {
        boolean isHandled = false;
        AbstractSchemeHandler handler;
        new StringBuilder("makeDispatchJumpIntent - uri = ").append(uri).toString();
        // Launches through the OpenWebEntryActivity component are tagged with type 4 before
        // routing, so WebDispatcher claims them in the type-code branch.
        if (intent != null && intent.getComponent() != null) {
            String activityClassName = intent.getComponent().getClassName();
            new StringBuilder("distinguishActivityAlias - component = ").append(activityClassName)
                    .toString();
            if ("com.tordatec.videobuddy.launch.bho.OpenWebEntryActivity"
                    .equals(activityClassName)) {
                intent.putExtra("SCHEME_BUSINESS_TYPE",
                        4);
            }
        }
        // App links and the alvotia scheme are routed directly, ahead of both the type-code
        // lookup and the scan.
        if (CommonUtils.isAppLink(uri)) {
            handler = handlersByKey.get("app_link");
            if (handler != null) {
                intent = handler.createIntent(context, uri, intent);
            }
            isHandled = true;
        } else if ("alvotia".equals(uri.getScheme())) {
            handler = handlersByKey.get("AlvoTiaScheme");
            intent = handler.createIntent(context, uri, intent);
            isHandled = true;
        } else {
            // 如果获取到了 scheme 的类型码
            final int code = intent.getIntExtra("SCHEME_BUSINESS_TYPE",
                    0);
            // A missing extra gives code 0, which has no key, so routing goes to the full scan.
            handler = getHandler(String.valueOf(code));
            if (handler != null && handler.canHandle(context, uri, intent)) {
                intent = handler.createIntent(context, uri, intent);
                isHandled = true;
            } else {
                // 通过全量检查获取对应的 handler
                for (AbstractSchemeHandler schemeHandler : handlers) {
                    if (schemeHandler.canHandle(context, uri, intent)) {
                        intent = schemeHandler.createIntent(context, uri, intent);
                        isHandled = true;
                        break;
                    }
                }
            }
        }
        // 如果没有匹配的 scheme，默认跳转到 MainActivity
        if (!isHandled) {
            new StringBuilder("makeDispatchJumpIntent - not handled - uri = ").append(uri)
                    .toString();

            // Unmatched uris still open MainActivity, reusing the given intent with its data and
            // extras.
            intent.setClass(context, MainActivity.class);
        }

        // 设置 New Task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

}

/*
 * Imitates Mintegral's native ad handler without any network request: every load that has a unit
 * id hands the listener one fixed placeholder campaign, and the context argument is ignored.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mintegral's native ad handler (not served here). load() "loads" one plain
 * placeholder campaign on the main thread (no image, a description and a call to action); an
 * empty unit id gives a load error instead. registerView logs one impression, and a click on
 * the view reports onAdClick.
 */
public class MtgNativeHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, Object> properties;
    private final List<NativeListener.Template> templates = new ArrayList<>();
    private NativeListener.NativeAdListener listener;
    private boolean released;
    private View registeredView;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void addTemplate(NativeListener.Template template) {
        templates.add(template);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public boolean load() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (released || listener == null) {
                    return;
                }
                Object unitId = properties == null ? null : properties.get("unit_id");
                if (unitId == null || TextUtils.isEmpty(unitId.toString())) {
                    listener.onAdLoadError("EXCEPTION_UNIT_ID_EMPTY");
                    return;
                }
                // The placeholder has no image url, so a caller that loads getImageUrl() gets
                // null.
                List<Campaign> campaigns =
                        Collections.singletonList(new Campaign(null, "Placeholder ad", "Install"));
                listener.onAdLoaded(campaigns, templates.isEmpty() ? 2 : templates.get(0).getId());
            }
        });
        return true;
    }

    public void registerView(View view, final Campaign campaign) {
        unregisterView();
        registeredView = view;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick(campaign);
                    }
                }
            });
        }
        if (listener != null) {
            listener.onLoggingImpression(1);
        }
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public void release() {
        released = true;
        unregisterView();
        listener = null;
    }
}

package com.mintegral.msdk.out;

import java.util.List;

/**
 * Stand-in for Mintegral's NativeListener (not served here): the native ad callbacks and the
 * template a handler asks for.
 */
public class NativeListener {

    public static class Template {
        private final int id;

        /**
         * adNum is ignored; the stub handler always delivers one campaign.
         */
        public Template(int id, int adNum) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }
}

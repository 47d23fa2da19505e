/*
 * Builds and dispatches the network request for a config's URL, wiring success and error listeners
 * that route the result back to BaseConfig.onRequestResult.
 */
package com.tordatec.common.business.config.base;

import com.android.volley.DefaultRetryPolicy;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.BaseRequest;
import com.xl.basic.network.thunderserver.request.ServerStringRequest;

public class ConfigRequestTask implements Runnable {

    public final BaseConfig config;

    public ConfigRequestTask(BaseConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        BaseRequest baseRequest = new ServerStringRequest(0,
                BaseConfig.getUrl(this.config),
                null, // request data
                new ConfigSuccessListener(this),
                new ConfigErrorListener(this));
        long timeout = 5000;
        // Volley's DefaultRetryPolicy adds timeout × multiplier on each retry, so with multiplier
        // 1 the three attempts wait 5000, 10000 and 20000 ms.
        baseRequest.retryPolicy = new DefaultRetryPolicy(
                (int) timeout,
                2, // 2 times.
                1
        );
        baseRequest.shouldCache = false;
        baseRequest.retryCount = 1;
        baseRequest.retryDelayMs = 1000L;
        FeedsHelper.dispatchRequest(baseRequest);
    }
}
